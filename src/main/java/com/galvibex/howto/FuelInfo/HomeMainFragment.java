/*
 * Shows current fuel prices for one city by scraping a price site. onCreateView loads four lists
 * of city and page-path pairs from bundled JSON assets into static fields. On each resume with
 * network, lookups match the saved "fuel_city" preference against each list and start background
 * tasks. Each task fetches a page, reads the #CPH1_lblCurrent element, cleans it to a number and
 * writes it into the matching TextView. The Auto, CNG and LPG rows are hidden when their list has
 * no such city, and the lists must be loaded before onResume runs the lookups.
 */
package com.galvibex.howto.FuelInfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.galvibex.howto.adsconfig.AdsConfig;
import com.galvibex.howto.carinfo.vahanstatus.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

public class HomeMainFragment extends Fragment {

    /**
     * Each task joins a relative path from the asset lists straight onto this string, with no
     * separator added, so the stored paths decide the full address.
     */
    public static String PRICE_SITE = "https://www.mypetrolprice.com";

    /**
     * Read by every position lookup: while either coordinate is 0, the lookup's fallback city is
     * the fixed "Delhi"; otherwise it is the geocoded locality.
     */
    double latitude = 0;
    double longitude = 0;
    TextView lblDetailPetrolPrice, lblDetailDieselPrice, lblAutoPrice, lblCNGPrice, lblLPGPrice, cityName;
    LinearLayout LL_AutoData, LL_CNGData, LL_LPGData, btnChangeCity;


    AVLoadingIndicatorView avi1, avi, aviLPG, aviCNG, aviAuto;
    /**
     * Static, so they are shared by every instance of the fragment. onCreateView replaces each
     * list outright, and the lookups and tasks read them by index.
     */
    public static ArrayList<ModelAsset> cityData = new ArrayList<>();
    public static ArrayList<ModelAsset> cngData = new ArrayList<>();
    public static ArrayList<ModelAsset> lpgData = new ArrayList<>();
    public static ArrayList<ModelAsset> autoData = new ArrayList<>();

