/*
 * Holds the values that Gson fills from one hit. With no setters, the values come only from Gson,
 * and a key absent from the JSON leaves 0 or null. getId is the favourite key in DbHandler, and
 * webformatURL is what the grid cells load.
 */
package com.normerio.wallpaper.model.images;

/**
 * One image of a Pixabay answer. The field names are the JSON keys that Gson reads.
 */
public class HitsItem {

    private int id;
    private String pageURL;
    private String tags;
    private String webformatURL;
    private String largeImageURL;
    private int imageWidth;
    private int imageHeight;
    private int imageSize;
    private int views;
    private int downloads;
    private String user;

    public int getId() {
        return id;
    }

    public String getPageURL() {
        return pageURL;
    }

    public String getTags() {
        return tags;
    }

    public String getWebformatURL() {
        return webformatURL;
    }

    public String getLargeImageURL() {
        return largeImageURL;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageSize() {
        return imageSize;
    }

    public int getViews() {
        return views;
    }

    public int getDownloads() {
        return downloads;
    }

    public String getUser() {
        return user;
    }
}
