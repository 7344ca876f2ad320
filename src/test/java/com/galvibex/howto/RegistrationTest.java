/*
 * Drives the vehicle registration lookup end to end under Robolectric, from the home screen's card
 * to the details list, the share intent and the lookup history table. openLookup, type, lookUp and
 * rows chain into one path, and stored reads the history back through FetchDataAsync. The lookup,
 * the saves and the reads finish off the main thread, so each step waits with
 * TestSupport.idleUntil before it asserts. The third test overwrites the static Utils.SUB_URL, and
 * TestApp sets it again whenever a test's application is created.
 */
package com.galvibex.howto;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.galvibex.howto.carinfo.vahanstatus.FindOwnerActivity;
import com.galvibex.howto.carinfo.vahanstatus.HomeActivity;
import com.galvibex.howto.carinfo.vahanstatus.OwnerInfoActivity;
import com.galvibex.howto.carinfo.vahanstatus.R;
import com.galvibex.howto.database.VehicleTable;
import com.galvibex.howto.intefaces.RtoCallBack;
import com.galvibex.howto.task.FetchDataAsync;
import com.galvibex.howto.task.RtoAsynTask;
import com.galvibex.howto.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /** Opens the lookup screen from the home screen's registration card. */
    static FindOwnerActivity openLookup() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.Card_RCSearch).performClick();
        // TestSupport.next waits until home starts an activity, checks that it is a
        // FindOwnerActivity and builds that screen from the same intent, so any extras the home
        // screen passes reach it.
        return TestSupport.next(home, FindOwnerActivity.class);
    }

    /** Fills the four fields and taps search. */
    static void type(FindOwnerActivity find, String... parts) {
        // parts[i] goes into ids[i], so callers pass exactly four pieces in field order; fewer
        // throws ArrayIndexOutOfBoundsException and extra pieces are ignored.
        int[] ids = {R.id.search_view, R.id.search_view1, R.id.search_view2, R.id.search_view3};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) find.findViewById(ids[i])).setText(parts[i]);
        }
        find.findViewById(R.id.search_btn).performClick();
    }

    /** Types the number, searches and returns the details screen the lookup opens. */
    static OwnerInfoActivity lookUp(FindOwnerActivity find, String... parts) {
        type(find, parts);
        // The first test reuses one find for three lookups, and each call takes the next started
        // activity, which is the details screen opened by its own search.
        return TestSupport.next(find, OwnerInfoActivity.class);
    }

    /** The rows an OwnerInfoActivity shows, laid out. */
    static String rows(OwnerInfoActivity info) {
        RecyclerView list = info.findViewById(R.id.item_list);
        // The adapter is set only once the lookup result arrives, so a null adapter means the data
        // has not landed yet.
        TestSupport.idleUntil("the vehicle rows", () -> list.getAdapter() != null);
        // RecyclerView creates row views only during layout, so the list is measured and laid out
        // in a tall 1080 by 4000 box to bind every row before its texts are read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return TestSupport.texts(list);
    }

    /** What the history database holds, read through the app's own FetchDataAsync (after pending saves). */
    static List<VehicleTable> stored() {
        List<List<VehicleTable>> out = new ArrayList<>();
        FetchDataAsync fetch = new FetchDataAsync(RuntimeEnvironment.getApplication());
        // The callback adds the delivered list to out, which the lambda can fill because only the
        // list reference is captured.
        fetch.setListner(out::add);
        fetch.execute();
        TestSupport.idleUntil("the stored lookups", () -> !out.isEmpty());
        return out.get(0);
    }

    @Test
    public void lookupsShowTheirOwnRowsAreStoredOnceAndShared() {
        FindOwnerActivity find = openLookup();
        OwnerInfoActivity first = lookUp(find, "DL", "01", "AB", "1234");
        String rows = rows(first);
        // Each TextView becomes one line, so labels and values alternate: "Registration No." on
        // one line and "DL01AB1234" on the next.
        assertTrue(rows, rows.startsWith("Registration No.\nDL01AB1234\nChassis No.\nMA3EHKD1S00XXXXX\n"));
        assertTrue(rows, rows.contains("Maker Name\nMARUTI SUZUKI INDIA LTD\nOwner Name\nRAHUL SHARMA\n"));
        assertTrue(rows, rows.endsWith("Fuel Norms\nBHARAT STAGE IV\n"));
        // One lookup so far gives exactly one stored row.
        assertEquals(1, stored().size());

        first.findViewById(R.id.share_btn).performClick();
        // Share starts a chooser, and the intent that carries the text is wrapped inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(first).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Vehicle Registration Details:\n- Registration No.  : DL01AB1234\n"));
        assertTrue(text, text.contains("- Owner Name  : RAHUL SHARMA\n"));

        // Same maker, other number: stored too; the first number again is not stored twice.
        String second = rows(lookUp(find, "UP", "32", "GH", "3456"));
        assertTrue(second, second.startsWith("Registration No.\nUP32GH3456\n"));
        assertTrue(second, second.contains("Owner Name\nANITA VERMA\n"));
        // The details screen is not read; the lookup runs only to check that a repeated number is
        // not saved again.
        lookUp(find, "DL", "01", "AB", "1234");
        List<VehicleTable> all = stored();
        // Two rows after three lookups show that the repeat was not inserted, and the history
        // keeps the order of the first lookups.
        assertEquals(2, all.size());
        assertEquals("RAHUL SHARMA", all.get(0).getOwnerName());
        assertEquals("UP32GH3456", all.get(1).getRegNo());
    }

    @Test
    public void emptyFieldAndUnknownNumberGiveTheirMessages() {
        FindOwnerActivity find = openLookup();
        // An empty third field must stop the search before any network call, so only the message
        // appears and no screen starts.
        type(find, "DL", "01", "", "1234");
        TestSupport.idleUntil("the snackbar", () -> TestSupport.screen(find).contains("Please enter registration number"));
        assertNull(shadowOf(find).getNextStartedActivity());

        // The server has no record of this number, so the task answers with a message and no
        // details screen opens.
        type(find, "ZZ", "99", "ZZ", "9999");
        TestSupport.idleUntil("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(Utils.REG_NOT_EXIT, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(find).getNextStartedActivity());
    }

    @Test
    public void taskTellsPageWithoutResultFromServerDown() throws Exception {
        String base = Utils.SUB_URL.substring(0, Utils.SUB_URL.indexOf("rcdlstatus"));
        // A page that loads but has no result table; the test expects RESULT_NOT_FOUND rather than
        // SERVER_DOWN.
        Utils.SUB_URL = base + "fuel/petrol-price-in-delhi.aspx";
        assertEquals(Utils.RESULT_NOT_FOUND, run("DL01AB1234"));
        int port;
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
        // so the connection is refused and SERVER_DOWN is expected.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Utils.SUB_URL = "http://127.0.0.1:" + port + "/rcdlstatus/vahan/rcDlHome.xhtml";
        assertEquals(Utils.SERVER_DOWN, run("DL01AB1234"));
    }

    /** Runs the task and returns the message it reports (it must not report data). */
    private static String run(String regNo) {
        List<String> messages = new ArrayList<>();
        // A data answer is recorded as "data " plus its number, so an unexpected result fails
        // assertEquals with a readable message instead of being lost.
        new RtoAsynTask(new RtoCallBack() {
            @Override
            public void getRtoData(ArrayList<VehicleTable> list) {
                messages.add("data " + list.get(0).getRegNo());
            }

            @Override
            public void getRtoMessage(String msg) {
                messages.add(msg);
            }
        }, regNo).execute();
        // Only the first answer is returned; a later one is ignored.
        TestSupport.idleUntil("the task's answer", () -> !messages.isEmpty());
        return messages.get(0);
    }
}
