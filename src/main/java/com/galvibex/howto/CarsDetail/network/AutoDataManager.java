/*
 * Wraps the car data service behind one shared instance: getInstance builds it with a Gson that
 * routes the four map-shaped responses through their custom deserializers, and Retrofit turns the
 * Api routes into calls. Each public method builds one call from its id argument and the stored
 * language, then enqueues it with the caller's Callback, so results arrive only through that
 * callback and nothing is returned or cached here. The kept Context serves only to read the
 * language preference.
 */
package com.galvibex.howto.CarsDetail.network;

import android.content.Context;
import android.preference.PreferenceManager;

import com.galvibex.howto.CarsDetail.data.Brand;
import com.galvibex.howto.CarsDetail.data.CarListData;
import com.galvibex.howto.CarsDetail.data.CarListDataDeserializer;
import com.galvibex.howto.CarsDetail.data.DetailsData;
import com.galvibex.howto.CarsDetail.data.DetailsDataDeserializer;
import com.galvibex.howto.CarsDetail.data.ImagesData;
import com.galvibex.howto.CarsDetail.data.ImagesDataDeserializer;
import com.galvibex.howto.CarsDetail.data.LanguageData;
import com.galvibex.howto.CarsDetail.data.LanguageDataDeserializer;
import com.galvibex.howto.CarsDetail.data.Model;
import com.galvibex.howto.CarsDetail.data.Submodel;
import com.galvibex.howto.carinfo.vahanstatus.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Client of the car data service. Every data request (all but the menu) sends the language stored
 * under pref_menu_language as the query "lang", read at the time of the request.
 */
public class AutoDataManager {

    /**
     * Public and mutable. ImageUtil reads it directly, so image URLs follow a change at once,
     * while API calls follow it only after the next getInstance rebuilds the instance.
     */
    public static String BASE_URL = "http://cars.example/";

    /**
     * Replaced whole, never changed in place; reads and writes happen inside the synchronized
     * getInstance.
     */
    private static AutoDataManager instance;

    private final Context context;
    /**
     * Copy of BASE_URL taken at construction; getInstance compares it with the current BASE_URL to
     * decide whether to rebuild.
     */
    private final String baseUrl;
    /**
     * Retrofit proxy built once per instance; each public method delegates to it.
     */
    private final Api api;

    /**
     * Routes of the car data service, relative to BASE_URL.
     */
    interface Api {
        /**
         * The only route that sends no lang query.
         */
        @GET("menu")
        Call<LanguageData> getMenu();

        @GET("brands")
        Call<List<Brand>> getBrands(@Query("lang") String lang);

        @GET("models")
        Call<List<Model>> getModels(@Query("brand") int brandId, @Query("lang") String lang);

        @GET("submodels")
        Call<List<Submodel>> getSubModels(@Query("model") int modelId, @Query("lang") String lang);

        @GET("cars")
        Call<CarListData> getListCars(@Query("submodel") int submodelId, @Query("lang") String lang);

        @GET("details")
        Call<DetailsData> getDetails(@Query("car") int carId, @Query("lang") String lang);

        @GET("images")
        Call<ImagesData> getImages(@Query("image") int imageId, @Query("lang") String lang);
    }

    private AutoDataManager(Context context) {
        this.context = context;
        this.baseUrl = BASE_URL;
        // Only the four wrapper types go through custom deserializers; Brand, Model and Submodel
        // lists keep Gson's default field-by-name mapping.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(LanguageData.class, new LanguageDataDeserializer())
                .registerTypeAdapter(CarListData.class, new CarListDataDeserializer())
                .registerTypeAdapter(DetailsData.class, new DetailsDataDeserializer())
                .registerTypeAdapter(ImagesData.class, new ImagesDataDeserializer())
                .create();
        // Retrofit rejects a base URL that does not end in "/", so BASE_URL must keep its trailing
        // slash or this construction throws; the routes resolve relative to it.
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(Api.class);
    }

    /**
     * Returns the shared instance, built anew when BASE_URL has changed since the last build.
     */
    public static synchronized AutoDataManager getInstance(Context context) {
        // A first call builds the instance. A later call after BASE_URL changed builds a new one,
        // while calls already enqueued on the old instance still finish against the old URL.
        if (instance == null || !instance.baseUrl.equals(BASE_URL)) {
            // The application context is kept so the singleton does not hold an activity.
            Context appContext = context.getApplicationContext();
            // Falls back to the given context when it has no application context.
            instance = new AutoDataManager(appContext != null ? appContext : context);
        }
        return instance;
    }

    /**
     * Looked up on every request, so a newly chosen menu language reaches the next call; "en" when
     * nothing is stored.
     */
    private String getLanguage() {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.pref_menu_language), "en");
    }

    public void getMenu(Callback<LanguageData> callback) {
        api.getMenu().enqueue(callback);
    }

    public void getBrands(Callback<List<Brand>> callback) {
        api.getBrands(getLanguage()).enqueue(callback);
    }

    /**
     * The callback comes first here, the reverse of the Api method's argument order.
     */
    public void getModels(Callback<List<Model>> callback, int brandId) {
        api.getModels(brandId, getLanguage()).enqueue(callback);
    }

    public void getSubModels(Callback<List<Submodel>> callback, int modelId) {
        api.getSubModels(modelId, getLanguage()).enqueue(callback);
    }

    public void getListCars(Callback<CarListData> callback, int submodelId) {
        api.getListCars(submodelId, getLanguage()).enqueue(callback);
    }

    public void getDetails(Callback<DetailsData> callback, int carId) {
        api.getDetails(carId, getLanguage()).enqueue(callback);
    }

    public void getImages(Callback<ImagesData> callback, int imageId) {
        api.getImages(imageId, getLanguage()).enqueue(callback);
    }
}
