/*
 * Lists VehicleTable entries as history_row items. A tap starts OwnerInfoActivity with key 1 and
 * the row's adapter position. The delete icon starts DeleteIdAsyn with that position and, without
 * waiting for it, removes the item from the in-memory list and animates the row away. Only the
 * position is passed on to either receiver, never the VehicleTable itself.
 */
package com.galvibex.howto.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvibex.howto.carinfo.vahanstatus.OwnerInfoActivity;
import com.galvibex.howto.carinfo.vahanstatus.R;
import com.galvibex.howto.database.VehicleTable;
import com.galvibex.howto.task.DeleteIdAsyn;

import java.util.List;

/**
 * One row per stored lookup (number and owner); a tap opens its details, the delete icon removes it.
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> {
    private final List<VehicleTable> list;
    private final Context context;

    public SearchHistoryAdapter(List<VehicleTable> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.history_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        VehicleTable table = list.get(position);
        holder.regNo.setText(table.getRegNo());
        holder.owner.setText(table.getOwnerName());
        holder.itemView.setOnClickListener(v -> {
            // key 1 makes OwnerInfoActivity reload the history and show the row at "pos".
            Intent intent = new Intent(context, OwnerInfoActivity.class);
            intent.putExtra("key", 1);
            // The position is read when the row is clicked, not when it is bound, because earlier
            // deletions shift the rows below them.
            intent.putExtra("pos", holder.getAdapterPosition());
            context.startActivity(intent);
        });
        holder.delete.setOnClickListener(v -> {
            // NO_POSITION occurs while a removal is still animating; returning here avoids calling
            // list.remove(-1).
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            // Started before the local removal, and both use the same index.
            new DeleteIdAsyn(context, pos).execute();
            list.remove(pos);
            notifyItemRemoved(pos);
            // Rebinds the rows from pos onward. For example, deleting index 1 of 4 leaves 3 items
            // and rebinds starting at index 1.
            notifyItemRangeChanged(pos, list.size());
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView regNo;
        final TextView owner;
        final View delete;

        ViewHolder(View itemView) {
            super(itemView);
            regNo = itemView.findViewById(R.id.txtRegNo);
            owner = itemView.findViewById(R.id.txtOwner);
            delete = itemView.findViewById(R.id.imgDelete);
        }
    }
}
