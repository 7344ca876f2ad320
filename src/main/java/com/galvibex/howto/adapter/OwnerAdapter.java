/*
 * Shows a list of DisplayData as rows of key and value text inflated from details_row. The list is
 * kept by reference and read at bind time, so the caller owns it and must notify the adapter after
 * changing it. LicenceDetailActivity creates a new adapter for each search instead of updating an
 * existing one.
 */
package com.galvibex.howto.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvibex.howto.carinfo.vahanstatus.R;
import com.galvibex.howto.model.DisplayData;

import java.util.ArrayList;

/**
 * Key/value rows of a vehicle or licence, one details_row each.
 */
public class OwnerAdapter extends RecyclerView.Adapter<OwnerAdapter.ViewHolder> {
    private final ArrayList<DisplayData> list;
    private final Context context;

    public OwnerAdapter(ArrayList<DisplayData> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.details_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DisplayData data = list.get(position);
        // The key fills detailsType and the value fills detailsData.
        holder.type.setText(data.getKey());
        holder.value.setText(data.getValue());
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows, which is how a failed lookup clears the screen.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView type;
        final TextView value;

        ViewHolder(View itemView) {
            super(itemView);
            type = itemView.findViewById(R.id.detailsType);
            value = itemView.findViewById(R.id.detailsData);
        }
    }
}
