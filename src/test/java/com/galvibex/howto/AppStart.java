package com.galvibex.howto;

import android.widget.TextView;

import com.galvibex.howto.carinfo.vahanstatus.HomeActivity;
import com.galvibex.howto.carinfo.vahanstatus.R;
import com.galvibex.howto.carinfo.vahanstatus.SplashActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, run with `mvn -q test -Dtest=AppStart`: Robolectric plays the phone, launching
 * SplashActivity2 as the launcher would; the app moves on by itself and the home screen it lands on
 * is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // setup() takes the splash through create, start and resume, as a launch would.
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        HomeActivity home = TestSupport.next(splash, HomeActivity.class);
        TextView petrol = home.findViewById(R.id.lblDetailPetrolPrice);
        // Waits for both the brand rows and a price starting with "₹", so the print shows loaded
        // data and not placeholders.
        TestSupport.idleUntil("the home screen's brands and prices",
                () -> home.recyclerView.getChildCount() > 0 && petrol.getText().toString().startsWith("₹"));
        System.out.println("=== " + home.getClass().getSimpleName() + " ===");
        System.out.print(TestSupport.screen(home));
    }
}
