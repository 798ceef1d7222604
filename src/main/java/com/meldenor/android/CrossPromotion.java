/*
 * When the default-preferences flag crosspromo_home is "1", crossPromotion asks the API for the
 * promoted apps without blocking. A non-empty answer is saved as JSON and fills the activity's
 * recycler_crosspromotion list, and a tap on a row opens the store page for that row's package.
 * The context must be an Activity, because the list view is looked up through it once the answer
 * arrives.
 */
package com.meldenor.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.meldenor.android.api.RetroClient;
import com.meldenor.android.crosspromotion.LaunchDataModel;
import com.meldenor.android.crosspromotion.MyAdapter;
import com.meldenor.android.crosspromotion.RecyclerItemClickListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home screen's list of promoted apps, fetched from the API when the remote flag
 * crosspromo_home is "1". The list is saved as JSON under json_string in the "user" preferences,
 * and a tap on an app opens its store page.
 */
public class CrossPromotion {

    private final Context context;

    public CrossPromotion(Context context) {
        this.context = context;
    }

    public void crossPromotion() {
        // The default "1" means an unset flag still shows the list; any other value skips the
        // request altogether.
        String crossPromoHome = PreferenceManager.getDefaultSharedPreferences(context).getString("crosspromo_home", "1");
        if (!crossPromoHome.equals("1")) {
            return;
        }
        RetroClient.getApiService().getCrossPromotion().enqueue(new Callback<List<LaunchDataModel>>() {
            @Override
            public void onResponse(Call<List<LaunchDataModel>> call, Response<List<LaunchDataModel>> response) {
                // Retrofit gives a null body for an unsuccessful HTTP status, so that case and an
                // empty list both leave the saved JSON and the view untouched.
                List<LaunchDataModel> apps = response.body();
                if (apps == null || apps.isEmpty()) {
                    return;
                }
                context.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                        .putString("json_string", new Gson().toJson(apps)).apply();
                // RetroClient posts callbacks to the main looper, so views may be touched here.
                RecyclerView recyclerView = ((Activity) context).findViewById(R.id.recycler_crosspromotion);
                recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                recyclerView.setAdapter(new MyAdapter(context, apps));
                // The click handler uses the same apps list the adapter shows, so a reported
                // position indexes it within range.
                recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, (view, position) ->
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + apps.get(position).getApp_pakage())))));
            }

            @Override
            public void onFailure(Call<List<LaunchDataModel>> call, Throwable t) {
                // A failed request is only logged; nothing is saved or shown.
                Log.w("CrossPromotion", "cross promotion list failed: " + t.getMessage());
            }
        });
    }
}
