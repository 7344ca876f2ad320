package com.galvibex.howto.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.galvibex.howto.database.AppDatabase;
import com.galvibex.howto.database.VehicleTable;

/**
 * Deletes the row found at a list position by first reloading all rows and reading that row's id.
 */
@SuppressLint("StaticFieldLeak")
public class DeleteIdAsyn extends AsyncTask<Void, Void, Void> {
    private final Context context;
    private final int position;

    public DeleteIdAsyn(Context context, int pos) {
        this.context=context;
        this.position=pos;
    }


    @Override
    protected Void doInBackground(Void... voids) {
        // The position must match getAllVehicles() order at run time; if the list is out of range,
        // this throws with no catch.
        int id=AppDatabase.getDatabase(context).vehicleDao().getAllVehicles().get(position).getId();
        AppDatabase.getDatabase(context).vehicleDao().deleteById(id);
        return null;
    }
}
