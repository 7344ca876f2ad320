/*
 * Reads every stored vehicle row on a background thread, then passes the list to a listener on the
 * main thread. setListner must be called before the task finishes, because onPostExecute invokes
 * the listener with no null check and would throw otherwise.
 */
package com.galvibex.howto.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.galvibex.howto.database.AppDatabase;
import com.galvibex.howto.database.VehicleTable;
import com.galvibex.howto.intefaces.CallBackDataVehicle;

import java.util.List;

@SuppressLint("StaticFieldLeak")
public class FetchDataAsync extends AsyncTask<Void, Void, List<VehicleTable>> {
    private final Context context;
    /**
     * Not final because it is supplied after construction through setListner.
     */
    private CallBackDataVehicle callBackDataVehicle;

    public FetchDataAsync(Context context) {
        this.context=context;
    }

    @Override
    protected List<VehicleTable> doInBackground(Void... voids) {
        return AppDatabase.getDatabase(context).vehicleDao().getAllVehicles();

    }

    @Override
    protected void onPostExecute(List<VehicleTable> vehicleTables) {
        super.onPostExecute(vehicleTables);
        callBackDataVehicle.dataVehicle(vehicleTables);
    }

    public void setListner(CallBackDataVehicle callBackDataVehicle) {
        this.callBackDataVehicle=callBackDataVehicle;
    }

}
