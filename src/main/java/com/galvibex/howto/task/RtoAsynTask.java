/*
 * Posts one registration number to Utils.SUB_URL on a background thread and reads the HTML element
 * with id "result" into a single VehicleTable. On the main thread, it then hands either a
 * one-element list to getRtoData or a message to getRtoMessage. The message field is written in
 * doInBackground and read in onPostExecute, which AsyncTask runs after it. A progress dialog is
 * shown only when the callback is an Activity.
 */
package com.galvibex.howto.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.galvibex.howto.database.VehicleTable;
import com.galvibex.howto.intefaces.RtoCallBack;
import com.galvibex.howto.utils.Utils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Asks the registration status service for one number and hands the vehicle, or a message, to the
 * callback.
 */
@SuppressLint("StaticFieldLeak")
public class RtoAsynTask extends AsyncTask<Void, Void, ArrayList<VehicleTable>> {
    private final RtoCallBack callBack;
    private final String regNo;
    private ProgressDialog progressDialog;
    private String message;

    public RtoAsynTask(RtoCallBack callBack, String regNo) {
        this.callBack = callBack;
        this.regNo = regNo;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A callback that is not an Activity gets no progress dialog, and onPostExecute then skips
        // the dismiss.
        if (callBack instanceof Activity) {
            progressDialog = new ProgressDialog((Activity) callBack);
            progressDialog.setMessage(Utils.PLEASE_WAIT);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    protected ArrayList<VehicleTable> doInBackground(Void... voids) {
        try {
            Document document = Jsoup.connect(Utils.SUB_URL).timeout(Utils.SERVER_TIMEOUT)
                    .data("regNo", regNo).post();
            Element table = document.getElementById("result");
            if (table != null) {
                // Each row's title picks its slot; slot i is VEHICLE_TITLE[i], in constructor order.
                String[] values = new String[Utils.VEHICLE_TITLE.length];
                // Each table row's th text selects its slot. Titles that match no entry are
                // ignored, a title that never appears leaves its slot null, and a later row with
                // the same title overwrites an earlier one.
                for (Element row : table.select("tr")) {
                    String title = row.select("th").text().trim();
                    // The loop does not stop at the first match, so two VEHICLE_TITLE entries
                    // equal ignoring case would both receive the same value.
                    for (int i = 0; i < values.length; i++) {
                        if (Utils.VEHICLE_TITLE[i].equalsIgnoreCase(title)) {
                            values[i] = row.select("td").text().trim();
                        }
                    }
                }
                ArrayList<VehicleTable> list = new ArrayList<>();
                // Indexes 0 to 11 require VEHICLE_TITLE to have at least twelve entries, ordered
                // like the VehicleTable constructor.
                list.add(new VehicleTable(values[0], values[1], values[2], values[3], values[4], values[5],
                        values[6], values[7], values[8], values[9], values[10], values[11]));
                return list;
            }
            // Without a result table, a page with an "error" element means the number is not
            // registered; any other page counts as no result.
            message = document.getElementById("error") != null ? Utils.REG_NOT_EXIT : Utils.RESULT_NOT_FOUND;
        } catch (IOException e) {
            // Connection failures and timeouts, which are IOExceptions, both report SERVER_DOWN.
            message = Utils.SERVER_DOWN;
        }
        // Null tells onPostExecute to pass the message instead of a list.
        return null;
    }

    @Override
    protected void onPostExecute(ArrayList<VehicleTable> list) {
        super.onPostExecute(list);
        // The isShowing check avoids dismissing a dialog that is already gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (list != null) {
            callBack.getRtoData(list);
        } else {
            callBack.getRtoMessage(message);
        }
    }
}
