/*
 * Shows submodels as rows with a name, a year range and an optional picture loaded through Glide.
 * A tap hands an AdListener to AdsConfig.setAdmobInterstitial. Once the ad closes or fails to
 * load, the listener opens a ListCarsFragment for that submodel on the activity's back stack.
 * Callers fill the list through getSubModels() and notify the adapter themselves.
 */
package com.galvibex.howto.CarsDetail.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.galvibex.howto.CarsDetail.CarsMainActivity;
import com.galvibex.howto.CarsDetail.data.Submodel;
import com.galvibex.howto.CarsDetail.fragments.ListCarsFragment;
import com.galvibex.howto.CarsDetail.util.ImageUtil;
import com.galvibex.howto.adsconfig.AdsConfig;
import com.galvibex.howto.carinfo.vahanstatus.R;

import java.util.ArrayList;

public class SubModelsAdapter extends RecyclerView.Adapter<SubModelsAdapter.BrandsViewHolder> {

    final CarsMainActivity activity;

    class BrandsViewHolder extends RecyclerView.ViewHolder {

        final ImageView image;
        final TextView name;
        final TextView years;

        public BrandsViewHolder(View itemView) {
            super(itemView);
            years = itemView.findViewById(R.id.submodelRowYears);
            name = itemView.findViewById(R.id.submodelRowName);
            image = itemView.findViewById(R.id.submodelRowLogo);
        }
    }

    private final ArrayList<Submodel> submodels = new ArrayList<>();

    public SubModelsAdapter(CarsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public BrandsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrandsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.submodel_row, parent, false));
    }

    @Override
    public void onBindViewHolder(BrandsViewHolder holder, int position) {
        final Submodel submodel = submodels.get(position);
        holder.name.setText(submodel.getName());
        // A year of 0 counts as absent: begin 2001 and end 2008 give "2001 - 2008", begin 2001
        // alone gives "2001", end 2008 alone gives "2008", and both 0 leave the text empty.
        String years = "";
        if (submodel.getBegin() != 0) {
            years = years + submodel.getBegin();
        }
        if (submodel.getEnd() != 0) {
            // The separator is added only when a begin year is already in the string, so an
            // end-only range gets no leading dash.
            if (years.length() > 0) {
                years = years + " - ";
            }
            years = years + submodel.getEnd();
        }
        holder.years.setText(years);
        // Both null and empty image names skip the load and clear a recycled row's old picture.
        if (submodel.getImage() != null && submodel.getImage().length() > 0) {
            Glide.with(holder.image.getContext())
                    .load(ImageUtil.generateImageUrlModel(submodel.getImage()))
                    .into(holder.image);
        } else {
            Glide.with(holder.image.getContext()).clear(holder.image);
        }
        // Navigation sits in both callbacks so that a failed ad load does not block the tap; each
        // bind sets a new listener with its own submodel, so a recycled row opens the item it now
        // shows.
        holder.itemView.setOnClickListener(view -> AdsConfig.setAdmobInterstitial(new AdListener() {
            @Override
            public void onAdClosed() {
                ListCarsFragment fragment = new ListCarsFragment();
                fragment.setSubmodel(submodel);
                activity.showFragmentAndAddToBackstack(fragment);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                ListCarsFragment fragment = new ListCarsFragment();
                fragment.setSubmodel(submodel);
                activity.showFragmentAndAddToBackstack(fragment);
            }
        }));
    }

    @Override
    public int getItemCount() {
        return submodels.size();
    }

    /**
     * Returns the live list, not a copy, so changes need a notify call to reach the view.
     */
    public ArrayList<Submodel> getSubModels() {
        return submodels;
    }
}
