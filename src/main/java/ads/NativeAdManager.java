package ads;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.meldenor.android.R;

/**
 * Loads one native ad and shows its headline and call to action in a container. With a container
 * given up front (loadAndShow) the ad shows as soon as it loads and the container hides when none
 * loads; without one (the exit dialog) loadAd starts loading and showAd places the ready ad. A
 * click is reported to the listener as "lang_clicked" for the language list's container,
 * "dialog_clicked" for the exit dialog and "adclicked" for any other container.
 */
public class NativeAdManager {

    private final Context context;
    private final String adUnitId;
    private final AdClickListener listener;
    private final String clickName;
    private LinearLayout container;
    private NativeAd nativeAd;

    public NativeAdManager(Context context, LinearLayout container, String adUnitId, AdClickListener listener) {
        this.context = context;
        this.container = container;
        this.adUnitId = adUnitId;
        this.listener = listener;
        clickName = container.getId() == R.id.nativeAdContainerlang ? "lang_clicked" : "adclicked";
    }

    public NativeAdManager(Context context, String adUnitId, AdClickListener listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.listener = listener;
        clickName = "dialog_clicked";
    }

    public void loadAndShow() {
        load();
    }

    /** Starts loading when no ad is held yet; true when one is ready to show. */
    public boolean loadAd() {
        if (nativeAd == null) {
            load();
        }
        return nativeAd != null;
    }

    public void showAd(LinearLayout container) {
        this.container = container;
        if (nativeAd != null) {
            show();
        }
    }

    private void load() {
        AdLoader adLoader = new AdLoader.Builder(context, adUnitId)
                .forNativeAd(ad -> {
                    nativeAd = ad;
                    if (container != null) {
                        show();
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        if (container != null) {
                            container.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        listener.setAdClick(clickName);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void show() {
        NativeAdView adView = new NativeAdView(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView headline = new TextView(context);
        headline.setText(nativeAd.getHeadline());
        Button callToAction = new Button(context);
        callToAction.setText(nativeAd.getCallToAction());
        content.addView(headline);
        content.addView(callToAction);
        adView.addView(content);
        adView.setHeadlineView(headline);
        adView.setCallToActionView(callToAction);
        adView.setNativeAd(nativeAd);
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
    }
}
