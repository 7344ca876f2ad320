package com.galvibex.howto.CarsDetail.data;

import java.util.Map;

/**
 * Details of one car as the raw map: keys "0".."n-1" are rows, "im" maps image ids to paths.
 * Filled by DetailsDataDeserializer.
 */
public class DetailsData {
    /**
     * With an "im" entry present, the row count is the map size minus one.
     */
    private Map<String, Map<String, String>> data;

    public Map<String, Map<String, String>> getData() {
        return data;
    }

    public void setData(Map<String, Map<String, String>> data) {
        this.data = data;
    }
}
