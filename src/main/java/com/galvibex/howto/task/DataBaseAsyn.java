package com.galvibex.howto.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.galvibex.howto.database.AppDatabase;
import com.galvibex.howto.database.VehicleTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves the first vehicle from the list unless a stored row already has the same registration
 * number.
 */
@SuppressLint("StaticFieldLeak")
public class DataBaseAsyn extends AsyncTask<Void, Void, Void> {
    private final Context mContext;
    private final ArrayList<VehicleTable> list;

    public DataBaseAsyn(Context mContext, ArrayList<VehicleTable> list) {
        this.mContext = mContext;
        this.list=list;
    }



    @Override
    protected Void doInBackground(Void... voids) {

        try{
            boolean isAgain=false;
            ArrayList<VehicleTable> listVehicle=new ArrayList<>();
            // Only element 0 is read; an empty list throws and the catch swallows it, so nothing
            // is stored.
            listVehicle.add(list.get(0));
            List<VehicleTable> listTable= AppDatabase.getDatabase(mContext).vehicleDao().getAllVehicles();
            for (int i=0;i<listTable.size();i++){
                // Duplicates are decided by registration number, and a null number on element 0
                // throws into the catch.
                if (list.get(0).getRegNo().equals(listTable.get(i).getRegNo())){
                    isAgain=true;
                    break;
                }
            }

            if (!isAgain){
                AppDatabase.getDatabase(mContext).vehicleDao().insertAl(listVehicle);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
