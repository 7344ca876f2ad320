/*
 * Robolectric tests that drive the car catalogue through its real screens. HomeActivity opens
 * CarsMainActivity, and each level (brands, models, submodels, cars, details, full-screen photo)
 * is reached by clicking a RecyclerView row. The helpers top, tap and rows poll through
 * TestSupport.idleUntil until the fragment container or a list reaches the expected state. Before
 * reading rows, lists are laid out at 1920×1920 so their view holders exist. Some tests rewrite
 * the static AutoDataManager.BASE_URL to make the service unreachable or answer with errors.
 */
package com.galvibex.howto;

import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.galvibex.howto.CarsDetail.CarsMainActivity;
import com.galvibex.howto.CarsDetail.adapters.ModelsAdapter;
import com.galvibex.howto.CarsDetail.data.Brand;
import com.galvibex.howto.CarsDetail.data.CarListInfoData;
import com.galvibex.howto.CarsDetail.data.Model;
import com.galvibex.howto.CarsDetail.data.Submodel;
import com.galvibex.howto.CarsDetail.fragments.BaseFragment;
import com.galvibex.howto.CarsDetail.fragments.BrandsFragment;
import com.galvibex.howto.CarsDetail.fragments.DetailsFragment;
import com.galvibex.howto.CarsDetail.fragments.FullscreenImageFragment;
import com.galvibex.howto.CarsDetail.fragments.ListCarsFragment;
import com.galvibex.howto.CarsDetail.fragments.ModelsFragment;
import com.galvibex.howto.CarsDetail.fragments.SubModelsFragment;
import com.galvibex.howto.CarsDetail.network.AutoDataManager;
import com.galvibex.howto.carinfo.vahanstatus.HomeActivity;
import com.galvibex.howto.carinfo.vahanstatus.R;
import com.google.gson.Gson;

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
public class CarsTest {

