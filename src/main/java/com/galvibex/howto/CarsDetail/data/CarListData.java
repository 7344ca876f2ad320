package com.galvibex.howto.CarsDetail.data;

import java.util.Map;

/**
 * Cars of one submodel as the raw map: keys "0".."n-1" are cars, "im" maps image ids to
 * paths. Filled by CarListDataDeserializer.
 */
public class CarListData {
    /**
     * With "im" present, a map of size 4 holds cars "0" to "2".
     */
    private Map<String, Map<String, String>> data;

    public Map<String, Map<String, String>> getData() {
        return data;
    }

    public void setData(Map<String, Map<String, String>> data) {
        this.data = data;
    }
}
