/*
 * Robolectric tests of the fuel price panel (HomeMainFragment) and of SelectCity's searchable city
 * list. Prices are read from five text views in a fixed order. shown keeps only those that are
 * visible and non-empty, so the count of prices tells how many fuel fetches have filled in. The
 * city saved under "fuel_city" in SharedPref sets the fragment's position in each fuel's city
 * list. One test points HomeMainFragment.PRICE_SITE at a local HttpServer to control each fuel's
 * page. Rows are chosen with real touch events because the list reacts to touches, not to
 * performClick.
 */
package com.galvibex.howto;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galvibex.howto.FuelInfo.HomeMainFragment;
import com.galvibex.howto.FuelInfo.SelectCity;
import com.galvibex.howto.FuelInfo.SharedPref;
import com.galvibex.howto.carinfo.vahanstatus.HomeActivity;
import com.galvibex.howto.carinfo.vahanstatus.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FuelTest {

    /**
     * Order: petrol, diesel, CNG, LPG, auto gas; shown and prices keep this order.
     */
    private static final int[] PRICES = {R.id.lblDetailPetrolPrice, R.id.lblDetailDieselPrice, R.id.lblCNGPrice,
            R.id.lblLPGPrice, R.id.lblAutoPrice};

    @Test
    public void changingCityThroughTheSearchShowsThatCitysPrices() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Nothing is saved yet, so the city is Delhi, and five prices means every fuel has loaded.
        TestSupport.idleUntil("Delhi's prices", () -> prices(home) == 5);
        assertEquals("Delhi|₹ 94.72|₹ 87.62|₹ 75.09|₹ 803.00|₹ 61.35|",
                text(home, R.id.lblDetailCityName) + "|" + shown(home, PRICES));

        home.findViewById(R.id.btnChangeCity).performClick();
        SelectCity select = TestSupport.next(home, SelectCity.class);
        // Home finishes when SelectCity opens, so a chosen city comes back as a new HomeActivity.
        assertTrue(home.isFinishing());
        RecyclerView list = select.findViewById(R.id.myRecycler);
        // Eight cities are listed before any search.
        assertEquals(8, list.getAdapter().getItemCount());
        ((SearchView) select.findViewById(R.id.mSearch)).setQuery("pun", false);
        TestSupport.idleUntil("the search", () -> list.getAdapter().getItemCount() == 1);
        tap(list, 0);

        HomeActivity pune = TestSupport.next(select, HomeActivity.class);
        // Pune has three prices, so the LPG and auto gas rows must be gone.
        TestSupport.idleUntil("Pune's prices", () -> prices(pune) == 3);
        assertEquals("Pune|₹ 104.08|₹ 90.60|₹ 85.90|",
                text(pune, R.id.lblDetailCityName) + "|" + shown(pune, PRICES));
        assertTrue(gone(pune, R.id.LL_AutoData) && gone(pune, R.id.LL_LPGData));
    }

    @Test
    public void cityPositionsMatchTheSavedNameExactlyInEachFuelsList() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeMainFragment f = (HomeMainFragment) home.getSupportFragmentManager().findFragmentById(R.id.fuelFragment);
        // order: petrol/diesel, CNG, LPG, auto gas; nothing saved means Delhi
        assertEquals("0 0 0 0", positions(f));
        SharedPref.write("fuel_city", "Chennai");
        // "Chennai" is at 3 in the petrol and diesel list, absent from the CNG list (-1), and at 2
        // in the LPG and auto gas lists.
        assertEquals("3 -1 2 2", positions(f));
        SharedPref.write("fuel_city", "pune");
        // Lowercase "pune" gives -1 in every list, so the position lookup compares exactly, unlike
        // the case-blind search.
        assertEquals("-1 -1 -1 -1", positions(f));
        // shown even when no list holds it
        assertEquals("pune", text(home, R.id.lblDetailCityName));
        // and its petrol and diesel fetch fails with a warning
        HomeActivity pune = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Both petrol spinners gone means the petrol and diesel fetch has ended.
        TestSupport.idleUntil("the petrol task", () -> gone(pune, R.id.avi) && gone(pune, R.id.avi1));
        assertEquals("Something Went Wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchIgnoresCaseMatchesAnywhereAndAnEmptyQueryRestoresAllCities() {
        SelectCity select = Robolectric.buildActivity(SelectCity.class).setup().get();
        RecyclerView list = select.findViewById(R.id.myRecycler);
        SearchView search = select.findViewById(R.id.mSearch);
        search.setQuery("AB", false);
        TestSupport.idleUntil("AB", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("Hyderabad\nAhmedabad\n", rows(list));
        search.setQuery("zz", false);
        TestSupport.idleUntil("zz", () -> list.getAdapter().getItemCount() == 0);
        search.setQuery("", false);
        TestSupport.idleUntil("all", () -> list.getAdapter().getItemCount() == 8);
        assertTrue(rows(list).startsWith("Delhi\nMumbai\nPune\n"));
    }

    @Test
    public void eachFuelsLabelIsReadItsOwnWayAndAMissingPageWarns() throws Exception {
        Map<String, String> labels = new HashMap<>();
        labels.put("/x/Petrol-price-in-delhi.aspx", "Rs 96.72/Litre");
        labels.put("/x/Diesel-price-in-delhi.aspx", "Diesel: 88.10 per Litre");
        labels.put("/x/cng-price-in-delhi.aspx", "Rs 75.09/Kg");
        // LPG keeps what follows the label's rupee sign, long prefix or not
        labels.put("/x/lpg-price-in-delhi.aspx", "LPG price in Delhi ₹ 803.00");
        // no auto gas page: its task fails
        HttpServer site = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        site.createContext("/", ex -> {
            String label = labels.get(ex.getRequestURI().getPath());
            // Every reply wraps the label in the span CPH1_lblCurrent; for an unknown path the
            // label is null, and the reply is a 404.
            byte[] body = ("<span id=\"CPH1_lblCurrent\">" + label + "</span>").getBytes(StandardCharsets.UTF_8);
            // The body length is known in advance, so it is sent as a fixed length.
            ex.sendResponseHeaders(label == null ? 404 : 200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        site.start();
        try {
            // PRICE_SITE is static and is read when the fragment fetches; pages are asked for as
            // PRICE_SITE plus the paths in the map.
            HomeMainFragment.PRICE_SITE = "http://127.0.0.1:" + site.getAddress().getPort() + "/x";
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // The toast comes from the auto gas failure; the three spinners mark the other tasks
            // as done.
            TestSupport.idleUntil("the four tasks", () -> ShadowToast.getTextOfLatestToast() != null
                    && gone(home, R.id.avi) && gone(home, R.id.aviCNG) && gone(home, R.id.aviLPG));
            // Each label is reduced to its number behind "₹ ", e.g. "Rs 96.72/Litre" becomes "₹
            // 96.72" and "Diesel: 88.10 per Litre" becomes "₹ 88.10".
            assertEquals("₹ 96.72|₹ 88.10|₹ 75.09|₹ 803.00|", shown(home, PRICES));
            assertEquals("Something Went Wrong", ShadowToast.getTextOfLatestToast());
            // an LPG label without its price fails as a missing page does
            labels.put("/x/lpg-price-in-delhi.aspx", "LPG price in Delhi");
            HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
            TestSupport.idleUntil("the LPG task", () -> gone(again, R.id.aviLPG));
            // The LPG view stays empty when the label has nothing after its text.
            assertEquals("", text(again, R.id.lblLPGPrice));
        } finally {
            site.stop(0);
        }
    }

    private static String positions(HomeMainFragment f) {
        return f.getPosition() + " " + f.getCNGCityPos() + " " + f.getLPGCityPos() + " " + f.getAutoCityPos();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The visible non-empty texts, each followed by '|'. */
    private static String shown(Activity a, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            // isShown also checks the parent views, so a price inside a gone row counts as empty.
            String t = a.findViewById(id).isShown() ? text(a, id) : "";
            out.append(t.isEmpty() ? "" : t + "|");
        }
        return out.toString();
    }

    private static int prices(Activity a) {
        // "₹ 104.08|₹ 90.60|₹ 85.90|" splits into 3, because split drops the trailing empty part;
        // an empty string still splits into 1.
        return shown(a, PRICES).split("\\|").length;
    }

    private static boolean gone(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.GONE;
    }

    private static String rows(RecyclerView list) {
        // The list creates row views only after measure and layout; without them TestSupport.texts
        // would find no rows.
        list.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(1920, EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return TestSupport.texts(list);
    }

    /** A finger tap on a row, as the RecyclerItemClickListener sees it. */
    private static void tap(RecyclerView list, int row) {
        rows(list);
        View child = list.getChildAt(row);
        // Aims at the centre of the row so the touch lands inside it.
        float x = child.getX() + child.getWidth() / 2f, y = child.getY() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form the tap that the item-click listener
        // detects.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
