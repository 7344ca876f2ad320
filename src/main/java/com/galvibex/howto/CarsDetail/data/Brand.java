package com.galvibex.howto.CarsDetail.data;

/**
 * A car brand as read from the brands list; Gson fills the fields by name.
 */
public class Brand {
    /**
     * A key missing from the JSON leaves id at 0 and name null.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
