/*
 * Declares two GET requests on the api/ path, which Retrofit turns into calls; each parameter
 * becomes a query parameter under the name shown, and Gson reads the answer into a WallResponse.
 */
package com.normerio.wallpaper.Retrofit;

import com.normerio.wallpaper.model.images.WallResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * Filters by category. Page and perPage are strings, so callers turn their numbers into text
     * first, as in page + "".
     */
    @GET("api/")
    Call<WallResponse> getWallpaperbyCate(@Query("key") String key, @Query("category") String category,
                                          @Query("safesearch") boolean safesearch, @Query("image_type") String imageType,
                                          @Query("order") String order, @Query("orientation") String orientation,
                                          @Query("page") String page, @Query("per_page") String perPage);

    /**
     * The same request with free text in q instead of a category; SearchWallActivity passes its
     * "search" extra here.
     */
    @GET("api/")
    Call<WallResponse> getWallpaperbySearch(@Query("key") String key, @Query("q") String q,
                                            @Query("safesearch") boolean safesearch, @Query("image_type") String imageType,
                                            @Query("order") String order, @Query("orientation") String orientation,
                                            @Query("page") String page, @Query("per_page") String perPage);
}
