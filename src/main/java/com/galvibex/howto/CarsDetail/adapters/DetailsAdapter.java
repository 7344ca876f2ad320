/*
 * Lists key-value detail rows for a car, rendering both parts as HTML so markup in the data is
 * formatted rather than shown as text. Rows come from the list returned by getDetailsInfoDatas;
 * the activity passed to the constructor is not kept.
 */
package com.galvibex.howto.CarsDetail.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvibex.howto.CarsDetail.CarsMainActivity;
import com.galvibex.howto.CarsDetail.data.DetailsInfoData;
import com.galvibex.howto.carinfo.vahanstatus.R;

import java.util.ArrayList;

public class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.BrandsViewHolder> {
    /**
     * Live list handed out by getDetailsInfoDatas; callers fill it and then notify the adapter.
     */
    private final ArrayList<DetailsInfoData> details;

    public DetailsAdapter(CarsMainActivity activity) {
        details = new ArrayList<>();
    }

    @NonNull
    @Override
    public BrandsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BrandsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.details_row, parent, false));
    }

    @Override
    public void onBindViewHolder(BrandsViewHolder holder, final int position) {
        final DetailsInfoData detail = details.get(position);
        // The value goes to the detailsData view and the key to detailsType; Html.fromHtml turns
        // tags such as <b> into styled text.
        holder.name.setText(Html.fromHtml(detail.getValue()));
        holder.type.setText(Html.fromHtml(detail.getKey()));

    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    public ArrayList<DetailsInfoData> getDetailsInfoDatas() {
        return details;
    }

    class BrandsViewHolder extends RecyclerView.ViewHolder {
        final TextView type;
        final TextView name;

        public BrandsViewHolder(View itemView) {
            super(itemView);
            type = itemView.findViewById(R.id.detailsType);
            name = itemView.findViewById(R.id.detailsData);

        }
    }
}
