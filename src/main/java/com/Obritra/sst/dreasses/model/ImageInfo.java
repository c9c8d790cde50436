/*
 * Serializable pair of a category string and an image string, plus an int imageRes, each exposed
 * through plain getters and setters.
 */
package com.Obritra.sst.dreasses.model;

import java.io.Serializable;

public class ImageInfo implements Serializable{

    String category,dressImage;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDressImage() {
        return dressImage;
    }

    public void setDressImage(String dressImage) {
        this.dressImage = dressImage;
    }
    /**
     * Declared after the methods but an ordinary field like the others; it holds 0 until
     * setImageRes is called.
     */
    int imageRes;

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }
}
