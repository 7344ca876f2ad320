/*
 * Drives a thumbnail strip for a ViewPager: each row shows the small version of an image plus a
 * selection marker, and tapping a row moves the pager to that position. The pager must be set
 * through setPager before any bind, since binding reads its current item. Markers change only when
 * a row is bound again, so the pager's page and the strip match only after rows are rebound.
 */
package com.galvibex.howto.CarsDetail.adapters;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.galvibex.howto.CarsDetail.data.ImagesInfoData;
import com.galvibex.howto.CarsDetail.util.ImageUtil;
import com.galvibex.howto.carinfo.vahanstatus.R;

import java.util.ArrayList;

public class CaroselImagesAdapter extends RecyclerView.Adapter<CaroselImagesAdapter.BrandsViewHolder> {
    private final ArrayList<ImagesInfoData> images;
    /**
     * Set by setPager; both onBindViewHolder and the click handler dereference it.
     */
    private ViewPager pager;

    public CaroselImagesAdapter() {
        images = new ArrayList<>();
    }

    @NonNull
    @Override
    public BrandsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BrandsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.carosel_row, parent, false));
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(BrandsViewHolder holder, final int position) {
        Glide.with(holder.image.getContext())
                .load(ImageUtil.generateImageUrlModel((images.get(position).getSmall())))
                .into(holder.image);


        // The click handler holds the position from this bind and moves the pager to that page.
        holder.itemView.setOnClickListener(view -> pager.setCurrentItem(position));

        // Example: with the pager on page 2, only the row bound at position 2 shows the selected
        // layout and every other row hides it.
        if (position == pager.getCurrentItem())
            holder.selected.setVisibility(View.VISIBLE);
        else
            holder.selected.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public void setPager(ViewPager pager) {
        this.pager = pager;
    }

    public ArrayList<ImagesInfoData> getImages() {
        return images;
    }

    class BrandsViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final LinearLayout selected;

        public BrandsViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.caroselLogo);
            selected = itemView.findViewById(R.id.caroselSelected);
        }
    }
}
