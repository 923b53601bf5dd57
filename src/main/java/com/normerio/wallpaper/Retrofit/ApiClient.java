/*
 * Builds one Retrofit instance on the first getClient call and returns that same instance after
 * it, with Gson reading the JSON answers; the pixabay.url property is read only at that first
 * call, so setting it later changes nothing.
 */
package com.normerio.wallpaper.Retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Pixabay itself, unless the system property "pixabay.url" names another server.
     */
    public static final String BASE_URL = "https://pixabay.com/";

    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("pixabay.url", BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
