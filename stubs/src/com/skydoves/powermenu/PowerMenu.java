/*
 * Stand-in for the PowerMenu library class PowerMenu: the popup is not rebuilt (nothing in the app
 * shows it); the menu holds its items and click listener, and the builder accepts the look the
 * app sets without drawing it.
 */
package com.skydoves.powermenu;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PowerMenu {

    private final List<PowerMenuItem> itemList;
    private final OnMenuItemClickListener<PowerMenuItem> onMenuItemClickListener;

    private PowerMenu(Builder builder) {
        itemList = builder.itemList;
        onMenuItemClickListener = builder.onMenuItemClickListener;
    }

    public static class Builder {

        private final List<PowerMenuItem> itemList = new ArrayList<>();
        private OnMenuItemClickListener<PowerMenuItem> onMenuItemClickListener;

        public Builder(Context context) {
        }

        public Builder addItem(PowerMenuItem item) {
            itemList.add(item);
            return this;
        }

        /**
         * This and the look setters below ignore their argument; PowerMenu applies them to its
         * popup.
         */
        public Builder setLifecycleOwner(LifecycleOwner lifecycleOwner) {
            return this;
        }

        public Builder setAnimation(MenuAnimation animation) {
            return this;
        }

        public Builder setMenuRadius(float radius) {
            return this;
        }

        public Builder setMenuShadow(float shadow) {
            return this;
        }

        public Builder setTextColor(int color) {
            return this;
        }

        public Builder setSelectedTextColor(int color) {
            return this;
        }

        public Builder setMenuColor(int color) {
            return this;
        }

        public Builder setSelectedMenuColor(int color) {
            return this;
        }

        public Builder setOnMenuItemClickListener(OnMenuItemClickListener<PowerMenuItem> listener) {
            onMenuItemClickListener = listener;
            return this;
        }

        public PowerMenu build() {
            return new PowerMenu(this);
        }
    }
}
