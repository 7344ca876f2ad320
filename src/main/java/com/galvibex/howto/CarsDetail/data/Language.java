package com.galvibex.howto.CarsDetail.data;

/**
 * One menu language: its code and display name.
 */
public class Language {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
