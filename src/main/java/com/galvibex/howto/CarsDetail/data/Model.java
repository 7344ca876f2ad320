package com.galvibex.howto.CarsDetail.data;

/**
 * A model of one brand; Gson fills id, name and image, and the brand name is set by the caller.
 */
public class Model {
    private int id;
    private String name;
    /**
     * A path, not a full URL; ImageUtil.generateImageUrlModel turns it into one.
     */
    private String image;
    private String brand;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }
}
