/*
 * Robolectric tests of the search history screen, built on the lookup helpers in RegistrationTest.
 * After two lookups, the history lists them in lookup order, with the registration number and
 * owner name on each row. A row click opens OwnerInfoActivity with that lookup's details, and the
 * delete icon removes a row. The removal still holds when history is opened again. With no
 * lookups, the screen shows a toast and never sets an adapter.
 */
package com.galvibex.howto;

import android.support.v7.widget.RecyclerView;

import com.galvibex.howto.carinfo.vahanstatus.FindOwnerActivity;
import com.galvibex.howto.carinfo.vahanstatus.OwnerInfoActivity;
import com.galvibex.howto.carinfo.vahanstatus.R;
import com.galvibex.howto.carinfo.vahanstatus.SearchHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private static SearchHistoryActivity openHistory(FindOwnerActivity find) {
        find.findViewById(R.id.img_history).performClick();
        return TestSupport.next(find, SearchHistoryActivity.class);
    }

    /** The history list, laid out once its adapter is set. */
    private static RecyclerView list(SearchHistoryActivity history) {
        RecyclerView list = history.findViewById(R.id.item_list);
        // The adapter is set once the saved rows are loaded, which may be after the screen opens.
        TestSupport.idleUntil("the history rows", () -> list.getAdapter() != null);
        return list;
    }

    /** The texts of every row the adapter holds, rows joined by "|". */
    private static String rows(RecyclerView list) {
        // Lays the rows out so that row() can find a view holder for each position.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.append(TestSupport.texts(row(list, i).itemView)).append('|');
        }
        return out.toString();
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Returns null for a position that has no laid-out view.
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void historyListsOpensAndDeletesLookups() {
        FindOwnerActivity find = RegistrationTest.openLookup();
        RegistrationTest.lookUp(find, "DL", "01", "AB", "1234");
        RegistrationTest.lookUp(find, "MH", "12", "CD", "5678");

        SearchHistoryActivity history = openHistory(find);
        RecyclerView list = list(history);
        // Rows keep lookup order: DL first, then MH.
        assertEquals("DL01AB1234\nRAHUL SHARMA\n|MH12CD5678\nPRIYA DESHPANDE\n|", rows(list));

        row(list, 1).itemView.performClick();
        String second = RegistrationTest.rows(TestSupport.next(history, OwnerInfoActivity.class));
        assertTrue(second, second.startsWith("Registration No.\nMH12CD5678\n"));
        assertTrue(second, second.contains("Owner Name\nPRIYA DESHPANDE\nRegistration Date\n22-07-2017\n"));

        // Deleting row 0 moves the MH lookup up to position 0.
        row(list, 0).itemView.findViewById(R.id.imgDelete).performClick();
        assertEquals("MH12CD5678\nPRIYA DESHPANDE\n|", rows(list));
        row(list, 0).itemView.performClick();
        String left = RegistrationTest.rows(TestSupport.next(history, OwnerInfoActivity.class));
        assertTrue(left, left.contains("Owner Name\nPRIYA DESHPANDE\n"));

        // A freshly opened history still lacks the deleted lookup, so the delete was stored and
        // not only removed from the adapter.
        assertEquals("MH12CD5678\nPRIYA DESHPANDE\n|", rows(list(openHistory(find))));
    }

    @Test
    public void emptyHistoryShowsItsMessage() {
        SearchHistoryActivity history = openHistory(RegistrationTest.openLookup());
        TestSupport.idleUntil("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Empty history List", ShadowToast.getTextOfLatestToast());
        // An empty history leaves the list with no adapter at all, not an empty one.
        assertNull(((RecyclerView) history.findViewById(R.id.item_list)).getAdapter());
    }
}
