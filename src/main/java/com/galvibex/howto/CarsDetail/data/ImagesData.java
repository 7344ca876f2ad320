package com.galvibex.howto.CarsDetail.data;

import java.util.Map;

/**
 * Images of one car as the raw map, keyed by image id. Filled by ImagesDataDeserializer.
 */
public class ImagesData {
    /**
     * Keys are image ids as strings, so an int id is looked up through String.valueOf.
     */
    private Map<String, Map<String, String>> data;

    public Map<String, Map<String, String>> getData() {
        return data;
    }

    public void setData(Map<String, Map<String, String>> data) {
        this.data = data;
    }
}
