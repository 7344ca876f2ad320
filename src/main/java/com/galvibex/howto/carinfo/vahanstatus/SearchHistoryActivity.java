/*
 * Lists previously stored vehicle records. onCreate sets up the list view, then starts
 * FetchDataAsync with this activity as its listener. dataVehicle receives the records and shows
 * them through SearchHistoryAdapter, or shows a short toast with Utils.EMPTY_LIST when the list is
 * empty. The back image finishes the activity.
 */
package com.galvibex.howto.carinfo.vahanstatus;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.galvibex.howto.adapter.SearchHistoryAdapter;
import com.galvibex.howto.database.VehicleTable;
import com.galvibex.howto.intefaces.CallBackDataVehicle;
import com.galvibex.howto.task.FetchDataAsync;
import com.galvibex.howto.utils.Utils;

import java.util.List;

public class SearchHistoryActivity extends AppCompatActivity implements CallBackDataVehicle, View.OnClickListener {

    public LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_search_history);
        init();
        // init must come before the fetch, since dataVehicle sets the adapter on the recyclerView
        // found there.
        FetchDataAsync dbAsyn = new FetchDataAsync(this);
        dbAsyn.setListner(this);
        dbAsyn.execute();

    }


    public void init() {
        findViewById(R.id.img_view_back).setOnClickListener(this);
        recyclerView = findViewById(R.id.item_list);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(decoration);

    }

    @SuppressLint({"ShowToast", "WrongConstant"})
    @Override
    public void dataVehicle(List<VehicleTable> tableList) {
        if (tableList.size() != 0) {

            recyclerView.setAdapter(new SearchHistoryAdapter(tableList, this));
        } else {
            Toast.makeText(this, Utils.EMPTY_LIST, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the back image is registered with this listener, so any click here closes the screen.
     */
    @Override
    public void onClick(View view) {
        finish();
    }
}
