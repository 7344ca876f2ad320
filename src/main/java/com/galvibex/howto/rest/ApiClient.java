package com.galvibex.howto.rest;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the app-config server; rebuilt when BASE_URL has changed since the last call.
 */
public class ApiClient {

    public static String BASE_URL = "http://ads.example/";
    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    public static synchronized Retrofit getClient() {
        // Compares against the URL the client was built with, so a new BASE_URL takes effect on
        // the next call. synchronized stops two threads building at once.
        if (retrofit == null || !BASE_URL.equals(retrofitBaseUrl)) {
            // Read once, so the stored URL is exactly the one built. Retrofit requires the base
            // URL to end in "/".
            String baseUrl = BASE_URL;
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }
}
