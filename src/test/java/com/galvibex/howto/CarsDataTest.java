package com.galvibex.howto;

import com.galvibex.howto.CarsDetail.data.CarListData;
import com.galvibex.howto.CarsDetail.data.CarListDataDeserializer;
import com.galvibex.howto.CarsDetail.data.DetailsData;
import com.galvibex.howto.CarsDetail.data.DetailsDataDeserializer;
import com.galvibex.howto.CarsDetail.data.ImagesData;
import com.galvibex.howto.CarsDetail.data.ImagesDataDeserializer;
import com.galvibex.howto.CarsDetail.data.LanguageData;
import com.galvibex.howto.CarsDetail.data.LanguageDataDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/**
 * The car service's map answers as the four deserializers read them (registered as AutoDataManager
 * registers them): keys in the order sent, "0".."n-1" then "im", every value a string.
 */
@RunWith(RobolectricTestRunner.class)
public class CarsDataTest {

    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(LanguageData.class, new LanguageDataDeserializer())
            .registerTypeAdapter(CarListData.class, new CarListDataDeserializer())
            .registerTypeAdapter(DetailsData.class, new DetailsDataDeserializer())
            .registerTypeAdapter(ImagesData.class, new ImagesDataDeserializer())
            .create();

    @Test
    public void mapAnswersKeepTheirKeysInOrder() {
        // The entries differ in keys; "2" carries ch_ln instead of code and name.
        LanguageData menu = gson.fromJson("{\"0\":{\"code\":\"en\",\"name\":\"English\"},"
                + "\"1\":{\"code\":\"hi\",\"name\":\"Hindi\"},\"2\":{\"ch_ln\":\"en\"}}", LanguageData.class);
        // The expected text follows insertion order, so it checks the key order as well as the
        // contents.
        assertEquals("{0={code=en, name=English}, 1={code=hi, name=Hindi}, 2={ch_ln=en}}", menu.getData().toString());

        // The second car has no p1/p2, so each row keeps only the keys it was sent.
        CarListData cars = gson.fromJson("{\"0\":{\"id\":\"1111\",\"v1\":\"Swift 1.2 VXi\",\"v2\":\"2011 - 2014\","
                + "\"p1\":\"Maruti Swift VXi\",\"p2\":\"2011 - 2017\"},\"1\":{\"id\":\"1112\",\"v1\":\"Swift AMT\","
                + "\"v2\":\"2014 - 2017\"},\"im\":{\"11112\":\"b.jpg\",\"11111\":\"a.jpg\"}}", CarListData.class);
        // "11112" staying before "11111" shows the image keys are kept as sent, not sorted.
        assertEquals("{0={id=1111, v1=Swift 1.2 VXi, v2=2011 - 2014, p1=Maruti Swift VXi, p2=2011 - 2017}, "
                + "1={id=1112, v1=Swift AMT, v2=2014 - 2017}, im={11112=b.jpg, 11111=a.jpg}}", cars.getData().toString());

        DetailsData details = gson.fromJson("{\"0\":{\"p\":\"Engine\",\"v\":\"1197 cc\",\"t\":\"<b>Swift</b>\"},"
                + "\"1\":{\"p\":\"Fuel\",\"v\":\"Petrol\"},\"im\":{\"11111\":\"a.jpg\"}}", DetailsData.class);
        assertEquals("{0={p=Engine, v=1197 cc, t=<b>Swift</b>}, 1={p=Fuel, v=Petrol}, im={11111=a.jpg}}",
                details.getData().toString());

        // FullscreenImageFragment pages the images in the order of these keys.
        ImagesData images = gson.fromJson("{\"11112\":{\"b\":\"B2\",\"s\":\"S2\",\"c\":\"&copy; X\"},"
                + "\"11111\":{\"b\":\"B1\",\"s\":\"S1\",\"c\":\"&copy; X\"}}", ImagesData.class);
        // Sorted keys would put 11111 first and fail here.
        assertEquals("{11112={b=B2, s=S2, c=&copy; X}, 11111={b=B1, s=S1, c=&copy; X}}", images.getData().toString());
    }

    @Test
    public void unquotedNumbersNullEntriesAndWrongShapes() {
        // Ids sent as numbers still come out as the strings ListCarsFragment hands to parseInt.
        CarListData cars = gson.fromJson("{\"0\":{\"id\":1111,\"v1\":\"Swift\"},\"im\":{}}", CarListData.class);
        // The number 1111 comes back as "1111", not "1111.0", so parseInt still accepts it.
        assertEquals("1111", cars.getData().get("0").get("id"));
        // A null menu entry stays null: CarsMainActivity skips it.
        LanguageData menu = gson.fromJson("{\"0\":null,\"1\":{\"ch_ln\":\"hi\"}}", LanguageData.class);
        // The key is present with a null value, and the next entry still parses.
        assertNull(menu.getData().get("0"));
        assertEquals("hi", menu.getData().get("1").get("ch_ln"));
        // A row that is not a map fails the parse, which Retrofit reports to the fragment's onFailure.
        try {
            gson.fromJson("{\"0\":\"Engine\",\"im\":{}}", DetailsData.class);
            // Reached only if the string row was accepted as a map.
            fail();
        } catch (JsonParseException expected) {
            // the fragments show error_getting_data
        }
    }
}
