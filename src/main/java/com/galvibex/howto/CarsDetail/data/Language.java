package com.galvibex.howto.CarsDetail.data;

/**
 * One menu language: its code and display name.
 */
public class Language {
    private String code;
    private String name;

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
