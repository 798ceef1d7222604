package com.meldenor.android.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API client. The base URL is the system property named by BASE_URL_PROPERTY, or the
 * app's host when it is unset. Callbacks run on the main thread, as Retrofit does on a phone.
 */
public class RetroClient {

    public static final String BASE_URL_PROPERTY = "meldenor.api.baseUrl";
    private static final String DEFAULT_BASE_URL = "https://samplestudio.example/api/";

    public static ApiService getApiService() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build()
                .create(ApiService.class);
    }
}
