package com.galvibex.howto.CarsDetail.util;

import com.galvibex.howto.CarsDetail.network.AutoDataManager;

/**
 * Builds image URLs on the car data service.
 */
public class ImageUtil {

    /**
     * Logo of a brand, by its name.
     */
    public static String generateImageUrl(String brandName) {
        // For "Audi" the result is BASE_URL + "img/logos/Audi.png"; the name goes in unescaped.
        return AutoDataManager.BASE_URL + "img/logos/" + brandName + ".png";
    }

    /**
     * Model, submodel or car image, by the path the service gave.
     */
    public static String generateImageUrlModel(String path) {
        return AutoDataManager.BASE_URL + "img/" + path;
    }
}
