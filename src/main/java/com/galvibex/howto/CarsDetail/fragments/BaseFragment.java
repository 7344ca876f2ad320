/*
 * Common base for the car screens. onCreateView inflates the subclass's layout, makes a
 * ProgressDialog that cannot be cancelled, and only then calls the subclass's no-argument
 * onCreateView hook, so subclasses find mainView and pd ready. onCreate counts screens in the
 * static CarsMainActivity.SCREENS_COUNT and flags every third non-brand screen in
 * toShowInterstitial.
 */
package com.galvibex.howto.CarsDetail.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvibex.howto.CarsDetail.CarsMainActivity;
import com.galvibex.howto.CarsDetail.interfaces.ControllableContext;

public abstract class BaseFragment extends Fragment {

    /**
     * The lambda calls getActivity() each time it runs, so it yields the current host, and null
     * once the fragment is detached.
     */
    private final ControllableContext controllableContext = () -> getActivity();
    protected boolean toShowInterstitial;
    protected ProgressDialog pd;
    protected View mainView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Brand screens are not counted; other screens step the shared counter through 1, 2 and 3,
        // and at 3 the flag is set and the counter returns to 0.
        if (!(this instanceof BrandsFragment)) {
            CarsMainActivity.SCREENS_COUNT++;
            if (CarsMainActivity.SCREENS_COUNT == 3) {
                toShowInterstitial = true;
                CarsMainActivity.SCREENS_COUNT = 0;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(getLayoutId(), null);
        pd = new ProgressDialog(getActivity());
        pd.setCancelable(false);
        onCreateView();
        return mainView;
    }

    public void onFragmentResume() {
        // After 500 ms on the current thread's looper, the flag is cleared, but only while the
        // fragment still has an activity.
        new Handler(Looper.myLooper()).postDelayed(() -> {

            if (toShowInterstitial) {
                if (getMainActivity() != null) {
                    toShowInterstitial = false;
                }
            }
        }, 500);
    }

    protected abstract int getLayoutId();

    protected abstract void onCreateView();

    protected ControllableContext getControllableContext() {
        return controllableContext;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    protected CarsMainActivity getMainActivity() {
        return (CarsMainActivity) getActivity();
    }
}
