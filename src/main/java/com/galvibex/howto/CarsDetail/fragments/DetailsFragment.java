/*
 * Loads one car's details from AutoDataManager by car id and splits the reply into two lists.
 * Numbered entries become specification rows for DetailsAdapter, and the optional "im" entry
 * becomes ImageHolder items for the horizontal CaroselAdapter. The first row also supplies the
 * screen title as HTML, and the car's name fills the model label before the request is made. Both
 * adapters are notified only after all rows and images are in place.
 */
package com.galvibex.howto.CarsDetail.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.widget.TextView;

import com.galvibex.howto.CarsDetail.adapters.CaroselAdapter;
import com.galvibex.howto.CarsDetail.adapters.DetailsAdapter;
import com.galvibex.howto.CarsDetail.data.CarListInfoData;
import com.galvibex.howto.CarsDetail.data.DetailsData;
import com.galvibex.howto.CarsDetail.data.DetailsInfoData;
import com.galvibex.howto.CarsDetail.data.ImageHolder;
import com.galvibex.howto.CarsDetail.network.AutoDataManager;
import com.galvibex.howto.CarsDetail.util.DialogUtil;
import com.galvibex.howto.carinfo.vahanstatus.R;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Shows specification rows and an image carousel for one car; setCar() must be called before the
 * view is created, since car is read there.
 */
public class DetailsFragment extends BaseFragment {

    public RecyclerView list;
    private DetailsAdapter adapter;
    private CarListInfoData car;
    private TextView title;
    private CaroselAdapter caroselAdapter;
    public RecyclerView imagesList;

    @Override
    protected void onCreateView() {
        imagesList = mainView.findViewById(R.id.submodelImages);
        list = mainView.findViewById(R.id.submodelsList);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DetailsAdapter(getMainActivity());
        list.setAdapter(adapter);
        title = mainView.findViewById(R.id.detailsBrand);
        ((TextView) mainView.findViewById(R.id.detailsModel)).setText(car.getName());

        caroselAdapter = new CaroselAdapter(getMainActivity());
        imagesList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        imagesList.setAdapter(caroselAdapter);
        AutoDataManager.getInstance(getActivity()).getDetails(new Callback<DetailsData>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(Call<DetailsData> call, Response<DetailsData> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                adapter.getDetailsInfoDatas().clear();
                ArrayList<DetailsInfoData> datas = new ArrayList<>();
                // Rows are read from keys "0", "1", … up to the key count, less the "im" key for
                // images when there is one. With keys "0","1","2","im" the loop reads rows 0 to 2.
                for (int i = 0; i < response.body().getData().keySet().size() - (response.body().getData().containsKey("im") ? 1 : 0); i++) {

                    DetailsInfoData data = new DetailsInfoData();
                    // Row keys are looked up as strings of the loop index, so the numbering has to
                    // run without gaps from "0"; each row map gives "p" as the label and "v" as
                    // the value.
                    data.setKey(response.body().getData().get("" + (i)).get("p"));
                    data.setValue(response.body().getData().get("" + (i)).get("v"));
                    // Only row 0 sets the title, taken from its "t" field and parsed as HTML; the
                    // "t" of later rows is ignored.
                    if (i == 0) {
                        title.setText(Html.fromHtml(response.body().getData().get("" + (i)).get("t")));
                    }
                    datas.add(data);
                }
                adapter.getDetailsInfoDatas().addAll(datas);
                // The "im" map pairs numeric string keys with image URLs. Integer.parseInt turns
                // each key into an ImageHolder id, so a non-numeric key throws
                // NumberFormatException, and images are added in the map's iteration order.
                Map<String, String> imagesMap = response.body().getData().get("im");
                if (imagesMap != null) {
                    for (String key : imagesMap.keySet()) {
                        ImageHolder holder = new ImageHolder();
                        holder.setId(Integer.parseInt(key));
                        holder.setUrl(imagesMap.get(key));
                        caroselAdapter.getImages().add(holder);
                    }
                }

                // Both adapters are refreshed once, after every row and image has been added.
                caroselAdapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<DetailsData> call, Throwable t) {
                // Skips the alert when the fragment is no longer attached, since getString needs
                // an activity.
                if (!isAdded()) {
                    return;
                }
                DialogUtil.showAlertDialog(getString(R.string.error_getting_data), getActivity());
            }
        }, car.getId());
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
     * Stores the car that onCreateView reads; calling this after the view exists does not trigger
     * a new request.
     */
    public void setCar(CarListInfoData car) {
        this.car = car;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_details;
    }
}
