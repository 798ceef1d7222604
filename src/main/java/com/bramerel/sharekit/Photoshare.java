package com.bramerel.sharekit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.NativeAdManager;

/**
 * The share page. Its data is the saved card; the "foldername" extra (given from Q on) names the
 * folder under Pictures it was saved in, and "NativeAdId" the native ad unit shown under Share.
 */
public class Photoshare extends Activity {
    Uri imageUri;
    String nativeAdId;
    LinearLayout nativeAdContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoshare);
        imageUri = getIntent().getData();
        nativeAdId = getIntent().getStringExtra("NativeAdId");

        ((ImageView) findViewById(R.id.share_image)).setImageURI(imageUri);
        String foldername = getIntent().getStringExtra("foldername");
        if (foldername != null) {
            TextView saved = findViewById(R.id.share_saved);
            saved.setText(getString(R.string.share_saved, foldername));
            saved.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.share_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, getString(R.string.share_chooser)));
            }
        });

        // The native ad of nativeAdId is loaded into this container; a click needs nothing more here.
        nativeAdContainer = findViewById(R.id.nativeAdContainer_share);
        new NativeAdManager(this, nativeAdContainer, nativeAdId, adClick -> Log.d("Photoshare", adClick)).loadAndShow();
    }
}
