package com.galvibex.howto.CarsDetail.data;

/**
 * One specification row of a car: key and value, both HTML text.
 */
public class DetailsInfoData {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
