/*
 * Collects a vehicle registration number in four upper-cased fields and moves focus from one field
 * to the next as they fill. On search it joins the parts and shows an AdMob interstitial, then
 * starts RtoAsynTask with the joined number. Results come back through the RtoCallBack methods:
 * getRtoData opens OwnerInfoActivity with the result list, and getRtoMessage shows a toast on the
 * UI thread. Separately, onCreate fills an ad container through showSequenceAd, which falls back
 * from a Facebook native ad to an AdMob rectangle banner when the first one errors. The history
 * icon opens SearchHistoryActivity.
 */
package com.galvibex.howto.carinfo.vahanstatus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.galvibex.howto.adsconfig.AdsConfig;
import com.galvibex.howto.database.VehicleTable;
import com.galvibex.howto.intefaces.RtoCallBack;
import com.galvibex.howto.task.RtoAsynTask;
import com.galvibex.howto.utils.InternetConnection;
import com.galvibex.howto.utils.Utils;

import java.util.ArrayList;

public class FindOwnerActivity extends AppCompatActivity implements View.OnClickListener, RtoCallBack {

    /**
     * These four fields hold the parts of one registration number. init caps them at 2, 3, 2 and 4
     * characters, so the joined number is at most 11 characters.
     */
    private EditText edtText, edtText1, edtText2, edtText3;
    /**
     * Both ad kinds share this one container. It is hidden when there is no connection or when ad
     * setup throws.
     */
    private RelativeLayout mNativeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_owner_activity);
        init();
        mNativeView = findViewById(R.id.nativeView);
        mNativeView.setVisibility(View.VISIBLE);
        // Ads are attempted only when SplashActivity2 reports a connection; otherwise the
        // container is removed from the layout so no empty frame shows.
        if (SplashActivity2.isConnected()) {
            showSequenceAd(true, false);
        } else {
            mNativeView.setVisibility(View.GONE);
        }
    }


    // Tries the Facebook native ad first, then falls back to the AdMob rectangle banner
    private void showSequenceAd(final boolean showFbNative, final boolean showAdmobBanner) {
        try {
            // The flags pick which network to try, and each error callback calls back in with the
            // next pair. The order is Facebook native, then AdMob banner, then (false, false),
            // which matches neither branch and does nothing.
            if (showFbNative) {
                // The white fill with a 2-pixel blue stroke frames only the Facebook ad; the
                // banner branch clears this background.
                GradientDrawable shape = new GradientDrawable();
                shape.setColor(Color.WHITE);
                shape.setStroke(2, 0xFF4267B2);
                mNativeView.setBackground(shape);
                AdsConfig.setFbNative(this, mNativeView, new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                        // Native ad finished downloading all assets
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        showSequenceAd(false, true);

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
                });

            } else if (showAdmobBanner) {
                mNativeView.setBackground(null);
                // The rectangle banner view is added as a child of the same container. If it fails
                // to load, its listener ends the chain.
                mNativeView.addView(AdsConfig.setAdmobBanner_Medium_Rectangle(this, new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        showSequenceAd(false, false);
                    }
                }));
            }
        } catch (Exception e) {
            // Any exception while setting up either ad hides the whole container.
            mNativeView.setVisibility(View.GONE);
        }
    }


    /**
     * This method needs the inflated layout, which is why onCreate calls it only after
     * setContentView. It binds the fields, sets their fonts, applies length and caps filters, and
     * adds the auto-advance watchers.
     */
    private void init() {
        edtText = findViewById(R.id.search_view);
        edtText1 = findViewById(R.id.search_view1);
        edtText2 = findViewById(R.id.search_view2);
        edtText3 = findViewById(R.id.search_view3);
        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.img_history).setOnClickListener(this);
        edtText.setOnClickListener(this);
        TextView textView = findViewById(R.id.tv_enter_reg);
        textView.setTypeface(Utils.getRobotBold(this));
        edtText.setTypeface(Utils.getRobotMedium(this));
        edtText1.setTypeface(Utils.getRobotMedium(this));
        edtText2.setTypeface(Utils.getRobotMedium(this));
        edtText3.setTypeface(Utils.getRobotMedium(this));
        // LengthFilter stops input past the limit, and AllCaps upper-cases letters as they are
        // typed, so "mh" becomes "MH".
        edtText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2), new InputFilter.AllCaps()});
        edtText1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3), new InputFilter.AllCaps()});
        edtText2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2), new InputFilter.AllCaps()});
        edtText3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4), new InputFilter.AllCaps()});
        edtText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once the first field reaches two characters, its maximum, focus moves to the
                // second field so typing continues without a tap.
                if (edtText.getText().toString().length() == 2) {
                    edtText1.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtText1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Focus moves on to the third field when this field holds exactly two characters.
                if (edtText1.getText().toString().length() == 2) {
                    edtText2.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the third field reaches two characters, focus moves to the last field. The
                // last field has no watcher, so focus stays there.
                if (edtText2.getText().toString().length() == 2) {
                    edtText3.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // The first field also sends its clicks here, but its id matches no case, so those clicks
        // do nothing.
        switch (view.getId()) {
            case R.id.search_btn:
                callOwnerActivity(view);
                hideKeyBoard();
                break;
            case R.id.img_history:
                startActivity(new Intent(this, SearchHistoryActivity.class));
                break;
        }
    }

    private void hideKeyBoard() {
        // hideSoftInputFromWindow needs a window token. The first field's token works because all
        // four fields sit in this activity's window.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtText.getWindowToken(), 0);
    }

    private void callOwnerActivity(View view) {
        // Each part is upper-cased again and trimmed, so " ab " becomes "AB" even if it got past
        // the input filter.
        String editText = edtText.getText().toString().toUpperCase().trim();
        String editText1 = edtText1.getText().toString().toUpperCase().trim();
        String editText2 = edtText2.getText().toString().toUpperCase().trim();
        String editText3 = edtText3.getText().toString().toUpperCase().trim();

        // All four parts must be non-empty after trimming; otherwise a Utils.EMPTY snackbar shows
        // and no request starts. Lengths are not checked beyond the filters, so "MH", "1", "AB",
        // "1" passes as "MH1AB1".
        if (!editText.isEmpty() && !editText1.isEmpty() && !editText2.isEmpty() && !editText3.isEmpty()) {

            if (InternetConnection.checkConnection(this)) {
                try {
                    // For example, "MH" + "12" + "AB" + "1234" gives "MH12AB1234". The variable is
                    // final so the anonymous listener can capture it.
                    final String regNo = editText + editText1 + editText2 + editText3;

                    // The lookup starts only from this listener, either after the interstitial
                    // closes or after it fails to load. If the ad neither closes nor fails, no
                    // lookup runs.
                    AdsConfig.setAdmobInterstitial(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            new RtoAsynTask(FindOwnerActivity.this, regNo).execute();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            new RtoAsynTask(FindOwnerActivity.this, regNo).execute();
                        }
                    });
                } catch (Exception e) {
                    // If ad setup throws, the exception is only printed and no lookup starts.
                    e.printStackTrace();
                }
            } else {
                snackBar(view, Utils.CONNECT);
            }
        } else {
            snackBar(view, Utils.EMPTY);
        }
    }

    private void snackBar(View view, String msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void getRtoData(ArrayList<VehicleTable> data) {
        // A null list opens nothing and shows no message.
        if (data != null) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(FindOwnerActivity.this, OwnerInfoActivity.class);
            // The list travels under Utils.BUNDLE_REG_LIST, so the receiving screen needs that
            // same key to read it.
            bundle.putParcelableArrayList(Utils.BUNDLE_REG_LIST, data);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void getRtoMessage(String msg) {
        showMessage(msg);
    }

    private void showMessage(String msg) {
        // runOnUiThread lets this be called from a worker thread, because a Toast has to be shown
        // from the main thread.
        runOnUiThread(() -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show());
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
