package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

import scarad.AdRequestInfo;
import scarad.ScarAd;
import scaradapter.AdapterListener;
import scaradapter.ScarAdapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base adapter that delegates initialization and loading, and shows ads stored by placement.
 */
public abstract class k_2
    implements f_2 {
  /**
   * Last ad passed to show. The posted runnable shows the ad of its own call, not this field.
   */
  public ScarAd c;

  // key = placement id.
  public Map<String, ScarAd> b = new ConcurrentHashMap<>();
  public ScarAdapter a;
  public d_2<m_2> d;

  public k_2(d_2<m_2> listener) {
    this.d = listener;
  }

  @Override
  public void a(Context context, boolean testMode, AdapterListener adapterListener) {
    a.initialize(context, testMode, adapterListener);
  }

  @Override
  public void b(
      Context context, String placement, AdRequestInfo adRequestInfo, AdapterListener adListener) {
    a.loadAd(context, placement, adRequestInfo, adListener);
  }

  @Override
  public void d(final Activity activity, String gameObjectAdInfo, String placement) {
    ScarAd adToShow = b.get(placement);
    // A missing placement is reported to the listener d and nothing is shown.
    if (adToShow == null) {
      d.handleError(
          b_2.f(
              placement, gameObjectAdInfo, "Could not find ad for placement '" + placement + "'."));
      return;
    }
    c = adToShow;
    l_2.a(
        new Runnable() {
          @Override
          public void run() {
            adToShow.show(activity);
          }
        });
  }
}
