/*
 * Shows brands in a three-column grid. On view creation it builds a BrandsAdapter, asks
 * AutoDataManager for the brand list and, on success, replaces the adapter's contents and
 * refreshes it. Errors cancel the activity's progress dialog and show an alert.
 */
package com.galvibex.howto.CarsDetail.fragments;

import android.support.annotation.Keep;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galvibex.howto.CarsDetail.adapters.BrandsAdapter;
import com.galvibex.howto.CarsDetail.data.Brand;
import com.galvibex.howto.CarsDetail.network.AutoDataManager;
import com.galvibex.howto.CarsDetail.util.DialogUtil;
import com.galvibex.howto.carinfo.vahanstatus.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

@Keep
public class BrandsFragment extends BaseFragment {

    public RecyclerView list;
    private BrandsAdapter adapter;

    @Override
    protected void onCreateView() {
        list = mainView.findViewById(R.id.brandsList);
        list.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new BrandsAdapter(getMainActivity());
        list.setAdapter(adapter);
        AutoDataManager.getInstance(getActivity()).getBrands(new Callback<List<Brand>>() {
            @Override
            public void onResponse(Call<List<Brand>> call, Response<List<Brand>> response) {
                // A response without a body, such as one with an error status, goes through
                // onFailure with an HttpException, so there is one error path.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Clearing before addAll replaces the list rather than appending to it, so a
                // repeated load shows no duplicates.
                adapter.getBrands().clear();
                adapter.getBrands().addAll(response.body());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<List<Brand>> call, Throwable t) {
                // The reply can arrive after the fragment has left its activity; without this
                // check, getString and getMainActivity would have no context to use.
                if (!isAdded()) {
                    return;
                }
                getMainActivity().getPd().cancel();
                DialogUtil.showAlertDialog(getString(R.string.error_getting_data), getActivity());
            }
        });
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_brands;
    }
}
