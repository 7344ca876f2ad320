/*
 * Lists car brands with a name and a logo loaded by Glide. Tapping a row requests an AdMob
 * interstitial; once it closes or fails to load, a ModelsFragment for that brand is pushed onto
 * CarsMainActivity's fragment stack. Callers fill the list through getBrands.
 */
package com.galvibex.howto.CarsDetail.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.galvibex.howto.CarsDetail.CarsMainActivity;
import com.galvibex.howto.CarsDetail.data.Brand;
import com.galvibex.howto.CarsDetail.fragments.ModelsFragment;
import com.galvibex.howto.CarsDetail.util.ImageUtil;
import com.galvibex.howto.adsconfig.AdsConfig;
import com.galvibex.howto.carinfo.vahanstatus.R;

import java.util.ArrayList;

public class BrandsAdapter extends RecyclerView.Adapter<BrandsAdapter.BrandsViewHolder> {
    /**
     * Filled by callers through getBrands; the adapter never changes it itself, so callers must
     * notify it after edits.
     */
    private final ArrayList<Brand> brands;
    final CarsMainActivity activity;

    public BrandsAdapter(CarsMainActivity activity) {
        this.activity = activity;
        brands = new ArrayList<>();
    }

    @NonNull
    @Override
    public BrandsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BrandsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_row, parent, false));
    }

    @Override
    public void onBindViewHolder(BrandsViewHolder holder, final int position) {
        final Brand brand = brands.get(position);
        holder.name.setText(brand.getName());
        // A null name still binds but no logo URL is built from it, and a recycled row's logo is
        // cleared.
        if (brand.getName() != null) {
            Glide.with(holder.image.getContext())
                    .load(ImageUtil.generateImageUrl(brand.getName()))
                    .into(holder.image);
        } else {
            Glide.with(holder.image.getContext()).clear(holder.image);
        }

        // Navigation runs in both the close and the failed-load callbacks, so the models screen
        // opens whether or not the ad is shown; each tap builds a new ModelsFragment around the
        // brand captured at bind time.
        holder.itemView.setOnClickListener(view -> AdsConfig.setAdmobInterstitial(new AdListener() {
            @Override
            public void onAdClosed() {
                final ModelsFragment fragment = new ModelsFragment();
                fragment.setBrand(brand);
                activity.showFragmentAndAddToBackstack(fragment);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                final ModelsFragment fragment = new ModelsFragment();
                fragment.setBrand(brand);
                activity.showFragmentAndAddToBackstack(fragment);
            }
        }));
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }

    /**
     * Returns the live list, so additions appear once the caller notifies the adapter.
     */
    public ArrayList<Brand> getBrands() {
        return brands;
    }

    /**
     * Looks up the logo and name views once per inflated brand_row, so binds only set their
     * content.
     */
    class BrandsViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        public BrandsViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.brandRowLogo);
            name = itemView.findViewById(R.id.brandsRowName);
        }
    }
}
