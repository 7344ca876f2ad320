package com.galvibex.howto;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for the tests and the start: run the main looper until the app's background work lands,
 * follow the app's own navigation, and read what a screen shows.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Lets the app's clock and the main looper run until the condition holds, while network and
     * AsyncTask threads work.
     */
    public static void idleUntil(String what, BooleanSupplier condition) {
        // A wall-clock limit of 20 s; each round sleeps 20 ms, so there are at most 1000 rounds,
        // moving the app clock at most 20 s.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Moves the main looper's clock 20 ms and runs what falls due, then checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // Gives network and AsyncTask threads real time to progress between rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Waits until the activity starts the given screen, then creates that screen from its intent. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Peeking leaves the intent queued; getNextStartedActivity then takes it, so the next call
        // sees the following start.
        idleUntil(screen.getSimpleName() + " to start", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent.getComponent());
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The visible texts under a view, one per line, in layout order. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not visible hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The visible texts of the whole screen of an activity. */
    public static String screen(Activity activity) {
        // The decor view spans the window, so snackbar texts appear; toasts do not.
        return texts(activity.getWindow().getDecorView());
    }
}
