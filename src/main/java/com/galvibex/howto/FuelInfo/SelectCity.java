/*
 * Lets the user pick a city for fuel information. A bundled JSON asset is parsed into ModelAsset
 * entries and listed in a RecyclerView, and the list narrows as search text is typed. A tap stores
 * the chosen city name through SharedPref and goes back to HomeActivity. The adapter's static
 * shownCities list is the shared state: CustomFilter replaces it with search results and
 * ItemClickHandler reads from it, so tap positions match the rows on screen. The screen also shows
 * a pulsing circle ad icon chosen from UpdateUtils.homeAdsData through AdsConfig.blinkAdIndex, and
 * a banner that falls back to a second provider when the first one reports an error.
 */
package com.galvibex.howto.FuelInfo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.galvibex.howto.ConnectivityChangeReceiver;
import com.galvibex.howto.adsconfig.AdsConfig;
import com.galvibex.howto.carinfo.vahanstatus.HomeActivity;
import com.galvibex.howto.carinfo.vahanstatus.R;
import com.galvibex.howto.carinfo.vahanstatus.SplashActivity2;
import com.galvibex.howto.utils.RequestUtils;
import com.galvibex.howto.utils.UpdateUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectCity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static list filled by bindPDJson in onCreate and handed to the adapter, which uses the same
     * object as both shownCities and filterList.
     */
    public static ArrayList<ModelAsset> cityData = new ArrayList<>();
    RecyclerView recyclerView;
    SearchView searchView;
    AllVideoAdapter cityAdapter;
    /**
     * Read from the "fuel_type" extra with default 0; only the values 0 and 1 store a city when a
     * row is tapped.
     */
    int type;
    Toolbar toolbar;
    private RelativeLayout llAdView;
    private ImageView imgAd;
    SharedPreferences spref;
    /**
     * Read from the "pref_ads" preferences with default 0; nothing else in this class reads it.
     */
    int ads_const;
    RelativeLayout adview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_citys);
        spref = getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        ads_const = spref.getInt("ads_const", 0);
        adview = findViewById(R.id.adView);
        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up button starts HomeActivity explicitly and finishes this activity instead of
        // relying on the back stack.
        toolbar.setNavigationOnClickListener(v -> {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
        });
        // Must run before ItemClickHandler calls SharedPref.write.
        SharedPref.init(this);
        // If a JSON error occurs partway through, bindPDJson returns only the entries parsed
        // before the error.
        cityData = bindPDJson(this);
        getWindow().setBackgroundDrawableResource(R.drawable.round_corner);
        type = getIntent().getIntExtra("fuel_type", 0);
        searchView = findViewById(R.id.mSearch);
        searchView.setQueryHint("Search...");
        recyclerView = findViewById(R.id.myRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        cityAdapter = new AllVideoAdapter(this, cityData);
        recyclerView.setAdapter(cityAdapter);

        // Rebuilds the adapter over the same cityData, and the constructor points both static
        // lists back at it.
        if (type == 0 || type == 1) {
            cityAdapter = new AllVideoAdapter(this, cityData);
            recyclerView.setAdapter(cityAdapter);
        }

        searchView.setOnQueryTextListener(new SearchQueryListener());
        // Row taps are routed to ItemClickHandler, which reads the tapped row from the currently
        // shown list.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new ItemClickHandler()));
        // A tap anywhere on the search view expands it, not only a tap on its icon.
        searchView.setOnClickListener(new SearchClickListener());

        llAdView = findViewById(R.id.llAdView);
        imgAd = findViewById(R.id.imgAd);
        imgAd.setOnClickListener(this);
        final Animation zoomOutImgAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_out_img_animation);
        final Animation zoomInImgAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in_img_animation);
        // Starts the pulse cycle; the two listeners below each start the other animation when
        // theirs ends.
        llAdView.startAnimation(zoomInImgAnimation);

        // Zoom in and out alternately so the ad icon keeps pulsing
        zoomInImgAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llAdView.startAnimation(zoomOutImgAnimation);
            }
        });


        zoomOutImgAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llAdView.startAnimation(zoomInImgAnimation);
            }
        });
    }

    /**
     * Increments the index before showing, so each onResume shows the next ad. Example: with 3
     * circle ads and index 2, the index becomes 3, equals the size, and resets to 0, so the first
     * ad is shown. This relies on the list being non-empty, which onResume checks first.
     */
    private void showBlinkingAds() {
        // Advance to the next circle ad, wrapping around at the end of the list
        AdsConfig.blinkAdIndex++;
        if (AdsConfig.blinkAdIndex == UpdateUtils.homeAdsData.getAdvDetailCircleAds().size()) {
            AdsConfig.blinkAdIndex = 0;
        }
        llAdView.setVisibility(View.VISIBLE);
        // Appends the current ad's icon path to a fixed base string; Glide then loads that image
        // into imgAd using the application context.
        String adIconUrl = "http://ads.example/" + UpdateUtils.homeAdsData.getAdvDetailCircleAds().get(AdsConfig.blinkAdIndex).getAppIcon();
        Glide.with(getApplicationContext()).load(adIconUrl).into(imgAd);

    }


    @Override
    protected void onResume() {
        // The icon is shown only when the device is connected and there is at least one circle ad;
        // otherwise it is hidden, and when offline a toast is also shown.
        if (ConnectivityChangeReceiver.isConnected()) {
            if (UpdateUtils.homeAdsData != null && UpdateUtils.homeAdsData.getAdvDetailCircleAds().size() > 0) {
                showBlinkingAds();
            } else {
                llAdView.setVisibility(View.GONE);
            }
        } else {
            llAdView.setVisibility(View.GONE);
            Toast.makeText(this, "" + getResources().getString(R.string.no_internet_message), Toast.LENGTH_SHORT).show();

        }
        super.onResume();

    }



    /**
     * A banner is requested on every start; onStop clears adview, so banners do not pile up across
     * start/stop cycles. Any exception is caught and ignored.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            if (SplashActivity2.isConnected()) {
                showSequenceAd(true);
            } else {
                adview.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * With true it adds a Facebook banner, whose onError calls this method again with false to add
     * a StartApp banner instead. Exceptions from either path are caught and ignored, leaving
     * adview as it was.
     */
    private void showSequenceAd(boolean flag) {
        try {
            if (flag) {
                adview.addView(AdsConfig.setFbBanner(SelectCity.this, new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        showSequenceAd(false);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                }));
            } else {
                adview.addView(AdsConfig.setStartAppBanner(SelectCity.this));
            }
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Empties the container so the next onStart adds a single fresh banner.
            adview.removeAllViews();
        } catch (Exception ex) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgAd:
                try {
                    // Opens the link of the ad at the current index, then advances and wraps the
                    // index. Example: with 3 ads and index 2, the index becomes 0. A null ad data
                    // set or an out-of-range index is caught and printed.
                    RequestUtils.selectRateUs(this, UpdateUtils.homeAdsData.getAdvDetailCircleAds().get(AdsConfig.blinkAdIndex).getAppLink());

                    AdsConfig.blinkAdIndex++;

                    if (AdsConfig.blinkAdIndex == UpdateUtils.homeAdsData.getAdvDetailCircleAds().size())
                        AdsConfig.blinkAdIndex = 0;

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Stores the tapped city only for types 0 and 1. After any tap, including other types where
     * nothing is stored, it opens HomeActivity and finishes this screen.
     */
    class ItemClickHandler implements RecyclerItemClickListener.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            if (type == 0) {
                // Positions come from AllVideoAdapter.shownCities, so while a search is active
                // this picks from the filtered rows. The name is trimmed before it is stored under
                // "fuel_city".
                SharedPref.write("fuel_city", AllVideoAdapter.shownCities.get(position).getCity().trim());
            } else if (type == 1) {
                SharedPref.write("fuel_city", AllVideoAdapter.shownCities.get(position).getCity().trim());
            }
            Intent intent = new Intent(SelectCity.this, HomeActivity.class);
            startActivity(intent);
            finish();
        }

        @Override
        public void onLongItemClick(View view, int position) {

        }
    }

    /**
     * Refilters on every text change. Submit returns false, so the SearchView's default submit
     * handling still runs.
     */
    class SearchQueryListener implements android.support.v7.widget.SearchView.OnQueryTextListener {
        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Filter does the matching in performFiltering and then hands the result to
            // publishResults, which swaps in the new list.
            cityAdapter.getFilter().filter(newText);
            return false;
        }
    }

    class SearchClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View view) {
            searchView.setIconified(false);
        }
    }

    /**
     * shownCities and filterList are static, so building a new adapter changes what every existing
     * adapter instance reads.
     */
    public static class AllVideoAdapter extends RecyclerView.Adapter<AllVideoAdapter.MyViewHolder> implements Filterable {

        final Context mContext;
        static ArrayList<ModelAsset> shownCities;
        CustomFilter filter;
        /**
         * The unfiltered list. It starts as the same list object as shownCities, and every search
         * runs against it, so clearing the query brings back all cities.
         */
        static ArrayList<ModelAsset> filterList;

        /**
         * Both static lists receive the same list object; filtering later replaces only
         * shownCities.
         */
        AllVideoAdapter(Context context, ArrayList<ModelAsset> cities) {
            this.mContext = context;
            AllVideoAdapter.shownCities = cities;
            AllVideoAdapter.filterList = cities;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.creation_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // Reads from shownCities, so rows always reflect the latest filter result.
            holder.displayName.setText(AllVideoAdapter.shownCities.get(position).getCity());
        }

        @Override
        public int getItemCount() {
            return AllVideoAdapter.shownCities.size();
        }


        @Override
        public Filter getFilter() {
            // The filter is built once and keeps the full list it was given here. Later searches
            // reuse that list, not whatever shownCities holds at the time.
            if (filter == null) {
                filter = new CustomFilter(filterList, this);
            }
            return filter;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            final TextView displayName;

            MyViewHolder(View itemView) {
                super(itemView);
                displayName = itemView.findViewById(R.id.displayName);
            }
        }
    }

    /**
     * Keeps a city when its name contains the query, comparing both in upper case, so the match
     * ignores letter case.
     */
    public static class CustomFilter extends Filter {

        final ArrayList<ModelAsset> filterList;
        final AllVideoAdapter adapter;

        CustomFilter(ArrayList<ModelAsset> filterList, AllVideoAdapter adapter) {
            this.adapter = adapter;
            this.filterList = filterList;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Example: query "del" becomes "DEL", and the city "New Delhi" becomes "NEW DELHI",
            // which contains it, so the city is kept. A null or empty query returns the full list
            // object itself, not a copy.
            if (constraint != null && constraint.length() > 0) {
                constraint = constraint.toString().toUpperCase();
                ArrayList<ModelAsset> filteredList = new ArrayList<>();
                for (int i = 0; i < filterList.size(); i++) {
                    if (filterList.get(i).getCity().toUpperCase().contains(constraint)) {
                        filteredList.add(filterList.get(i));
                    }
                }
                results.count = filteredList.size();
                results.values = filteredList;
            } else {
                results.count = filterList.size();
                results.values = filterList;

            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the static shown list with the result and refreshes every row, because the
            // contents may have changed completely.
            AllVideoAdapter.shownCities = (ArrayList<ModelAsset>) results.values;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Expects a top-level array of objects, each with string fields "city" and "url". A missing
     * key makes getString throw a JSONException, which stops the loop, and the entries added
     * before it are still returned.
     */
    public static ArrayList<ModelAsset> bindPDJson(Context context) {
        ArrayList<ModelAsset> cityList = new ArrayList<>();
        try {
            JSONArray jsonArr = new JSONArray(loadPDJSON(context));
            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject eachJsonObject = jsonArr.getJSONObject(i);
                String city = eachJsonObject.getString("city");
                String url = eachJsonObject.getString("url");
                ModelAsset modelAsset = new ModelAsset();
                modelAsset.setCity(city);
                modelAsset.setUrl(url);
                cityList.add(modelAsset);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cityList;
    }

    /**
     * Sizes the buffer from available(), reads c_data.json from the assets into it with one read
     * call, and decodes the bytes as UTF-8. Returns null if the asset cannot be opened or read.
     */
    public static String loadPDJSON(Context context) {
        String json;
        try {
            InputStream is = context.getAssets().open("c_data.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }


    /**
     * Back also starts HomeActivity and finishes this activity, the same as the toolbar's up
     * button.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }
}
