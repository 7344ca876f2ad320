/*
 * Shows car models as rows of a name and an optional picture that Glide loads from a URL built by
 * ImageUtil. Tapping a row hands an AdListener to AdsConfig.setAdmobInterstitial. When the ad
 * closes or fails to load, the listener opens a SubModelsFragment for that model on the activity's
 * back stack. The adapter owns its list, and callers fill it through getModels() and then notify
 * the adapter themselves.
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
import com.galvibex.howto.CarsDetail.data.Model;
import com.galvibex.howto.CarsDetail.fragments.SubModelsFragment;
import com.galvibex.howto.CarsDetail.util.ImageUtil;
import com.galvibex.howto.adsconfig.AdsConfig;
import com.galvibex.howto.carinfo.vahanstatus.R;

import java.util.ArrayList;

public class ModelsAdapter extends RecyclerView.Adapter<ModelsAdapter.BrandsViewHolder> {

    final CarsMainActivity activity;

    class BrandsViewHolder extends RecyclerView.ViewHolder {

        final ImageView image;
        final TextView name;

        public BrandsViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.brandRowLogo);
            name = itemView.findViewById(R.id.brandsRowName);
        }
    }

    /**
     * Backing list for the rows; it is changed only from outside through getModels(), so the item
     * count and each bind read whatever the caller last put here.
     */
    private final ArrayList<Model> models = new ArrayList<>();

    public ModelsAdapter(CarsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public BrandsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrandsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.models_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final BrandsViewHolder holder, int position) {
        final Model model = models.get(position);
        holder.name.setText(model.getName());
        // Rows whose model has no image clear the picture a recycled row may still show.
        if (model.getImage() != null) {
            Glide.with(holder.image.getContext())
                    .load(ImageUtil.generateImageUrlModel(model.getImage())).into(holder.image);
        } else {
            Glide.with(holder.image.getContext()).clear(holder.image);
        }
        // Both ad callbacks run the same navigation, so a tap reaches the submodels screen whether
        // or not an ad shows, and model is the one captured for this bind.
        holder.itemView.setOnClickListener(view -> AdsConfig.setAdmobInterstitial(new AdListener() {
            @Override
            public void onAdClosed() {
                SubModelsFragment fragment = new SubModelsFragment();
                fragment.setModel(model);
                activity.showFragmentAndAddToBackstack(fragment);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                SubModelsFragment fragment = new SubModelsFragment();
                fragment.setModel(model);
                activity.showFragmentAndAddToBackstack(fragment);
            }
        }));
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes reach the screen only after
     * it calls a notify method.
     */
    public ArrayList<Model> getModels() {
        return models;
    }
}
