/*
 * Robolectric tests of the licence lookup screen. They cover the message for empty fields, a
 * date-of-birth field that adds dashes as digits are typed, result rows for two licences, and a
 * toast for an unknown licence. type enters one character at a time so the field's formatting runs
 * after each key. search treats a new adapter instance on the list as the sign that an answer
 * arrived, then lays the list out and reads its rows.
 */
package com.galvibex.howto;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.galvibex.howto.DLDetail.LicenceDetailActivity;
import com.galvibex.howto.carinfo.vahanstatus.HomeActivity;
import com.galvibex.howto.carinfo.vahanstatus.R;
import com.galvibex.howto.carinfo.vahanstatus.SplashActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LicenceTest {

    /** Key by key, as a user types. */
    private static void type(EditText field, String keys) {
        // Clears earlier input so the mask starts from an empty field.
        field.setText("");
        for (char c : keys.toCharArray()) {
            // Each append is a separate edit, so the mask sees every key as a user would type it.
            field.append(String.valueOf(c));
        }
    }

    /** Types both fields, presses Search and returns the rows shown once the answer is in. */
    private static String search(LicenceDetailActivity screen, String licence, String dobKeys) {
        type(screen.findViewById(R.id.edtLicenceNo), licence);
        type(screen.findViewById(R.id.edtDob), dobKeys);
        RecyclerView list = screen.findViewById(R.id.item_list);
        // A new adapter replaces this one for each answer, including not-found, so a change in
        // identity marks the answer.
        RecyclerView.Adapter<?> before = list.getAdapter();
        screen.findViewById(R.id.btnSearch).performClick();
        TestSupport.idleUntil("the answer for " + licence, () -> list.getAdapter() != before);
        // Rows exist only after measure and layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return TestSupport.texts(list);
    }

    @Test
    public void licenceCardShowsEachLicencesRows() {
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        HomeActivity home = TestSupport.next(splash, HomeActivity.class);
        // Going through the splash and the home card opens the screen as the app does.
        home.findViewById(R.id.Card_Licence).performClick();
        LicenceDetailActivity screen = TestSupport.next(home, LicenceDetailActivity.class);

        screen.findViewById(R.id.btnSearch).performClick();
        TestSupport.idleUntil("the empty-field message",
                () -> TestSupport.screen(screen).contains("Please enter licence number and date of birth"));

        EditText dob = screen.findViewById(R.id.edtDob);
        type(dob, "01021990");
        // Eight digits "01021990" gain dashes after the day and the month: "01-02-1990".
        assertEquals("01-02-1990", dob.getText().toString());

        String rahul = search(screen, "dl0420110149646", "14081988");
        // The licence is typed in lowercase and is still found.
        assertTrue(rahul, rahul.contains("Name\nRAHUL SHARMA\n") && rahul.contains("Authority\nDTO, JANAKPURI, DELHI\n"));
        String priya = search(screen, "MH1220150012345", "03011992");
        assertTrue(priya, priya.contains("Name\nPRIYA DESHPANDE\n") && priya.contains("Authority\nRTO, PUNE\n"));
        // The second answer replaces the first one's rows instead of adding to them.
        assertFalse(priya, priya.contains("RAHUL"));
        assertNull(ShadowToast.getTextOfLatestToast());

        // A not-found answer still swaps in an adapter, one with no rows, so search returns "".
        assertEquals("", search(screen, "KA0119990000001", "14081988"));
        assertEquals("Licence details not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dateMaskKeepsDayYearFormAndCapsAtEightDigits() {
        LicenceDetailActivity screen = Robolectric.buildActivity(LicenceDetailActivity.class).setup().get();
        EditText dob = screen.findViewById(R.id.edtDob);
        type(dob, "0120");
        // Four digits "0120" give "01-20", a dash after each pair typed so far.
        assertEquals("01-20", dob.getText().toString());
        type(dob, "0102199012");
        // Digits past eight are dropped: "0102199012" ends as "01-02-1990".
        assertEquals("01-02-1990", dob.getText().toString());
        dob.getText().delete(dob.length() - 1, dob.length());
        // Deleting a character is not reformatted, so "01-02-199" keeps its dashes.
        assertEquals("01-02-199", dob.getText().toString());
    }
}
