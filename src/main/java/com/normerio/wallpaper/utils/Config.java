package com.normerio.wallpaper.utils;

import com.normerio.wallpaper.model.images.HitsItem;

import java.util.ArrayList;

/**
 * Values shared by the screens: the list that the detail screen pages through, and the fixed
 * parameters of every Pixabay request.
 */
public class Config {

    /**
     * Filled by a grid just before it opens WallpaperDetailActivity.
     */
    public static ArrayList<HitsItem> WALL_LIST = new ArrayList<>();

    public static final String ORDER_POPULAR = "popular";
    public static final String ORIENTATION_V = "vertical";
    public static final int LIMIT_PAGE = 15;
}
