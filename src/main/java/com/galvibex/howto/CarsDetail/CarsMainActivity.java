/*
 * Hosts the car-details screens: a toolbar with a tinted home arrow, a fragment placeholder and a
 * banner area. On entry it fetches a menu of languages through AutoDataManager and, once the
 * response arrives, installs BrandsFragment as the root. When the stored fragment state is "Model"
 * it opens ModelsFragment for the already selected brand instead. The adapters navigate by calling
 * showFragmentAndAddToBackstack, which adds to the platform back stack and to fragmentStack, while
 * showFragment clears both and installs a single root. currentFragment and prevFragment track the
 * visible fragment for removeLastFragment and restartFragment.
 */
package com.galvibex.howto.CarsDetail;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Keep;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.galvibex.howto.CarsDetail.data.Language;
import com.galvibex.howto.CarsDetail.data.LanguageData;
import com.galvibex.howto.CarsDetail.fragments.BaseFragment;
import com.galvibex.howto.CarsDetail.fragments.BrandsFragment;
import com.galvibex.howto.CarsDetail.fragments.ModelsFragment;
import com.galvibex.howto.CarsDetail.network.AutoDataManager;
import com.galvibex.howto.CarsDetail.util.DialogUtil;
import com.galvibex.howto.adsconfig.AdsConfig;
import com.galvibex.howto.carinfo.vahanstatus.R;
import com.galvibex.howto.carinfo.vahanstatus.SplashActivity2;
import com.galvibex.howto.utils.AppPrefs;
import com.galvibex.howto.utils.CommonUtilities;

import java.util.ArrayList;
import java.util.Stack;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

@Keep
@SuppressWarnings({"unusedExceptionParameter"})
public class CarsMainActivity extends AppCompatActivity {
    public static int SCREENS_COUNT;
    // Mirrors the fragments this activity has added, in order, so removeAllFragments can remove
    // each one and removeLastFragment can pop the top; it is kept alongside the platform back
    // stack, not read from it.
    protected Stack<BaseFragment> fragmentStack;
    AppPrefs appPrefs;
    // The fragment most recently shown; restartFragment detaches and reattaches this instance.
    private BaseFragment currentFragment;
    // Languages parsed from the menu response; entries are cleared only when a load shows the
    // dialog, otherwise new ones are appended.
    private ArrayList<Language> datas;
    private RelativeLayout mNativeView;
    private ProgressDialog pd;
    // Reset to 0 by each show call and set to 1 just before finishing in onBackPressed.
    private int backFlag = 0;
    // The fragment that was current before the latest back stack add; removeLastFragment falls
    // back to it when fragmentStack empties.
    protected BaseFragment prevFragment;

