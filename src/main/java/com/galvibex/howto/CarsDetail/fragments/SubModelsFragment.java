/*
 * Shows the submodels of one model in a two-column grid and reuses the brands layout. onCreateView
 * requests the submodels by the model's id, replaces the adapter's list with the response, and
 * gives each submodel the parent model's name. A missing body or a failed call shows a generic
 * error dialog, but only while the fragment is still added. setModel must be called before the
 * view is created.
 */
package com.galvibex.howto.CarsDetail.fragments;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galvibex.howto.CarsDetail.adapters.SubModelsAdapter;
import com.galvibex.howto.CarsDetail.data.Model;
import com.galvibex.howto.CarsDetail.data.Submodel;
import com.galvibex.howto.CarsDetail.network.AutoDataManager;
import com.galvibex.howto.CarsDetail.util.DialogUtil;
import com.galvibex.howto.carinfo.vahanstatus.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SubModelsFragment extends BaseFragment {

    public RecyclerView list;
    private SubModelsAdapter adapter;
    private Model model;

    @Override
    protected void onCreateView() {

        // Uses the brands layout and its list id, just as ModelsFragment does.
        list = mainView.findViewById(R.id.brandsList);
        list.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        adapter = new SubModelsAdapter(getMainActivity());

        list.setAdapter(adapter);

        AutoDataManager.getInstance(getActivity())
                .getSubModels(new Callback<List<Submodel>>() {
                    @Override
                    public void onResponse(Call<List<Submodel>> call, Response<List<Submodel>> response) {

                        // A null body becomes an HttpException built from the response and goes
                        // through onFailure, so it shows the same dialog.
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        // The list is cleared before adding, so each response replaces the
                        // previous one instead of growing it.
                        adapter.getSubModels().clear();
                        adapter.getSubModels().addAll(response.body());
                        adapter.notifyDataSetChanged();

                        // Runs after notifyDataSetChanged. Each submodel's brand is written back
                        // as it was, and its model is set from the parent model's name.
                        for (Submodel submodel : adapter.getSubModels()) {
                            submodel.setBrand(submodel.getBrand());
                            submodel.setModel(model.getName());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Submodel>> call, Throwable t) {

                        // Without the isAdded check, getString would throw with an
                        // IllegalStateException after the fragment detaches.
                        if (!isAdded()) {
                            return;
                        }
                        DialogUtil.showAlertDialog(getString(R.string.error_getting_data),
                                getActivity());
                    }
                }, model.getId());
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
     * Required before onCreateView, which reads the model's id for the request and its name for
     * each submodel.
     */
    public void setModel(Model model) {

        this.model = model;
    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_brands;
    }
}
