package com.Obritra.sst.dreasses.utils;

public class Constants {
    public static final String CATEGORY_NEWYEAR = "HappyNewYear";
    public static final String CATEGORY_NEWGIF = "NewYearGif";
    public static final String CATEGORY_CHRISTMAS = "Christmas";
    public static final String COUNT = "total";
    public static final String URL = "url";
    public static final String CATEGORY = "category";
    /**
     * Both URLs end in a slash, so relative paths such as wapi.php or file names resolve beneath
     * them. The setting content.base.url, where given, points the API at another host.
     */
    public static final String BASE_URL = System.getProperty("content.base.url", "http://content-host.example/APIS/PictureContent_api/");
    public static final String BASE_IMAGE_URL = "http://content-host.example/Android/NewYear/";
}
