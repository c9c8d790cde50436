/*
 * A serializable holder for one app's name, image URL and link, so it can travel in an Intent or
 * Bundle; AppAdapter shows the name and image and opens the link.
 */
package com.Obritra.sst.dreasses.model;

import java.io.Serializable;

public class AppInfo implements Serializable {

    String app_name, app_image, app_link;

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_image() {
        return app_image;
    }

    public void setApp_image(String app_image) {
        this.app_image = app_image;
    }

    public String getApp_link() {
        return app_link;
    }

    public void setApp_link(String app_link) {
        this.app_link = app_link;
    }
}