    @SuppressLint("ApplySharedPref")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_cars);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The home drawable is tinted with the header text colour before it becomes the up
        // indicator, so it matches the toolbar text.
        final Drawable upArrow = getResources().getDrawable(R.drawable.home);
        upArrow.setColorFilter(getResources().getColor(R.color.HeaderTextColor), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        datas = new ArrayList<>();
        fragmentStack = new Stack<>();
        appPrefs = new AppPrefs(this);
        // A stored state of "Model" skips the menu request and opens the models list directly for
        // CommonUtilities.selectedBrand, with the language preference forced to "en".
        if (appPrefs.getFragmentState().equals("Model")) {
            try {
                // Clears any leftover fragments before the models screen is added; a failure here
                // is only printed and the models screen is still attempted.
                removeAllFragments();
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
            try {
                // commit() writes synchronously, so "en" is stored before ModelsFragment is
                // created.
                PreferenceManager.getDefaultSharedPreferences(CarsMainActivity.this).edit().putString(getString(R.string.pref_menu_language), "en").commit();
                final ModelsFragment fragment = new ModelsFragment();
                fragment.setBrand(CommonUtilities.selectedBrand);
                showFragmentAndAddToBackstack(fragment);
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        } else {
            // The dialog cannot be dismissed by the user, so it stays until the menu callback
            // cancels it in onResponse or onFailure.
            pd = new ProgressDialog(this);
            pd.setCancelable(false);
            loadMenus(true);
            // On every back stack change, push or pop, the fragment now in the placeholder is told
            // it is shown again through onFragmentResume; this listener is registered only on this
            // branch.
            getFragmentManager()
                    .addOnBackStackChangedListener(() -> {
                        final FragmentManager manager = getFragmentManager();
                        if (manager != null) {
                            final BaseFragment currFrag = (BaseFragment) manager.findFragmentById(R.id.fragment);
                            currFrag.onFragmentResume();
                        }
                    });
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow closes the whole activity rather than popping a fragment.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // The banner container starts visible and is hidden when there is no connection or
            // setup throws; showSequenceAd(true, false) starts the chain at the first network.
            mNativeView = findViewById(R.id.nativeView);
            mNativeView.setVisibility(View.VISIBLE);
            if (SplashActivity2.isConnected())
                showSequenceAd(true, false);
            else {
                mNativeView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows a banner, falling back from AdMob to Facebook and then to StartApp when loading fails
     */
    private void showSequenceAd(boolean isShowAdMob, boolean isShowFb) {
        try {
            // Exactly one branch runs per call: (true, any) adds the AdMob banner, (false, true)
            // the Facebook one, (false, false) the StartApp one; each failure listener calls back
            // with the next pair, so the chain ends at StartApp with no retry.
            if (isShowAdMob) {
                mNativeView.addView(AdsConfig.setAdMobBanner(this, new AdListener() {
                    public void onAdFailedToLoad(int i) {
                        CarsMainActivity.this.showSequenceAd(false, true);
                    }
                }));
            } else if (isShowFb) {
                mNativeView.addView(AdsConfig.setFbBanner(this, new com.facebook.ads.AdListener() {
                    public void onError(Ad ad, AdError adError) {
                        CarsMainActivity.this.showSequenceAd(false, false);
                    }

                    public void onAdLoaded(Ad ad) {
                    }

                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                }));
            } else {
                mNativeView.addView(AdsConfig.setStartAppBanner(this));
            }
        } catch (Exception e) {
            // An exception while building any banner hides the container instead of trying the
            // next network.
            mNativeView.setVisibility(View.GONE);
        }
    }

    /**
     * Method to load the list of the menus
     *
     * @param showLoading Flag indicating whether we show loading or not
     */
    @Keep
    private void loadMenus(boolean showLoading) {
        // With loading shown, the dialog appears and earlier languages are dropped; without it,
        // parsed entries are added to those already in datas.
        if (showLoading) {
            pd.show();
            datas.clear();
        }
        AutoDataManager.getInstance(this).getMenu(new Callback<LanguageData>() {
            @SuppressLint("ApplySharedPref")
            @Override
            public void onResponse(Call<LanguageData> call, final Response<LanguageData> response) {
                // A missing body is wrapped in an HttpException and routed through onFailure, so
                // both paths cancel the dialog and show the same alert.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Starts empty, so if no entry carries "ch_ln" an empty string is stored as the
                // menu language.
                String language = "";
                // Each entry is either the chosen-language marker (it has "ch_ln", and the last
                // one seen wins) or a language built from "code" and "name"; null entries are
                // skipped. Example: entries {ch_ln: x} and {code: c, name: n} store x and add one
                // Language(c, n).
                for (String key : response.body().getData().keySet()) {
                    if (response.body().getData().get(key) != null) {
                        if (response.body().getData().get(key).get("ch_ln") != null) {
                            language = response.body().getData().get(key).get("ch_ln");
                        } else {
                            final Language data = new Language();
                            data.setCode(response.body().getData().get(key).get("code"));
                            data.setName(response.body().getData().get(key).get("name"));
                            datas.add(data);
                        }
                    }
                }
                PreferenceManager.getDefaultSharedPreferences(CarsMainActivity.this).edit().putString(CarsMainActivity.this.getString(R.string.pref_menu_language), language).commit();
                // The loading path installs BrandsFragment as the only fragment; the quiet path
                // instead reattaches currentFragment so its view is rebuilt.
                if (showLoading) {
                    pd.cancel();
                    showFragment(new BrandsFragment());
                } else {
                    restartFragment();
                }
            }

            @Override
            public void onFailure(Call<LanguageData> call, Throwable t) {
                // Any failure, including a null body, closes the dialog and shows an error alert;
                // no retry is made.
                pd.cancel();
                DialogUtil.showAlertDialog(CarsMainActivity.this.getString(R.string.error_getting_data), CarsMainActivity.this);
            }
        });
    }

    /**
     * Show fragment in placeholder and replace whole fragment stack
     *
     * @param fragment Fragment to be displayed
     */
    public void showFragment(BaseFragment fragment) {
        // Tears down everything first, then replace leaves fragment alone in the placeholder and
        // fragmentStack holds only it; commitAllowingStateLoss lets this run from the network
        // callback even after state has been saved.
        backFlag = 0;
        removeAllFragments();
        currentFragment = fragment;
        getFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commitAllowingStateLoss();
        fragmentStack.clear();
        fragmentStack.push(fragment);
    }

    /**
     * Show fragment in placeholder and put it on top of the  stack
     *
     * @param fragment Fragment to be displayed
     */
    public void showFragmentAndAddToBackstack(BaseFragment fragment) {
        // add keeps the previous fragment underneath, and addToBackStack lets a system back press
        // undo this add, which fires the listener registered in onCreate.
        getFragmentManager().beginTransaction().add(R.id.fragment, fragment).addToBackStack(fragment.getClass().getName()).commitAllowingStateLoss();
        backFlag = 0;
        fragmentStack.push(fragment);
        // prevFragment keeps its old value when nothing was current, for example right after
        // removeAllFragments.
        if (currentFragment != null) {
            prevFragment = currentFragment;
        }
        currentFragment = fragment;
    }

    /**
     * Helper that basically removes all fragments from stack
     */
    public void removeAllFragments() {
        // popBackStack only enqueues a pop, so the count read on each pass stays the same and one
        // pop is queued per entry.
        for (int i = 0; i < getFragmentManager().getBackStackEntryCount(); i++) {
            getFragmentManager().popBackStack();
        }
        FragmentTransaction fragmentTransaction = null;
        // One transaction removes every stacked fragment.
        for (int i = 0; i < fragmentStack.size(); i++) {
            fragmentTransaction = (fragmentTransaction == null ? getFragmentManager().beginTransaction() : fragmentTransaction).remove(fragmentStack.get(i));
        }
        // With an empty fragmentStack no transaction is started or committed.
        if (fragmentTransaction != null) {
            fragmentTransaction.commit();
        }
        fragmentStack.clear();
        currentFragment = null;
    }

    /**
     * Helper that basically removes last fragments from stack and set previous one (or prevFragment if the stack is empty) as current
     */
    public void removeLastFragment() {
        // pop throws EmptyStackException on an empty fragmentStack, so a caller needs at least one
        // pushed fragment.
        getFragmentManager().beginTransaction().remove(fragmentStack.pop()).commitAllowingStateLoss();
        if (!fragmentStack.isEmpty()) {
            currentFragment = fragmentStack.peek();
        } else if (prevFragment != null) {
            currentFragment = prevFragment;
        }
    }

    /**
     * Helper that basically reloads currentFragment
     */
    private void restartFragment() {
        // Detaching and attaching in one transaction destroys and recreates the fragment's view
        // while keeping the same instance and its fields.
        FragmentTransaction fragTransaction = getFragmentManager().beginTransaction();
        fragTransaction.detach(currentFragment);
        fragTransaction.attach(currentFragment);
        fragTransaction.commit();
    }

    // Exposes the shared dialog; it is null when onCreate took the "Model" branch.
    public ProgressDialog getPd() {
        return pd;
    }

    @Override
    public void onBackPressed() {
        // In the "Model" state back closes the activity whatever fragments are stacked.
        if (appPrefs.getFragmentState().equals("Model"))
            finish();
        else {
            // With no back stack entries and the marker still 0, back closes the activity;
            // otherwise the default back handling runs.
            if ((getFragmentManager().getBackStackEntryCount() == 0) && (backFlag == 0)) {
                backFlag = 1;
                finish();
                return;
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Removing the banner views on stop lets onStart add a fresh banner each time without
            // stacking them in the container.
            mNativeView.removeAllViews();
        } catch (Exception e) {
        }
    }
}
