/*
 * Serializable bean for one wall entry: an image URL, an image category, two string ids, an int
 * con_id and a count. Nothing is set at construction, so values come only from the setters.
 */
package com.Obritra.sst.dreasses.model;

import java.io.Serializable;

public class WallModel implements Serializable{
    /**
     * Capitalised field name, so setImageUrl can assign it without this, because its parameter
     * imageUrl differs in case.
     */
    String ImageUrl;
    private String app_id;
    private String cat_id;
    String ImageCategory;
    /**
     * Exposed only through getcon_id and setcon_id, whose lowercase spelling differs from the
     * usual bean naming.
     */
    private int con_id;
    int count;

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getImageCategory() {
        return ImageCategory;
    }

    public void setImageCategory(String imageCategory) {
        ImageCategory = imageCategory;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public int getcon_id() {
        return con_id;
    }

    public void setcon_id(int conid) {
        this.con_id = conid;
    }
}
