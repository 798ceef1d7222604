/*
 * Two overloads of a that pass their arguments unchanged to WebViewScriptInjector.injectScript:
 * one takes only a script, the other a URL, a set of origins and a callback. The class holds no
 * state.
 */
package com.iab.omid.library.applovin.utils;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import webscript.WebViewScriptInjector;

import java.util.Set;

public class i_2 {

    public void a(@NonNull WebView webView, @NonNull String script) {
        WebViewScriptInjector.injectScript(webView, script);
    }

    /**
     * The callback is passed on and is never invoked here.
     */
    public void a(
            @NonNull WebView webView,
            @NonNull String url,
            @NonNull Set<String> origins,
            @NonNull WebViewScriptInjector.InjectionCallback injectionCallback
    ) {
        WebViewScriptInjector.injectScript(webView, url, origins, injectionCallback);
    }
}
