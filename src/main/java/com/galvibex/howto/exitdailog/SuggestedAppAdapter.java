/*
 * Supplies one page per SuggestedAppModel to a view pager. instantiateItem inflates a page, fills
 * its text fields, loads the icon and promotion image with Picasso, wires one click handler and
 * adds the page to the container; destroyItem removes it. The page view itself is the key object,
 * which is why isViewFromObject compares by identity. The list is held by reference, so its
 * current size drives getCount.
 */
package com.galvibex.howto.exitdailog;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvibex.howto.carinfo.vahanstatus.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SuggestedAppAdapter extends PagerAdapter {
    Activity activity;
    List<SuggestedAppModel> listApp;

    public SuggestedAppAdapter(Activity activity, List<SuggestedAppModel> listApp) {
        this.activity = activity;
        this.listApp = listApp;
    }
    @Override
    public int getCount() {
        return listApp.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the page is added to the container explicitly further
        // down.
        View itemView = layoutInflater.inflate(R.layout.view_suggested_app, container, false);

        ImageView ivIcon = itemView.findViewById(R.id.iv_icon);
        ImageView ivPromotionPicture = itemView.findViewById(R.id.ivPromotionPicture);
        TextView tvAppName = itemView.findViewById(R.id.tvAppName);
        TextView tvDescription = itemView.findViewById(R.id.tvDescription);
        TextView tvRating = itemView.findViewById(R.id.txtRating);
        TextView tvNoOfDownload = itemView.findViewById(R.id.txtInstalls);
        Button btInstall = itemView.findViewById(R.id.btInstall);

        itemView.setClickable(true);

        tvRating.setText(listApp.get(position).rating);
        tvNoOfDownload.setText(listApp.get(position).installs);
        tvAppName.setText(listApp.get(position).appName);
        tvDescription.setText(listApp.get(position).description);

        Picasso.with(activity).load(listApp.get(position).icon).into(ivIcon);
        Picasso.with(activity).load(listApp.get(position).promotionPhoto).into(ivPromotionPicture);


        // One listener covers the page, name, description and install button, so each tap opens
        // the same destination.
        View.OnClickListener onClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty package name opens the store listing; a null or empty one falls back
                // to promotionLink.
                if (listApp.get(position).packageName != null && listApp.get(position).packageName.length() > 0) {
                    ApplicationHelper.openPlay(activity,listApp.get(position).packageName);
                } else {
                    ApplicationHelper.openUrl(activity, listApp.get(position).promotionLink);
                }
            }
        };

        itemView.setOnClickListener(onClickListener);
        tvAppName.setOnClickListener(onClickListener);
        tvDescription.setOnClickListener(onClickListener);
        btInstall.setOnClickListener(onClickListener);


        // The returned view is the key later passed back to destroyItem and isViewFromObject.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view that instantiateItem returned for this position.
        container.removeView((View) object);
    }
}
