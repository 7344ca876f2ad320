package com.galvibex.howto.utils;

import com.galvibex.howto.CarsDetail.data.Brand;

/**
 * Values shared between screens.
 */
public class CommonUtilities {

    /**
     * The brand tapped on the home screen; CarsMainActivity opens its models.
     */
    public static Brand selectedBrand;
}
