/*
 * Collects a licence number and a date of birth and requires both to be non-blank before running
 * LicenceTask. The task blocks the screen with a progress dialog, posts the form with Jsoup off
 * the main thread and turns the reply's result table into key/value rows. Back on the main thread
 * it hands those rows to a new OwnerAdapter and toasts a message when nothing was found or the
 * request failed. Every search replaces the adapter, so earlier results vanish even when the new
 * list is empty.
 */
package com.galvibex.howto.DLDetail;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galvibex.howto.adapter.OwnerAdapter;
import com.galvibex.howto.carinfo.vahanstatus.R;
import com.galvibex.howto.model.DisplayData;
import com.galvibex.howto.utils.DateMask;
import com.galvibex.howto.utils.Utils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Licence status screen: licence number and date of birth are sent to the status service and the
 * details come back as key/value rows.
 */
public class LicenceDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText edtLicenceNo, edtDob;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licence_detail);
        edtLicenceNo = findViewById(R.id.edtLicenceNo);
        edtDob = findViewById(R.id.edtDob);
        edtDob.addTextChangedListener(new DateMask());
        findViewById(R.id.btnSearch).setOnClickListener(this);
        recyclerView = findViewById(R.id.item_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    public void onClick(View view) {
        // Upper-cased, then trimmed: " dl-01 " becomes "DL-01".
        String dlNo = edtLicenceNo.getText().toString().toUpperCase().trim();
        String dob = edtDob.getText().toString().trim();
        // Trimming first means input of spaces alone counts as missing.
        if (dlNo.isEmpty() || dob.isEmpty()) {
            Snackbar.make(view, "Please enter licence number and date of birth", Snackbar.LENGTH_SHORT).show();
        } else {
            // A fresh task per click, since an AsyncTask instance can run only once.
            new LicenceTask(dlNo, dob).execute();
        }
    }

    /**
     * Posts dlNo and dob to Utils.SUB_URL; each row of the `#result` table becomes one DisplayData.
     */
    @SuppressLint("StaticFieldLeak")
    private class LicenceTask extends AsyncTask<Void, Void, ArrayList<DisplayData>> {
        private final String dlNo, dob;
        private ProgressDialog progressDialog;
        /**
         * Stays null on success; onPostExecute treats any non-null value as something to toast.
         */
        private String message;

        LicenceTask(String dlNo, String dob) {
            this.dlNo = dlNo;
            this.dob = dob;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(LicenceDetailActivity.this);
            progressDialog.setMessage(Utils.PLEASE_WAIT);
            // Not cancelable, so the user cannot dismiss it while the request is still running.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<DisplayData> doInBackground(Void... voids) {
            ArrayList<DisplayData> list = new ArrayList<>();
            try {
                // Jsoup throws an IOException on a timeout and on a non-2xx status, both of which
                // land in the catch below.
                Document document = Jsoup.connect(Utils.SUB_URL).timeout(Utils.SERVER_TIMEOUT)
                        .data("dlNo", dlNo).data("dob", dob).post();
                Element table = document.getElementById("result");
                if (table != null) {
                    // Each tr becomes one row: th text as key, text of all td cells joined by
                    // spaces as value. For example, a row with th "Name" and cells "A" and "B"
                    // gives key "Name" and value "A B"; a row without th gets an empty key.
                    for (Element row : table.select("tr")) {
                        DisplayData data = new DisplayData();
                        data.setKey(row.select("th").text().trim());
                        data.setValue(row.select("td").text().trim());
                        list.add(data);
                    }
                }
                // Covers both a missing result table and a table that has no rows.
                if (list.isEmpty()) {
                    message = "Licence details not found";
                }
            } catch (IOException e) {
                // The post throws before any parsing, so the list returned here is empty.
                message = Utils.SERVER_DOWN;
            }
            return list;
        }

        @Override
        protected void onPostExecute(ArrayList<DisplayData> list) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Set even when the list is empty, which clears the rows of the previous search.
            recyclerView.setAdapter(new OwnerAdapter(list, LicenceDetailActivity.this));
            if (message != null) {
                Toast.makeText(LicenceDetailActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
