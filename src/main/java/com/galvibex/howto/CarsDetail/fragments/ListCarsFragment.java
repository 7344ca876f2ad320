/*
 * Fetches the car list for one submodel and fills the screen from it: the rows, the header and
 * years text, and the image strip. Numbered entries become rows stamped with the submodel's brand
 * and model. Entry "0" may also carry "p1" and "p2" header text, and an "im" entry maps image ids
 * to URLs for the strip. Rows replace the previous list, while images are appended.
 */
package com.galvibex.howto.CarsDetail.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galvibex.howto.CarsDetail.adapters.CaroselAdapter;
import com.galvibex.howto.CarsDetail.adapters.ListCarsAdapter;
import com.galvibex.howto.CarsDetail.data.CarListData;
import com.galvibex.howto.CarsDetail.data.CarListInfoData;
import com.galvibex.howto.CarsDetail.data.ImageHolder;
import com.galvibex.howto.CarsDetail.data.Submodel;
import com.galvibex.howto.CarsDetail.network.AutoDataManager;
import com.galvibex.howto.CarsDetail.util.DialogUtil;
import com.galvibex.howto.carinfo.vahanstatus.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Lists the cars of one submodel together with an image strip. setSubmodel must be called first,
 * because its id, brand and model are used for the request and for every row.
 */
public class ListCarsFragment extends BaseFragment {

    public RecyclerView list;
    public RecyclerView imagesList;
    TextView firstText;
    TextView yearsText;
    private ListCarsAdapter adapter;
    private CaroselAdapter caroselAdapter;
    private Submodel submodel;


    @Override
    protected void onCreateView() {

        firstText = mainView.findViewById(R.id.submodelFirstText);
        yearsText = mainView.findViewById(R.id.submodelYearsText);
        imagesList = mainView.findViewById(R.id.submodelImages);
        list = mainView.findViewById(R.id.submodelsList);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new ListCarsAdapter(getMainActivity());

        list.setAdapter(adapter);

        caroselAdapter = new CaroselAdapter(getMainActivity());

        imagesList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        imagesList.setAdapter(caroselAdapter);

        AutoDataManager.getInstance(getActivity())
                .getListCars(new Callback<CarListData>() {
                    @Override
                    public void onResponse(Call<CarListData> call, Response<CarListData> response) {

                        // Only a missing body counts as a failure; a body whose data is null
                        // leaves the rows and the strip untouched.
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        final List<CarListInfoData> cars = new ArrayList<>();

                        if (response.body().getData() != null && firstText != null) {

                            // The loop stops one short of the key count when there is an "im" image
                            // entry. Car keys must run "0", "1", … with no gaps. Example: keys
                            // "0", "1", "2", "im" make a size of 4, so i runs 0 to 2. A missing
                            // index makes get(...) return null and the call after it throws.
                            for (int i = 0; i < response.body().getData().keySet().size() - (response.body().getData().containsKey("im") ? 1 : 0); i++) {

                                CarListInfoData data = new CarListInfoData();
                                // An entry without "v1" is not made a row but is still counted by
                                // the loop. The entry's "id" must parse as an int, or parseInt
                                // throws NumberFormatException.
                                if (response.body().getData().get(i + "").get("v1") != null) {

                                    data.setName(response.body().getData().get(i + "").get("v1"));
                                    data.setYears(response.body().getData().get(i + "").get("v2"));
                                    data.setBrand(submodel.getBrand());
                                    data.setModel(submodel.getModel());
                                    data.setId(Integer.parseInt(response.body().getData().get(i + "").get("id")));
                                    cars.add(data);
                                }

                                // Header text comes only from entry "0" and only when it has "p1";
                                // otherwise both texts keep what they already held.
                                if (i == 0 && response.body().getData().get(i + "") != null && response.body().getData().get(i + "").get("p1") != null) {

                                    firstText.setText(response.body().getData().get(i + "").get("p1"));
                                    yearsText.setText(response.body().getData().get(i + "").get("p2"));
                                }
                            }

                            // The rows are cleared first, so a repeated response does not
                            // duplicate them.
                            adapter.getCarListDatas().clear();
                            adapter.getCarListDatas().addAll(cars);
                            adapter.notifyDataSetChanged();

                            // Each "im" key must parse as an integer id, and its value is the URL.
                            // Unlike the rows, these images are added to the strip's list without
                            // clearing it.
                            Map<String, String> images = response.body().getData().get("im");
                            if (images != null) {
                                for (String id : images.keySet()) {

                                    ImageHolder holder = new ImageHolder();
                                    holder.setId(Integer.parseInt(id));
                                    holder.setUrl(images.get(id));
                                    caroselAdapter.getImages().add(holder);
                                }
                            }
                            caroselAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call<CarListData> call, Throwable t) {

                        // The isAdded check keeps getString and the dialog from running after the
                        // fragment has left its activity.
                        if (!isAdded()) {
                            return;
                        }
                        DialogUtil.showAlertDialog(getString(R.string.error_getting_data) + "\n" + t.getMessage(), getActivity());
                    }
                }, submodel.getId());
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

    }

    public void setSubmodel(Submodel submodel) {

        this.submodel = submodel;
    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_list_cars;
    }
}
