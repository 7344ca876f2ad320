/*
 * Builds an exit dialog for an activity: Exit sends the user to the home screen and finishes the
 * activity, and Cancel only closes the dialog. The constructor uses two stored preferences to
 * choose between a rating prompt and a suggested-app pager. It then takes the next ad entry in
 * rotation through the shared AdsConfig.exitAdIndex. loadData turns that entry into one
 * SuggestedAppModel and fills the auto-scrolling pager; show only displays the prebuilt dialog.
 */
package com.galvibex.howto.exitdailog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.galvibex.howto.adsconfig.AdsConfig;
import com.galvibex.howto.carinfo.vahanstatus.R;
import com.galvibex.howto.rest.model.HomeAdsData;
import com.galvibex.howto.utils.UpdateUtils;

import java.util.ArrayList;
import java.util.List;

public class ExitAppDialog {

    public MaterialDialog dialog;
    private View rlReviewApp;
    public List<SuggestedAppModel> listApp;
    private Activity mActivity;

    private SuggestedAppAdapter suggestedAppAdapter;
    private AutoScrollViewPager mViewPager;
    private HomeAdsData.FullAdsSubData fullSubAdData;

    public ExitAppDialog(final Activity activity) {

        mActivity = activity;

        // The builder inflates the custom layout, and getCustomView reads it back below, so view
        // lookups must come after build.
        dialog = new MaterialDialog.Builder(activity)
                .customView(R.layout.dialog_exit_app, false)
                .positiveText("Exit")
                .negativeText(R.string.dialog_cancel)
                .positiveColorRes(R.color.red_popup)
                .neutralColorRes(R.color.colorPrimary)
                .negativeColorRes(R.color.md_material_blue_600)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Opens the home screen, then finishes the calling activity.
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mActivity.startActivity(startMain);

                        activity.finish();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.cancel();
                    }
                }).build();

        View rootView = dialog.getCustomView();
        rlReviewApp = rootView.findViewById(R.id.rlReviewApp);
        mViewPager = rootView.findViewById(R.id.view_pager);

        // The rating panel starts hidden and is shown only by the branch below.
        rlReviewApp.setVisibility(View.GONE);

        // A positive open_exit_app_rating counter is bumped and skips the prompt, e.g. 2 becomes 3
        // and the pager stays visible; otherwise the prompt shows until rated_app is stored as
        // true.
        int openRate = PreferenceHelper.getInt(mActivity, "open_exit_app_rating", 0);
        if (openRate > 0) {
            openRate++;
            PreferenceHelper.saveInt(mActivity, "open_exit_app_rating", openRate);
        } else if (!PreferenceHelper.getBoolean(mActivity, "rated_app", false)) {
            mViewPager.setVisibility(View.GONE);
            rlReviewApp.setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.tvHelpRateAppTip)).setText(mActivity.getString(R.string.app_name) + "!");

            ImageView playstore = rootView.findViewById(R.id.playstore);
            playstore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the app as rated first so later exit dialogs skip the prompt, then
                    // opens the store page and closes both the dialog and the activity.
                    PreferenceHelper.saveBoolean(mActivity, "rated_app", true);
                    Toast.makeText(mActivity, "Thanks you very much! Please scroll down and review in Google Play^^", Toast.LENGTH_SHORT).show();
                    ApplicationHelper.openPlay(mActivity, mActivity.getPackageName());
                    dialog.cancel();
                    mActivity.finish();
                }
            });

            RatingBar simpleRatingBar = rootView.findViewById(R.id.ratingBar); // get rating bar object

            simpleRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rateVal, boolean fromUser) {
                    // Any rating change marks the app as rated, but only values above 3, such as 4
                    // or 5, open the store and close the activity; a rating of 3 only records the
                    // flag.
                    PreferenceHelper.saveBoolean(mActivity, "rated_app", true);
                    if (rateVal > 3) {
                        Toast.makeText(mActivity, "Thanks you very much! Please scroll down and review in Google Play^^", Toast.LENGTH_SHORT).show();
                        ApplicationHelper.openPlay(mActivity, mActivity.getPackageName());
                        dialog.cancel();
                        mActivity.finish();
                    }
                }
            });

        }

        listApp = new ArrayList<>();
        // Takes the current entry, then advances the shared index and wraps past the end: with 3
        // entries, index 2 is used and the next dialog starts again at 0.
        fullSubAdData = UpdateUtils.fullAdData.get(AdsConfig.exitAdIndex);
        AdsConfig.exitAdIndex++;
        if (AdsConfig.exitAdIndex > UpdateUtils.fullAdData.size() - 1)
            AdsConfig.exitAdIndex = 0;

        loadData();
    }

    private void loadData() {
        listApp = new ArrayList<>();
        SuggestedAppModel model = new SuggestedAppModel();
        model.appName = fullSubAdData.getAppName();
        // Icon and banner are paths joined to a fixed base URL; the promotion link is the Play
        // Store details page for the entry's package.
        model.icon = "http://ads.example/" + fullSubAdData.getAppIcon();
        model.description = fullSubAdData.getAppDescription();
        model.installs = fullSubAdData.getAppDownload();
        model.rating = fullSubAdData.getAppRating();
        model.promotionPhoto = "http://ads.example/" + fullSubAdData.getAppBanner();
        model.promotionLink = "https://play.google.com/store/apps/details?id=" + fullSubAdData.getAppPackage();
        // Leaves out a model whose packageName contains this app's own package; a null packageName
        // is added.
        if (model.packageName == null || !model.packageName.contains(mActivity.getPackageName())) {
            listApp.add(model);
        }

        // Posted to the pager's queue so the adapter is attached and auto-scroll started on the UI
        // thread after already queued work; pages cycle every 2000 ms.
        mViewPager.post(() -> {
            suggestedAppAdapter = new SuggestedAppAdapter(mActivity, listApp);
            mViewPager.setAdapter(suggestedAppAdapter);
            mViewPager.startAutoScroll();
            mViewPager.setCycle(true);
            mViewPager.setInterval(2000);
        });
    }


    public void show() {
        dialog.show();
    }
}
