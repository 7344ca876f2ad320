package com.galvibex.howto.FuelInfo;

/**
 * One entry of a city asset file: the city name and the price page path on the price site.
 */
public class ModelAsset {

    private String city;
    /**
     * A relative path; it must be joined to the price site's base before loading.
     */
    private String url;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
