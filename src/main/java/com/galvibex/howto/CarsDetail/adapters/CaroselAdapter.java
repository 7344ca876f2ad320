/*
 * Shows model images loaded by Glide from URLs built by ImageUtil; tapping one pushes a
 * FullscreenImageFragment for that image's id onto CarsMainActivity's fragment stack. Callers
 * supply the images through getImages, and each row inflates carosel_row.
 */
package com.galvibex.howto.CarsDetail.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galvibex.howto.CarsDetail.CarsMainActivity;
import com.galvibex.howto.CarsDetail.data.ImageHolder;
import com.galvibex.howto.CarsDetail.fragments.FullscreenImageFragment;
import com.galvibex.howto.CarsDetail.util.ImageUtil;
import com.galvibex.howto.carinfo.vahanstatus.R;

import java.util.ArrayList;

public class CaroselAdapter extends RecyclerView.Adapter<CaroselAdapter.BrandsViewHolder> {
    /**
     * Live list handed out by getImages; callers add ImageHolder items and then notify the
     * adapter.
     */
    private final ArrayList<ImageHolder> images;
    private final CarsMainActivity activity;

    public CaroselAdapter(CarsMainActivity activity) {
        images = new ArrayList<>();
        this.activity = activity;
    }

    @NonNull
    @Override
    public BrandsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BrandsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.carosel_row, parent, false));
    }

    @Override
    public void onBindViewHolder(BrandsViewHolder holder, final int position) {
        final ImageHolder image = images.get(position);
        // Each bind starts a load for this item's model URL; Glide replaces any earlier request on
        // the recycled view, so an old image does not land in a reused row.
        Glide.with(holder.image.getContext())
                .load(ImageUtil.generateImageUrlModel(image.getUrl()))
                .into(holder.image);

        // The image is captured per bind, so a recycled row opens the image it currently shows.
        holder.itemView.setOnClickListener(view -> {
            final FullscreenImageFragment fragment = new FullscreenImageFragment();
            fragment.setId(image.getId());
            activity.showFragmentAndAddToBackstack(fragment);
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public ArrayList<ImageHolder> getImages() {
        return images;
    }

    /**
     * Despite its name, this holder keeps only the single image view of carosel_row.
     */
    class BrandsViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        public BrandsViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.caroselLogo);
        }
    }
}