    /** The cars card, then brand > model > submodel > car > photo for both brands, and back up. */
    @Test
    public void catalogueWalksDownAndBackUpForTwoBrands() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the click.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The click starts CarsMainActivity; TestSupport.next returns the started activity.
        home.findViewById(R.id.Card_Cars).performClick();
        CarsMainActivity cars = TestSupport.next(home, CarsMainActivity.class);
        BrandsFragment brands = top(cars, BrandsFragment.class);
        // By the time brands are shown, the menu load has stored "en" as the menu language
        // preference.
        assertEquals("en", PreferenceManager.getDefaultSharedPreferences(cars)
                .getString(cars.getString(R.string.pref_menu_language), null));
        rows(brands.list, "Maruti\nHyundai\n");
        String[][] walks = {
                {"Swift\nBaleno\n", "Swift VXi\n2011 - 2017\nSwift ZDi\n2012 - 2017\n", "Maruti Swift VXi\n2011 - 2017\n",
                        "Swift 1.2 VXi\n2011 - 2014\nSwift 1.2 VXi AMT\n2014 - 2017\n", "Maruti Swift 1.2 VXi\nSwift 1.2 VXi\n",
                        "Engine\n1197 cc\nPower\n85 bhp @ 6000 rpm\nFuel\nPetrol\nMileage\n18.6 km/l\n",
                        "© Maruti Suzuki India Ltd. press photo"},
                {"i20\nCreta\n", "i20 Asta\n2014 - 2020\n", "Hyundai i20 Asta\n2014 - 2020\n",
                        "i20 1.2 Asta\n2014 - 2017\ni20 1.4 CRDi Asta\n2017 - 2020\n", "Hyundai i20 1.2 Asta\ni20 1.2 Asta\n",
                        "Engine\n1197 cc\nPower\n82 bhp @ 6000 rpm\nFuel\nPetrol\n",
                        "© Hyundai Motor India Ltd. press photo"}};
        // The brand index is also the row tapped in the brands list: 0 is Maruti and 1 is Hyundai.
        for (int brand = 0; brand < walks.length; brand++) {
            String[] w = walks[brand];
            ModelsFragment models = tap(cars, brands.list, brand, ModelsFragment.class);
            rows(models.list, w[0]);
            SubModelsFragment subs = tap(cars, models.list, 0, SubModelsFragment.class);
            rows(subs.list, w[1]);
            ListCarsFragment list = tap(cars, subs.list, 0, ListCarsFragment.class);
            rows(list.list, w[3]);
            // The header check uses startsWith because the screen's full text also contains the
            // rows after it.
            assertTrue(TestSupport.texts(list.getView()).startsWith(w[2]));
            // The first submodel lists four photos, while the first car below it lists two.
            assertEquals(4, list.imagesList.getAdapter().getItemCount());
            DetailsFragment details = tap(cars, list.list, 0, DetailsFragment.class);
            rows(details.list, w[5]);
            assertTrue(TestSupport.texts(details.getView()).startsWith(w[4]));
            assertEquals(2, details.imagesList.getAdapter().getItemCount());
            // Tapping the second photo (position 1) should open the pager on page 1, which is
            // checked at 839.
            FullscreenImageFragment photo = tap(cars, details.imagesList, 1, FullscreenImageFragment.class);
            TestSupport.idleUntil("the copyright", () -> photo.copyright.getText().length() > 0);
            assertEquals(w[6], photo.copyright.getText().toString());
            assertEquals(1, photo.viewpager.getCurrentItem());
            // Each back press pops one level; the list names the fragment expected on top after
            // each press, ending at brands so the next brand's walk starts from there.
            for (Class<?> level : new Class<?>[]{DetailsFragment.class, ListCarsFragment.class,
                    SubModelsFragment.class, ModelsFragment.class, BrandsFragment.class}) {
                cars.onBackPressed();
                top(cars, level);
            }
        }
        // With only brands left, back finishes the activity instead of popping.
        cars.onBackPressed();
        assertTrue(cars.isFinishing());
    }

    /** The home strip opens that brand's models; the cars card then starts at brands again. */
    @Test
    public void homeStripOpensThatBrandsModels() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home brand strip is filled asynchronously, so the test waits for its adapter before
        // reading rows.
        TestSupport.idleUntil("the brand strip", () -> home.recyclerView.getAdapter() != null);
        rows(home.recyclerView, "Maruti\nHyundai\n");
        // Row 1 is Hyundai; the activity opens straight at its models (i20, Creta).
        home.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        CarsMainActivity cars = TestSupport.next(home, CarsMainActivity.class);
        ModelsFragment models = top(cars, ModelsFragment.class);
        rows(models.list, "i20\nCreta\n");
        SubModelsFragment subs = tap(cars, models.list, 1, SubModelsFragment.class);
        rows(subs.list, "Creta SX\n2015 - 2020\nCreta EX\n2020 - 2024\n");
        // Opened at the models level, CarsMainActivity has no brands level beneath it, so one back
        // press finishes it.
        cars.onBackPressed();
        assertTrue(cars.isFinishing());
        // Opening through the card afterwards must start at brands, so the brand picked from the
        // strip does not carry into a later visit.
        home.findViewById(R.id.Card_Cars).performClick();
        CarsMainActivity again = TestSupport.next(home, CarsMainActivity.class);
        top(again, BrandsFragment.class);
    }

    /** A car data service that cannot be reached: a level below brands, and the menu load, alert. */
    @Test
    public void failingServiceShowsTheAlert() {
        CarsMainActivity cars = Robolectric.buildActivity(CarsMainActivity.class).setup().get();
        BrandsFragment brands = top(cars, BrandsFragment.class);
        rows(brands.list, "Maruti\nHyundai\n");
        // A loopback address on port 1 makes every request fail to connect.
        AutoDataManager.BASE_URL = "http://127.0.0.1:1/";
        tap(cars, brands.list, 0, ModelsFragment.class);
        // The models request fails, so the alert must appear over the models screen.
        alert(cars);
        // A new activity built after the change fails its menu load, and its progress dialog must
        // be hidden afterwards.
        CarsMainActivity down = Robolectric.buildActivity(CarsMainActivity.class).setup().get();
        alert(down);
        assertFalse(down.getPd().isShowing());
    }

    /** A service that answers with an error status: the menu and every level alert. */
    @Test
    public void errorAnswersShowTheAlertAtEachLevel() {
        // Swapping "/cars/" for "/none/" points every request at a path the service answers with
        // an error status; this relies on BASE_URL containing "/cars/".
        AutoDataManager.BASE_URL = AutoDataManager.BASE_URL.replace("/cars/", "/none/");
        CarsMainActivity cars = Robolectric.buildActivity(CarsMainActivity.class).setup().get();
        alert(cars);
        assertFalse(cars.getPd().isShowing());
        // Each level is pushed directly with an item whose id (9) the service does not know, and
        // each must raise its own alert.
        for (BaseFragment level : levels()) {
            cars.showFragmentAndAddToBackstack(level);
            alert(cars);
        }
    }

    /** A failure that lands after the user has left the screen is dropped. */
    @Test
    public void failuresAfterLeavingTheScreenAreDropped() throws InterruptedException {
        CarsMainActivity cars = Robolectric.buildActivity(CarsMainActivity.class).setup().get();
        rows(top(cars, BrandsFragment.class).list, "Maruti\nHyundai\n");
        AutoDataManager.BASE_URL = "http://127.0.0.1:1/";
        for (BaseFragment level : levels()) {
            cars.showFragmentAndAddToBackstack(level);
            // Running the transaction at once attaches the fragment and starts its request before
            // back removes it.
            cars.getFragmentManager().executePendingTransactions();
            cars.onBackPressed();
            // The pause gives the failing request time to return on its background thread; idling
            // the main looper then runs its callback, which must leave the brands screen in place.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(top(cars, BrandsFragment.class).isAdded());
        }
    }

    /** A submodel and car without photos list their last car and last detail row. */
    @Test
    public void carWithoutPhotosKeepsItsLastRows() {
        CarsMainActivity cars = Robolectric.buildActivity(CarsMainActivity.class).setup().get();
        ModelsFragment models = marutiModels(cars);
        // Row 1 is Baleno.
        SubModelsFragment subs = tap(cars, models.list, 1, SubModelsFragment.class);
        rows(subs.list, "Baleno Delta\n2015 - 2022\nBaleno Alpha\n2019 - 2022\n");
        ListCarsFragment list = tap(cars, subs.list, 1, ListCarsFragment.class);
        rows(list.list, "Baleno 1.2 Alpha\n2019 - 2022\n");
        DetailsFragment details = tap(cars, list.list, 0, DetailsFragment.class);
        rows(details.list, "Engine\n1197 cc\nFuel\nPetrol\n");
    }

    /** A row that showed a model's picture shows none once bound to a model without one. */
    @Test
    @SuppressWarnings("unchecked")
    public void reboundRowWithoutPictureClearsTheOldOne() {
        CarsMainActivity cars = Robolectric.buildActivity(CarsMainActivity.class).setup().get();
        ModelsFragment models = marutiModels(cars);
        RecyclerView.ViewHolder row = models.list.findViewHolderForAdapterPosition(0);
        ImageView picture = row.itemView.findViewById(R.id.brandRowLogo);
        // The test first waits until row 0 has loaded Swift's picture, so there is an old drawable
        // to clear.
        TestSupport.idleUntil("the picture", () -> picture.getDrawable() != null);
        ModelsAdapter adapter = (ModelsAdapter) models.list.getAdapter();
        // The model added at position 2 has no picture field.
        adapter.getModels().add(new Gson().fromJson("{id: 19, name: 'Ignis'}", Model.class));
        ((RecyclerView.Adapter) adapter).onBindViewHolder(row, 2);
        assertNull(picture.getDrawable());
    }

    /** From the brands screen to Maruti's models. */
    private static ModelsFragment marutiModels(CarsMainActivity cars) {
        BrandsFragment brands = top(cars, BrandsFragment.class);
        rows(brands.list, "Maruti\nHyundai\n");
        ModelsFragment models = tap(cars, brands.list, 0, ModelsFragment.class);
        rows(models.list, "Swift\nBaleno\n");
        return models;
    }

    /** Fragments of each level below brands, for items the service does not know. */
    private static BaseFragment[] levels() {
        // Gson.fromJson on a String reads leniently, which accepts the unquoted names and single
        // quotes below.
        Gson gson = new Gson();
        ModelsFragment models = new ModelsFragment();
        // Id 9 stands for an item the service does not know; each level's request for it fails.
        models.setBrand(gson.fromJson("{id: 9}", Brand.class));
        SubModelsFragment subs = new SubModelsFragment();
        subs.setModel(gson.fromJson("{id: 9}", Model.class));
        ListCarsFragment list = new ListCarsFragment();
        list.setSubmodel(gson.fromJson("{id: 9}", Submodel.class));
        DetailsFragment details = new DetailsFragment();
        details.setCar(gson.fromJson("{id: 9, name: 'X'}", CarListInfoData.class));
        FullscreenImageFragment photo = new FullscreenImageFragment();
        photo.setId(9);
        // BrandsFragment needs no item to fetch.
        return new BaseFragment[]{new BrandsFragment(), models, subs, list, details, photo};
    }

    private static void alert(CarsMainActivity screen) {
        // The latest dialog must be showing and contain the error_getting_data text.
        TestSupport.idleUntil("the alert", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && TestSupport.texts(d.getWindow().getDecorView())
                    .contains(screen.getString(R.string.error_getting_data));
        });
        // Dismissing it means a later alert() call cannot match this same dialog, because it
        // checks isShowing.
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** Waits until the fragment on top of R.id.fragment is of that type. */
    private static <T> T top(CarsMainActivity screen, Class<T> type) {
        // isInstance is false for null, so the wait also covers an empty container.
        TestSupport.idleUntil(type.getSimpleName(),
                () -> type.isInstance(screen.getFragmentManager().findFragmentById(R.id.fragment)));
        return type.cast(screen.getFragmentManager().findFragmentById(R.id.fragment));
    }

    /**
     * Laying out first gives the row a view holder; without layout,
     * findViewHolderForAdapterPosition returns null.
     */
    private static <T> T tap(CarsMainActivity screen, RecyclerView list, int row, Class<T> next) {
        layout(list);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        return top(screen, next);
    }

    /** Waits until the list's rows show exactly these texts. */
    private static void rows(RecyclerView list, String texts) {
        // The list is laid out again on every poll, so rows whose data arrives later get bound
        // before the text comparison, which must match exactly.
        TestSupport.idleUntil("rows " + texts, () -> {
            layout(list);
            return TestSupport.texts(list).equals(texts);
        });
    }

    private static void layout(RecyclerView list) {
        // An exact 1920-pixel size in both directions gives the list room to bind every row these
        // tests expect.
        int spec = View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY);
        list.measure(spec, spec);
        list.layout(0, 0, 1920, 1920);
    }
}
