package com.galvibex.howto.CarsDetail.data;

/**
 * One image of a car: big and small paths and its copyright HTML.
 */
public class ImagesInfoData {
    private String big;
    private String small;
    /**
     * HTML text: a TextView shows the tags as they are unless it is parsed first.
     */
    private String copyRight;

    public String getBig() {
        return big;
    }

    public void setBig(String big) {
        this.big = big;
    }

    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public String getCopyRight() {
        return copyRight;
    }

    public void setCopyRight(String copyRight) {
        this.copyRight = copyRight;
    }
}
