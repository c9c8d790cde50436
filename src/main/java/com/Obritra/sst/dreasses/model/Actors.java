package com.Obritra.sst.dreasses.model;

import java.io.Serializable;

/**
 * Fields stay null until set, and count stays 0.
 */
public class Actors implements Serializable{
    private String title;
    private String app_id;
    private String cat_id;
    /**
     * No constructor sets count, so it stays 0 until setCount is called.
     */
    int count;
    private  String image;

    public Actors() {
    }

    /**
     * Arguments are stored by position: the second goes to app_id and the third to cat_id,
     * whatever the parameter names say.
     */
    public Actors(String name, String description, String dob, String image) {
        this.title = name;
        this.app_id = description;
        this.cat_id = dob;
        this.image=image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String name) {
        this.title = name;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String description) {
        this.app_id = description;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String dob) {
        this.cat_id = dob;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
