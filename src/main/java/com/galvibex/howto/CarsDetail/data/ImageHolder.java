package com.galvibex.howto.CarsDetail.data;

/**
 * A thumbnail: the image id and its path on the car data service.
 */
public class ImageHolder {
    private int id;
    /**
     * Holds a path, not a full URL, so it needs a base before loading.
     */
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
