package com.galvibex.howto.CarsDetail.data;

/**
 * One car row of a submodel's list: its id, name, years and the brand and model it belongs to.
 */
public class CarListInfoData {
    private int id;
    private String name;
    /**
     * Years are kept as display text, unlike Submodel's int begin and end.
     */
    private String years;
    private String brand;
    private String model;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
