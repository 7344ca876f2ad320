/*
 * Builds an AlertDialog from the values collected by the nested Builder. build() hands the builder
 * to the private constructor, which sets the view and buttons and creates the dialog once, so
 * changing the builder afterwards does not affect a dialog already built. Button colours are
 * applied in a show listener, because getButton can return null before the dialog is shown.
 * Callbacks receive this wrapper rather than the AlertDialog, so they can reach getCustomView() or
 * cancel().
 */
package com.galvibex.howto.exitdailog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

/**
 * Small dialog with a custom view and positive/negative buttons, built on AlertDialog; a button
 * click closes the dialog and calls the callback.
 */
public class MaterialDialog {

    private final AlertDialog dialog;
    private final View customView;

    private MaterialDialog(final Builder builder) {
        customView = builder.customView;
        AlertDialog.Builder alert = new AlertDialog.Builder(builder.context);
        // Without a custom view, the dialog shows only whatever buttons were given text.
        if (customView != null) {
            // The ScrollView wrapper lets a view taller than the dialog scroll instead of being
            // cut off.
            if (builder.wrapInScrollView) {
                ScrollView scrollView = new ScrollView(builder.context);
                scrollView.addView(customView);
                alert.setView(scrollView);
            } else {
                alert.setView(customView);
            }
        }
        // A button is added only when its text was set; with null text that button does not
        // appear, and its callback can never fire.
        if (builder.positiveText != null) {
            alert.setPositiveButton(builder.positiveText, (d, which) -> {
                // A null callback is allowed; the click then only closes the dialog.
                if (builder.callback != null) builder.callback.onPositive(this);
            });
        }
        if (builder.negativeText != null) {
            alert.setNegativeButton(builder.negativeText, (d, which) -> {
                if (builder.callback != null) builder.callback.onNegative(this);
            });
        }
        dialog = alert.create();
        // The listener runs on every show, so a dialog shown again is recoloured.
        dialog.setOnShowListener(d -> {
            colorButton(builder.context, DialogInterface.BUTTON_POSITIVE, builder.positiveColorRes);
            colorButton(builder.context, DialogInterface.BUTTON_NEUTRAL, builder.neutralColorRes);
            colorButton(builder.context, DialogInterface.BUTTON_NEGATIVE, builder.negativeColorRes);
        });
    }

    private void colorButton(Context context, int which, int colorRes) {
        Button button = dialog.getButton(which);
        // A colour resource of 0 is the int default when the builder setter was never called, so
        // that button keeps the theme's colour.
        if (button != null && colorRes != 0) {
            button.setTextColor(ContextCompat.getColor(context, colorRes));
        }
    }

    /** The inflated custom view, available right after build(). */
    public View getCustomView() {
        return customView;
    }

    public void show() {
        dialog.show();
    }

    public void cancel() {
        dialog.cancel();
    }

    public static class Builder {

        private final Context context;
        private View customView;
        private boolean wrapInScrollView;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private int positiveColorRes;
        private int neutralColorRes;
        private int negativeColorRes;
        private ButtonCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            // Inflating with a null parent means the layout root's own layout parameters are not
            // applied.
            this.customView = LayoutInflater.from(context).inflate(layoutRes, null);
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        /**
         * Unlike positiveText, this takes a string resource id and resolves it at once through the
         * builder's context.
         */
        public Builder negativeText(int textRes) {
            this.negativeText = context.getText(textRes);
            return this;
        }

        public Builder positiveColorRes(int colorRes) {
            this.positiveColorRes = colorRes;
            return this;
        }

        public Builder neutralColorRes(int colorRes) {
            this.neutralColorRes = colorRes;
            return this;
        }

        public Builder negativeColorRes(int colorRes) {
            this.negativeColorRes = colorRes;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Each call creates a new dialog around the same inflated customView.
         */
        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }

    /** Button clicks; both do nothing unless overridden. */
    public static abstract class ButtonCallback {

        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }
    }

    public static class NotImplementedException extends RuntimeException {

        public NotImplementedException(String message) {
            super(message);
        }
    }
}
