/*
 * Serializable holder for one GIF entry: a category string, a URL, a type string and an int value.
 * There is no constructor, so strings start null and ctg_img starts 0 until the setters run.
 */
package com.Obritra.sst.dreasses.model;

import java.io.Serializable;

public class GifInfo implements Serializable{

    int ctg_img;
    /**
     * These fields have no access modifier, so code in the same package can bypass the accessors.
     */
    String gif_categories,gif_url,gifType;

    public String getGifType() {
        return gifType;
    }

    public void setGifType(String gifType) {
        this.gifType = gifType;
    }

    public String getGif_categories() {
        return gif_categories;
    }

    public void setGif_categories(String gif_categories) {
        this.gif_categories = gif_categories;
    }

    public String getGif_url() {
        return gif_url;
    }

    public void setGif_url(String gif_url) {
        this.gif_url = gif_url;
    }

    public int getCtg_img() {
        return ctg_img;
    }

    public void setCtg_img(int ctg_img) {
        this.ctg_img = ctg_img;
    }
}
