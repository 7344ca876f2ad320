/*
 * Binds a list of Brand items to brand_row views, loading each logo with Glide from the URL that
 * ImageUtil builds from the brand name. A tap passes the chosen brand to CarsMainActivity through
 * the static CommonUtilities.selectedBrand and a fragment state saved with AppPrefs, and both are
 * set before the activity starts. The list is held by reference, so the caller must notify the
 * adapter after changing it.
 */
package com.galvibex.howto.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvibex.howto.CarsDetail.CarsMainActivity;
import com.galvibex.howto.CarsDetail.data.Brand;
import com.galvibex.howto.CarsDetail.util.ImageUtil;
import com.galvibex.howto.carinfo.vahanstatus.R;
import com.galvibex.howto.utils.AppPrefs;
import com.galvibex.howto.utils.CommonUtilities;

import java.util.ArrayList;

/**
 * The home screen's brand strip, one brand_row each; a tap opens CarsMainActivity on that brand's
 * models.
 */
public class AllBrandsAdapter extends RecyclerView.Adapter<AllBrandsAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<Brand> brands;

    public AllBrandsAdapter(Context context, ArrayList<Brand> brands) {
        this.context = context;
        this.brands = brands;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.brand_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The lambda below captures the brand bound here, not the position, so a tap always uses
        // this row's brand.
        final Brand brand = brands.get(position);
        holder.name.setText(brand.getName());
        // Without a name no logo is requested; concatenating null would put the text "null" into
        // the URL.
        if (brand.getName() != null) {
            Glide.with(holder.image.getContext())
                    .load(ImageUtil.generateImageUrl(brand.getName()))
                    .into(holder.image);
        }
        // The "Model" state makes CarsMainActivity open CommonUtilities.selectedBrand's models.
        holder.itemView.setOnClickListener(view -> {
            CommonUtilities.selectedBrand = brand;
            new AppPrefs(context).setFragmentState("Model");
            // Starting an activity from a context that is not an activity needs
            // FLAG_ACTIVITY_NEW_TASK, so the context passed in must be an activity.
            context.startActivity(new Intent(context, CarsMainActivity.class));
        });
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.brandRowLogo);
            name = itemView.findViewById(R.id.brandsRowName);
        }
    }
}
