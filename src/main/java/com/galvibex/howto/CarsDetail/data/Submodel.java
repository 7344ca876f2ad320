package com.galvibex.howto.CarsDetail.data;

/**
 * A submodel of one model with its production years (0 when unknown); Gson fills the fields by
 * name.
 */
public class Submodel {
    private int id;
    private String name;
    private String brand;
    private String model;
    /**
     * Check both for 0 before formatting a range, or begin 1998 with end 0 prints as "1998-0".
     */
    private int begin;
    private int end;
    private String image;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getBegin() {
        return begin;
    }

    public int getEnd() {
        return end;
    }

    public String getImage() {
        return image;
    }
}
