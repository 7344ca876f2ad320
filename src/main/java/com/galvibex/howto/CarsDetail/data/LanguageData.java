package com.galvibex.howto.CarsDetail.data;

import java.util.Map;

/**
 * The language menu as the raw map of entries. Filled by LanguageDataDeserializer.
 */
public class LanguageData {
    /**
     * The menu fetch is the one request that sends no "lang" query.
     */
    private Map<String, Map<String, String>> data;

    public Map<String, Map<String, String>> getData() {
        return data;
    }

    public void setData(Map<String, Map<String, String>> data) {
        this.data = data;
    }
}
