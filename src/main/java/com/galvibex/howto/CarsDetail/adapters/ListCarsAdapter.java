/*
 * Lists car variants with their name and years; tapping a row pushes a DetailsFragment for that
 * car onto CarsMainActivity's fragment stack. Callers supply the variants through getCarListDatas,
 * and each row inflates subbrand_row.
 */
package com.galvibex.howto.CarsDetail.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvibex.howto.CarsDetail.CarsMainActivity;
import com.galvibex.howto.CarsDetail.data.CarListInfoData;
import com.galvibex.howto.CarsDetail.fragments.DetailsFragment;
import com.galvibex.howto.carinfo.vahanstatus.R;

import java.util.ArrayList;

public class ListCarsAdapter extends RecyclerView.Adapter<ListCarsAdapter.BrandsViewHolder> {
    /**
     * Live list exposed by getCarListDatas; changes appear only after the caller notifies the
     * adapter.
     */
    private final ArrayList<CarListInfoData> cars;
    private final CarsMainActivity activity;

    public ListCarsAdapter(CarsMainActivity activity) {
        this.activity = activity;
        cars = new ArrayList<>();
    }

    @NonNull
    @Override
    public BrandsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BrandsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.subbrand_row, parent, false));
    }

    @Override
    public void onBindViewHolder(BrandsViewHolder holder, final int position) {
        final CarListInfoData car = cars.get(position);
        holder.name.setText(car.getName());
        holder.years.setText(car.getYears());

        // Each bind installs a new listener that captures the car at this position, so a recycled
        // row opens the car it now shows.
        holder.itemView.setOnClickListener(view -> {
            final DetailsFragment fragment = new DetailsFragment();
            fragment.setCar(car);
            activity.showFragmentAndAddToBackstack(fragment);
        });
    }

    @Override
    public int getItemCount() {
        return cars.size();
    }

    public ArrayList<CarListInfoData> getCarListDatas() {
        return cars;
    }

    /**
     * Looks up the name and years views once per inflated row, so binds only set their text.
     */
    class BrandsViewHolder extends RecyclerView.ViewHolder {
        final TextView years;
        final TextView name;

        public BrandsViewHolder(View itemView) {
            super(itemView);
            years = itemView.findViewById(R.id.submodelYears);
            name = itemView.findViewById(R.id.submodelName);

        }
    }
}
