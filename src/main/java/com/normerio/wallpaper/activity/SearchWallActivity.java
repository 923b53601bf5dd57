package com.normerio.wallpaper.activity;

import android.os.Bundle;

import com.normerio.wallpaper.Retrofit.ApiInterface;
import com.normerio.wallpaper.model.images.WallResponse;
import com.normerio.wallpaper.utils.Config;

import retrofit2.Call;

/**
 * The grid of the images whose text matches the "search" extra. Layout, paging and the way to
 * the detail screen are those of WallpaperbyCatActivity, whose view binding ButterKnife finds
 * through the superclass.
 */
public class SearchWallActivity extends WallpaperbyCatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("" + getIntent().getStringExtra("search"));
    }

    @Override
    Call<WallResponse> wallCall(ApiInterface apiService) {
        return apiService.getWallpaperbySearch("YOUR_PIXABAY_API_KEY", getIntent().getStringExtra("search"), true, "photo", Config.ORDER_POPULAR, Config.ORIENTATION_V, page + "", Config.LIMIT_PAGE + "");
    }
}