    int ads_const, ad_code;
    SharedPreferences spref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootview = inflater.inflate(R.layout.fragment_fuel_info, container, false);
        // Any exception during setup is caught and printed, and the view is still returned. Fields
        // after the failing step then stay unassigned, and onResume uses them.
        try {

            // SharedPref.init runs here, before onResume's lookups call SharedPref.read.
            spref = getActivity().getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
            ads_const = spref.getInt("ads_const", 0);

            SharedPref.init(getActivity());


            lblDetailPetrolPrice = rootview.findViewById(R.id.lblDetailPetrolPrice);
            lblDetailDieselPrice = rootview.findViewById(R.id.lblDetailDieselPrice);
            lblAutoPrice = rootview.findViewById(R.id.lblAutoPrice);
            lblCNGPrice = rootview.findViewById(R.id.lblCNGPrice);
            lblLPGPrice = rootview.findViewById(R.id.lblLPGPrice);
            cityName = rootview.findViewById(R.id.lblDetailCityName);
            LL_AutoData = rootview.findViewById(R.id.LL_AutoData);
            LL_CNGData = rootview.findViewById(R.id.LL_CNGData);
            LL_LPGData = rootview.findViewById(R.id.LL_LPGData);
            avi = rootview.findViewById(R.id.avi);
            avi1 = rootview.findViewById(R.id.avi1);
            aviLPG = rootview.findViewById(R.id.aviLPG);
            aviCNG = rootview.findViewById(R.id.aviCNG);
            aviAuto = rootview.findViewById(R.id.aviAuto);
            // Each bind call reparses its asset on every view creation. The index a lookup returns
            // refers to these lists, so they must not be reordered between a lookup and its task.
            cityData = bindPDJson(getActivity());
            cngData = bindCNG(getActivity());
            lpgData = bindLPG(getActivity());
            autoData = bindAutoGas(getActivity());
            btnChangeCity = rootview.findViewById(R.id.btnChangeCity);

            // Closing the interstitial and failing to load it take the same path: both open
            // SelectCity and finish the host activity, so the user reaches the city picker either
            // way.
            btnChangeCity.setOnClickListener(v -> AdsConfig.setAdmobInterstitial(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            ad_code = 1;
                            startActivity(new Intent(getActivity(), SelectCity.class));
                            getActivity().finish();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            ad_code = 1;
                            startActivity(new Intent(getActivity(), SelectCity.class));
                            getActivity().finish();
                        }
                    })
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootview;
    }


    @SuppressLint({"WrongConstant", "ShowToast"})
    @Override
    public void onResume() {
        super.onResume();
        // Offline, nothing is fetched and labels and spinners keep their state. The tasks go
        // through AsyncTask.execute, which on current Android runs them one at a time on a shared
        // background thread, in the order started: auto, CNG, LPG, then petrol and diesel. Each
        // lookup is called twice, once for the check and once for the argument, and reads
        // preferences each time.
        if (Utils.getInstance().isNetworkAvailable(getActivity())) {
            if (getAutoCityPos() == -1) {
                LL_AutoData.setVisibility(View.GONE);
            } else {
                LL_AutoData.setVisibility(View.VISIBLE);
                new getAutoPrice(getAutoCityPos()).execute();
            }
            if (getCNGCityPos() == -1) {
                LL_CNGData.setVisibility(View.GONE);
            } else {
                LL_CNGData.setVisibility(View.VISIBLE);
                new getCNGPrice(getCNGCityPos()).execute();
            }
            if (getLPGCityPos() == -1) {
                LL_LPGData.setVisibility(View.GONE);
            } else {
                LL_LPGData.setVisibility(View.VISIBLE);
                new getLPGPrice(getLPGCityPos()).execute();
            }
            // Runs even when getPosition returns -1. In that case cityData.get(-1) throws
            // IndexOutOfBoundsException inside doInBackground, which ends the task as a failed
            // fetch.
            new getPrice(getPosition()).execute();
            super.onResume();
        }
    }


    /**
     * Builds one ModelAsset per object in the JSON array, in file order, from its "city" and "url"
     * strings. If the array text does not parse, the list is empty. If an object lacks either key,
     * getString throws and the loop stops there, keeping the entries added before it.
     */
    public static ArrayList<ModelAsset> bindAutoGas(Context context) {
        ArrayList<ModelAsset> l = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(loadAutoFromAsset(context));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                ModelAsset modelAsset = new ModelAsset();
                String city = obj.getString("city");
                String url = obj.getString("url");
                modelAsset.setCity(city);
                modelAsset.setUrl(url);
                l.add(modelAsset);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return l;
    }

    /**
     * Same parsing as bindAutoGas, over the cng_city.json text. The result becomes cngData.
     */
    public static ArrayList<ModelAsset> bindCNG(Context context) {
        ArrayList<ModelAsset> l = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(loadCNGFromAsset(context));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                ModelAsset modelAsset = new ModelAsset();
                String city = obj.getString("city");
                String url = obj.getString("url");
                modelAsset.setCity(city);
                modelAsset.setUrl(url);
                l.add(modelAsset);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return l;
    }

    /**
     * Same parsing as bindAutoGas, over the lpg_city.json text. The result becomes lpgData.
     */
    public static ArrayList<ModelAsset> bindLPG(Context context) {
        ArrayList<ModelAsset> l = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(loadLPGFromAsset(context));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                ModelAsset modelAsset = new ModelAsset();
                String city = obj.getString("city");
                String url = obj.getString("url");
                modelAsset.setCity(city);
                modelAsset.setUrl(url);
                l.add(modelAsset);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return l;
    }


    /**
     * Same parsing as bindAutoGas, over c_data.json. The result becomes cityData, which drives
     * both the petrol and diesel fetches.
     */
    public static ArrayList<ModelAsset> bindPDJson(Context context) {
        ArrayList<ModelAsset> l = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(loadPDJSON(context));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                ModelAsset modelAsset = new ModelAsset();
                String city = obj.getString("city");
                String url = obj.getString("url");
                modelAsset.setCity(city);
                modelAsset.setUrl(url);
                l.add(modelAsset);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return l;
    }

    /**
     * Sizes the buffer from available() and fills it with a single read, then decodes it as UTF-8.
     * Returns null when the asset cannot be opened or read. The other three loaders follow the
     * same steps for their own asset names.
     */
    public static String loadAutoFromAsset(Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("auto_city.json");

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

    public static String loadCNGFromAsset(Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("cng_city.json");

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

    public static String loadLPGFromAsset(Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("lpg_city.json");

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


    public static String loadPDJSON(Context context) {
        String json = null;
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
     * Asks the Geocoder for at most one result and returns it, or null on IOException. An empty
     * result list makes get(0) throw IndexOutOfBoundsException, which this catch does not handle.
     */
    public Address getAddress(double lat, double lng) {
        Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
        List<Address> addresses;
        try {
            addresses = geocoder.getFromLocation(lat, lng, 1);
            return addresses.get(0);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the locality of the geocoded address, or "" when no address comes back.
     * getLocalityPos-style lookups use this as the fallback city when coordinates are set.
     */
    public String getAddress() {
        String address = "";


        Address addresss = getAddress(latitude, longitude);
        if (addresss != null) {
            address = addresss.getLocality();
        }
        return address;
    }

    @SuppressLint("SetTextI18n")
    public int getAutoCityPos() {
        int position = -1;
        if (latitude == 0 || longitude == 0) {

            String auto_city = SharedPref.read("fuel_city", "Delhi");

            for (int i = 0; i < autoData.size(); i++) {
                if (autoData.get(i).getCity().contentEquals(auto_city)) {
                    position = i;
                }
            }


        } else {

            String auto_city = SharedPref.read("fuel_city", getAddress());

            for (int i = 0; i < autoData.size(); i++) {
                if (autoData.get(i).getCity().contentEquals(auto_city)) {
                    position = i;
                }
            }


        }
        return position;
    }

    @SuppressLint("SetTextI18n")
    public int getCNGCityPos() {
        int position = -1;
        if (latitude == 0 || longitude == 0) {

            String cng_city = SharedPref.read("fuel_city", "Delhi");

            for (int i = 0; i < cngData.size(); i++) {
                if (cngData.get(i).getCity().contentEquals(cng_city)) {
                    position = i;
                }
            }


        } else {

            String cng_city = SharedPref.read("fuel_city", getAddress());

            for (int i = 0; i < cngData.size(); i++) {
                if (cngData.get(i).getCity().contentEquals(cng_city)) {
                    position = i;
                }
            }
        }
        return position;
    }


    @SuppressLint("SetTextI18n")
    public int getLPGCityPos() {
        int position = -1;
        if (latitude == 0 || longitude == 0) {

            String lpg_city = SharedPref.read("fuel_city", "Delhi");

            for (int i = 0; i < lpgData.size(); i++) {
                if (lpgData.get(i).getCity().contentEquals(lpg_city)) {
                    position = i;
                }
            }


        } else {

            String lpg_city = SharedPref.read("fuel_city", getAddress());

            for (int i = 0; i < lpgData.size(); i++) {
                if (lpgData.get(i).getCity().contentEquals(lpg_city)) {
                    position = i;
                }
            }
        }
        return position;
    }


    @SuppressLint("SetTextI18n")
    public int getPosition() {
        int position = -1;
        if (latitude == 0 || longitude == 0) {

            String saved_city = SharedPref.read("fuel_city", "Delhi");

            cityName.setText(saved_city);

            for (int i = 0; i < cityData.size(); i++) {
                if (cityData.get(i).getCity().contentEquals(saved_city)) {
                    position = i;
                }
            }


        } else {

            String saved_city = SharedPref.read("fuel_city", getAddress());

            cityName.setText(saved_city);

            for (int i = 0; i < cityData.size(); i++) {
                if (cityData.get(i).getCity().contentEquals(saved_city)) {
                    position = i;
                }
            }
        }
        return position;
    }

    @SuppressLint("StaticFieldLeak")
    private class getPrice extends AsyncTask<Void, Void, String> {
        int position;

        public getPrice(int position) {
            this.position = position;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {

                // The stored path holds the placeholder CURRENTFUEL, which is swapped for the fuel
                // name. For example, a stored "/x/CURRENTFUEL" becomes "/x/Petrol".
                String petrol_url = cityData.get(position).getUrl().replace("CURRENTFUEL", "Petrol");
                // Jsoup.get blocks until the page is fetched and parsed, which is why this runs in
                // doInBackground. If the selector matches nothing, text() gives "".
                String petrol_label = Jsoup.connect(PRICE_SITE + petrol_url).get().select("#CPH1_lblCurrent").text();
                // Strips everything but digits and dots from the scraped label, then the dots left
                // in front of the number. For example, "Rs. 96.72/Litre" becomes "96.72".
                String petrol_price = petrol_label.replaceAll("[^0-9.]", "").replaceAll("^\\.+", "");
                String diesel_url = cityData.get(position).getUrl().replace("CURRENTFUEL", "Diesel");
                // Diesel gets the same cleanup as petrol. Its own "₹ " is added here, so both
                // halves of the joined string carry the symbol.
                String dieselPrice = "₹ " + Jsoup.connect(PRICE_SITE + diesel_url).get().select("#CPH1_lblCurrent").text().replaceAll("[^0-9.]", "").replaceAll("^\\.+", "");


                // For example, the result is "₹ 96.72:₹ 89.62". An empty scrape still gives "₹ :₹
                // ", which is not "" and is shown as it is.
                return "₹ " + petrol_price + ":" + dieselPrice;
            } catch (IOException | IndexOutOfBoundsException e) {
                e.printStackTrace();
                return null;
            }
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String s) {
            // A fetch that ends after the screen is gone shows nothing: the toast below needs
            // the activity.
            if (!isAdded()) {
                return;
            }

            try {
                // When the fetch failed, s is null and s.equals throws NullPointerException. The
                // catch below handles it by showing the "Something Went Wrong" toast.
                if (s.equals("")) {
                    Toast.makeText(getActivity(), "Price not Found", Toast.LENGTH_SHORT).show();
                } else {

                    // Splits on the single ':' that doInBackground puts between the two prices.
                    // Element 0 is petrol and element 1 is diesel, so this order must match the
                    // return in doInBackground.
                    String[] strings = s.split(":");

                    lblDetailDieselPrice.setText(strings[1]);
                    lblDetailPetrolPrice.setText(strings[0]);
                }
            } catch (
                    NullPointerException ex) {

                Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
            // Reached after either branch and after the caught exception, so the spinners stop
            // even when no price is shown.
            avi.setVisibility(View.GONE);
            avi1.setVisibility(View.GONE);
            super.onPostExecute(s);
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPreExecute() {
            // Makes the spinners visible only if they are GONE. Any other state is left as it is.
            if (avi.getVisibility() == View.GONE) {
                avi.setVisibility(View.VISIBLE);
            }
            if (avi1.getVisibility() == View.GONE) {
                avi1.setVisibility(View.VISIBLE);
            }


            super.onPreExecute();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class getCNGPrice extends AsyncTask<Void, Void, String> {
        int position;

        public getCNGPrice(int position) {
            this.position = position;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {

                String cng_url = cngData.get(position).getUrl().replace("CURRENTFUEL", "CNG");
                String cng_label = Jsoup.connect(PRICE_SITE + cng_url).get().select("#CPH1_lblCurrent").text();

                // For example, a label "Rs. 76.59/Kg" becomes ".76.59" after the first replace and
                // "76.59" after the second, giving "₹ 76.59".
                return "₹ " + cng_label.replaceAll("[^0-9.]", "").replaceAll("^\\.+", "");
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String s) {
            if (!isAdded()) {
                return;
            }

            try {
                if (s.equals("")) {
                    Toast.makeText(getActivity(), "Price not Found", Toast.LENGTH_SHORT).show();
                } else {


                    // The text already carries the symbol from doInBackground, so it is set as it
                    // is.
                    lblCNGPrice.setText(s);

                }
            } catch (
                    NullPointerException ex) {

                Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
            // Hides only this row's spinner. The other tasks manage their own spinners.
            aviCNG.setVisibility(View.GONE);
            super.onPostExecute(s);
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPreExecute() {

            if (aviCNG.getVisibility() == View.GONE) {
                aviCNG.setVisibility(View.VISIBLE);
            }
            super.onPreExecute();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class getLPGPrice extends AsyncTask<Void, Void, String> {
        int position;

        public getLPGPrice(int position) {
            this.position = position;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {

                String lpg_url = lpgData.get(position).getUrl();
                // Worked example: the label "Current Subsidised 14.2 Kg LPG price in X ₹ 803.00"
                // becomes "₹ X ₹ 803.00" after the prefix and the replace below. The split then
                // gives "", "X " and "803.00", so index 2 is "803.00".
                String lpg_label = "₹ " + Jsoup.connect(PRICE_SITE + lpg_url).get().select("#CPH1_lblCurrent").text();
                // Removes a fixed label prefix before splitting. The split below relies on the
                // text that is left.
                String lpg_price_text = lpg_label.replace("Current Subsidised 14.2 Kg LPG price in ", "");
                // Returns the third piece of the split on "₹ ". The text gets one "₹ " prepended
                // above, so the page label must carry two more for index 2 to exist. Otherwise
                // ArrayIndexOutOfBoundsException ends the task as a failed fetch.
                return lpg_price_text.split("₹ ")[2];
            } catch (IOException | ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
                return null;
            }
        }

        @SuppressLint({"WrongConstant", "SetTextI18n"})
        @Override
        protected void onPostExecute(String s) {
            if (!isAdded()) {
                return;
            }
            try {

                if (s.equals("")) {
                    Toast.makeText(getActivity(), "Price not Found", Toast.LENGTH_SHORT).show();
                } else {
                    // The split removed every "₹ ", so the symbol is added back here. Unlike in
                    // the CNG task, no cleanup of digits is done.
                    lblLPGPrice.setText("₹ " + s);
                }


            } catch (
                    NullPointerException ex) {

                Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
            // Hidden after every handled outcome, including a failed fetch.
            aviLPG.setVisibility(View.GONE);
            super.onPostExecute(s);

        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPreExecute() {

            if (aviLPG.getVisibility() == View.GONE) {
                aviLPG.setVisibility(View.VISIBLE);
            }

            super.onPreExecute();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class getAutoPrice extends AsyncTask<Void, Void, String> {

        int position;

        public getAutoPrice(int position) {
            this.position = position;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {

                String auto_url = autoData.get(position).getUrl();
                String auto_label = Jsoup.connect(PRICE_SITE + auto_url).get().select("#CPH1_lblCurrent").text();
                // Applies the same cleanup as the other tasks. For example, "Rs. 58.10/Litre"
                // gives "₹ 58.10".
                return "₹ " + auto_label.replaceAll("[^0-9.]", "").replaceAll("^\\.+", "");
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String s) {
            if (!isAdded()) {
                return;
            }

            try {
                // A failed fetch returns null and ends in the NullPointerException catch, so the
                // toast tells the user instead of the label changing.
                if (s.equals("")) {
                    Toast.makeText(getActivity(), "Price not Found", Toast.LENGTH_SHORT).show();
                } else {

                    lblAutoPrice.setText(s);

                }
            } catch (
                    NullPointerException ex) {

                Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
            aviAuto.setVisibility(View.GONE);
            super.onPostExecute(s);
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPreExecute() {

            // Shows the auto spinner before the fetch starts. onPostExecute hides it again once
            // the fragment is still attached.
            if (aviAuto.getVisibility() == View.GONE) {
                aviAuto.setVisibility(View.VISIBLE);
            }
            super.onPreExecute();
        }
    }
}
