/*
 * Shows one vehicle's registration details as a titled list, with a banner ad and a share action.
 * onCreate reads the launch extras: when "key" is 1 it starts FetchDataAsync with this activity as
 * listener, and dataVehicle takes the stored entry at "pos". Otherwise listVehicle takes the first
 * entry of the parcelable list passed under Utils.BUNDLE_REG_LIST. Both paths turn twelve vehicle
 * fields into DisplayData rows in listVehicle, which the adapter shows and shareInfo turns into
 * text. onStart fills the nativeView container with a banner and onStop empties it again.
 */
package com.galvibex.howto.carinfo.vahanstatus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.galvibex.howto.adapter.OwnerAdapter;
import com.galvibex.howto.adsconfig.AdsConfig;
import com.galvibex.howto.database.VehicleTable;
import com.galvibex.howto.intefaces.CallBackDataVehicle;
import com.galvibex.howto.model.DisplayData;
import com.galvibex.howto.task.DataBaseAsyn;
import com.galvibex.howto.task.FetchDataAsync;
import com.galvibex.howto.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class OwnerInfoActivity extends AppCompatActivity implements View.OnClickListener, CallBackDataVehicle {

    public LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    Context mcontext;

    private Bundle bundle;
    private ArrayList<DisplayData> listVehicle;
    private RelativeLayout mNativeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_owner_info);
        // init runs right after setContentView because it looks up views in that layout, and
        // before either loading path, since both set the adapter on recyclerView.
        init();
        mcontext = this;
        listVehicle = new ArrayList<>();
        bundle = getIntent().getExtras();
        // Any value other than 1, including a missing "key" (getInt then returns 0), takes the
        // path that reads the list passed in the extras.
        if (bundle.getInt("key") == 1) {
            FetchDataAsync dbAsyn = new FetchDataAsync(this);
            dbAsyn.setListner(this);
            dbAsyn.execute();
        } else {
            listVehicle();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            mNativeView = findViewById(R.id.nativeView);
            mNativeView.setVisibility(View.VISIBLE);
            if (SplashActivity2.isConnected()) {
                showSequenceAd(true, false);
            } else {
                mNativeView.setVisibility(View.GONE);
            }
        }
        catch (Exception ignored){ }

    }

    /**
     * Tries banners in order. A Google Mobile Ads banner goes first; if it fails to load, the
     * method calls itself with (false, true) to add a Facebook banner. If that one errors, it
     * calls itself with (false, false), which adds the setStartAppBanner view as the last
     * fallback. An exception while building or adding a banner hides the whole container.
     */
    private void showSequenceAd(boolean showAdmobBanner, boolean showFbBanner) {
        try {
            if (showAdmobBanner) {
                mNativeView.addView(AdsConfig.setAdMobBanner(this, new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        showSequenceAd(false, true);
                    }
                }));
            } else if (showFbBanner) {
                mNativeView.addView(AdsConfig.setFbBanner(this, new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        showSequenceAd(false, false);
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
                View bannerView = AdsConfig.setStartAppBanner(this);
                mNativeView.addView(bannerView);
            }
        } catch (Exception ex) {
            mNativeView.setVisibility(View.GONE);

        }
    }

    /**
     * Builds rows from the first VehicleTable in the extras list, so that list must hold at least
     * one entry. Index i of valueArray pairs with Utils.VEHICLE_TITLE[i]; for example
     * valueArray[7], the owner name, gets title 7, so VEHICLE_TITLE needs at least twelve entries
     * in this order. The same list is passed to a DataBaseAsyn task before the adapter is set.
     */
    public void listVehicle() {
        Bundle bundle = getIntent().getExtras();
        ArrayList<VehicleTable> vehicle = bundle.getParcelableArrayList(Utils.BUNDLE_REG_LIST);
        VehicleTable table = vehicle.get(0);
        String[] valueArray = new String[12];
        valueArray[0] = table.getRegNo();
        valueArray[1] = table.getChassisNo();
        valueArray[2] = table.getEngineNo();
        valueArray[3] = table.getFitUpto();
        valueArray[4] = table.getFuelType();
        valueArray[5] = table.getInsuranceUpto();
        valueArray[6] = table.getMakerName();
        valueArray[7] = table.getOwnerName();
        valueArray[8] = table.getRegDate();
        valueArray[9] = table.getRtoName();
        valueArray[10] = table.getVehicleClass();
        valueArray[11] = table.getFuelNorms();

        for (int i = 0; i < valueArray.length; i++) {
            DisplayData data = new DisplayData();
            data.setKey(Utils.VEHICLE_TITLE[i]);
            data.setValue(valueArray[i]);
            listVehicle.add(data);
        }

        new DataBaseAsyn(this, vehicle).execute();
        recyclerView.setAdapter(new OwnerAdapter(listVehicle, this));
    }

    private void init() {
        findViewById(R.id.share_btn).setOnClickListener(this);
        recyclerView = findViewById(R.id.item_list);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(decoration);


    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.share_btn) {
            shareInfo();

        }

    }

    /**
     * Builds plain text with one line per row: "- ", the title, "  : " and the value. Appending
     * the Spanned from Html.fromHtml to a StringBuilder keeps only its characters, so the bold
     * markup is lost. Utils.VEHICLE_INFO and the store link for this package follow after a blank
     * line.
     */
    private void shareInfo() {
        String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
        StringBuilder automobile = new StringBuilder();
        automobile.append("Vehicle Registration Details:").append("\n");
        for (int i = 0; i < listVehicle.size(); i++) {
            automobile.append(Html.fromHtml("<b>- </b>")).append(listVehicle.get(i).getKey()).append("  : ").append(listVehicle.get(i).getValue());
            automobile.append("\n");
        }
        String base = automobile.append("\n").append(Utils.VEHICLE_INFO).append("\n").append(url).toString();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Vehicle info");
        sendIntent.putExtra(Intent.EXTRA_TEXT, base);
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.app_name)));

    }

    @Override
    public void dataVehicle(List<VehicleTable> tableList) {

        try {
            VehicleTable table = tableList.get(bundle.getInt("pos"));
            String[] valueArray = new String[12];
            valueArray[0] = table.getRegNo();
            valueArray[1] = table.getChassisNo();
            valueArray[2] = table.getEngineNo();
            valueArray[3] = table.getFitUpto();
            valueArray[4] = table.getFuelType();
            valueArray[5] = table.getInsuranceUpto();
            valueArray[6] = table.getMakerName();
            valueArray[7] = table.getOwnerName();
            valueArray[8] = table.getRegDate();
            valueArray[9] = table.getRtoName();
            valueArray[10] = table.getVehicleClass();
            valueArray[11] = table.getFuelNorms();

            for (int i = 0; i < valueArray.length; i++) {
                DisplayData data = new DisplayData();
                data.setKey(Utils.VEHICLE_TITLE[i]);
                data.setValue(valueArray[i]);
                listVehicle.add(data);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        recyclerView.setAdapter(new OwnerAdapter(listVehicle, this));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            mNativeView.removeAllViews();
        }
        catch (Exception ignored){

        }
    }
}
