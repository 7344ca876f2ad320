/*
 * Shows the models of one brand in a two-column grid. onCreateView requests the models by the
 * brand's id, replaces the adapter's list with the response, and writes the brand's name onto each
 * model. A missing body or a failed call shows a generic error dialog. setBrand must be called
 * before the view is created.
 */
package com.galvibex.howto.CarsDetail.fragments;

import android.support.annotation.Keep;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galvibex.howto.CarsDetail.adapters.ModelsAdapter;
import com.galvibex.howto.CarsDetail.data.Brand;
import com.galvibex.howto.CarsDetail.data.Model;
import com.galvibex.howto.CarsDetail.network.AutoDataManager;
import com.galvibex.howto.CarsDetail.util.DialogUtil;
import com.galvibex.howto.carinfo.vahanstatus.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

@Keep
public class ModelsFragment extends BaseFragment {

    public RecyclerView list;
    private ModelsAdapter adapter;
    private Brand brand;

    @Override
    protected void onCreateView() {

        list = mainView.findViewById(R.id.brandsList);
        list.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        adapter = new ModelsAdapter(getMainActivity());

        list.setAdapter(adapter);

        AutoDataManager.getInstance(getActivity())
                .getModels(new Callback<List<Model>>() {
                    @Override
                    public void onResponse(Call<List<Model>> call, Response<List<Model>> response) {

                        // A null body is wrapped in an HttpException and sent to onFailure, so it
                        // shows the same dialog as a failed call.
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        adapter.getModels().clear();
                        adapter.getModels().addAll(response.body());
                        adapter.notifyDataSetChanged();

                        // The brand name is written onto the objects already in the adapter's
                        // list, after the notify call.
                        for (Model model : adapter.getModels()) {
                            model.setBrand(brand.getName());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Model>> call, Throwable t) {

                        // Without the isAdded check, getString would throw once the fragment is
                        // detached from its activity.
                        if (!isAdded()) {
                            return;
                        }
                        DialogUtil.showAlertDialog(getString(R.string.error_getting_data),
                                getActivity());
                    }
                }, brand.getId());
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * Required before onCreateView, which uses the brand's id for the request and its name when
     * the response arrives.
     */
    public void setBrand(Brand brand) {

        this.brand = brand;
    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_brands;
    }
}
