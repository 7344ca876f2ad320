/*
 * Robolectric tests of the dialog that Back opens on the home screen. Before the app is rated, it
 * shows a rating prompt with a store icon. Any rating stores "rated_app" through PreferenceHelper,
 * but only ratings above three open the store page. Once the app is rated, Back shows a pager of
 * suggested apps instead, and the positive button sends the user to the launcher. back() builds
 * the home screen on its first call and reuses it, so later calls in one test see the preferences
 * that earlier steps set.
 */
package com.galvibex.howto;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RatingBar;

import com.galvibex.howto.carinfo.vahanstatus.HomeActivity;
import com.galvibex.howto.carinfo.vahanstatus.R;
import com.galvibex.howto.carinfo.vahanstatus.SplashActivity2;
import com.galvibex.howto.exitdailog.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    private static final String STORE_PAGE = "market://details?id=com.galvibex.howto.carinfo.vahanstatus";

    /**
     * JUnit makes a new instance for each test, so this is null at the start of each test.
     */
    private HomeActivity home;

    /** Back on the home screen, with the config loaded by the splash; returns the exit dialog. */
    private AlertDialog back() {
        if (home == null) {
            // Going through the splash loads the config, which the suggested-app pager reads.
            home = TestSupport.next(Robolectric.buildActivity(SplashActivity2.class).setup().get(), HomeActivity.class);
        }
        home.onBackPressed();
        // The latest dialog is the one just opened by onBackPressed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String texts(AlertDialog dialog) {
        return TestSupport.texts(dialog.getWindow().getDecorView());
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Closing may happen after the click returns, so the helper waits until the dialog is
        // hidden.
        TestSupport.idleUntil("the dialog to close", () -> !dialog.isShowing());
    }

    private String opened() {
        // Consumes the intent, so each call sees only screens started since the previous call.
        Intent intent = shadowOf(home).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    @Test
    public void unratedAppAsksForRatingAndStoreIconOpensStorePage() {
        AlertDialog dialog = back();
        assertTrue(texts(dialog), texts(dialog).contains("Vehicle Info!"));
        // The suggested-app pager stays hidden while the app is unrated.
        assertEquals(View.GONE, dialog.findViewById(R.id.view_pager).getVisibility());
        dialog.findViewById(R.id.playstore).performClick();
        assertEquals(STORE_PAGE, opened());
        assertTrue(PreferenceHelper.getBoolean(home, "rated_app", false));
        assertTrue(home.isFinishing());
    }

    @Test
    public void anyRatingMarksRatedButOnlyAboveThreeOpensStorePage() {
        RatingBar rating = back().findViewById(R.id.ratingBar);
        // A rating of 3 marks the app rated but neither opens the store nor finishes the screen.
        rating.setRating(3);
        assertTrue(PreferenceHelper.getBoolean(home, "rated_app", false));
        assertNull(opened());
        assertFalse(home.isFinishing());
        // A rating of 4 opens the store page and finishes the screen.
        rating.setRating(4);
        assertEquals(STORE_PAGE, opened());
        assertTrue(home.isFinishing());
    }

    @Test
    public void ratedAppShowsSuggestedAppsInTurnAndCancelCloses() {
        AlertDialog dialog = back();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(1);
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        // The prompt took entry 0 of adsDetails; the pager shows the next ones in turn, wrapping.
        for (String app : new String[]{"Challan Checker", "Toll Tax Calculator"}) {
            AlertDialog pager = back();
            assertEquals(View.GONE, pager.findViewById(R.id.rlReviewApp).getVisibility());
            // The pager's page may be filled in later, so the test waits for the expected app
            // name.
            TestSupport.idleUntil(app, () -> texts(pager).contains(app));
            click(pager, DialogInterface.BUTTON_NEGATIVE);
        }
        assertFalse(home.isFinishing());
        assertNull(opened());
    }

    @Test
    public void exitGoesToLauncherHomeAndFinishes() {
        click(back(), DialogInterface.BUTTON_POSITIVE);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // ACTION_MAIN with CATEGORY_HOME brings up the launcher's home screen.
        assertEquals(Intent.ACTION_MAIN, intent.getAction());
        assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(home.isFinishing());
    }
}
