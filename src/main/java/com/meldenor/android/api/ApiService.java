package com.meldenor.android.api;

import com.meldenor.android.crosspromotion.LaunchDataModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The app's API: paths are relative to RetroClient's base URL.
 */
public interface ApiService {

    @GET("version.json")
    Call<VersionList> getVersion();

    @GET("crosspromotion.json")
    Call<List<LaunchDataModel>> getCrossPromotion();
}
