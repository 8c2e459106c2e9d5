// Stand-in for the ad SDK's interstitial ad, whose ad service can't be had here: loading posts
// onAdLoaded when an ad unit id is set, else onAdFailedToLoad; show draws nothing and posts
// onAdClosed. Callbacks run on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Here any non-empty id loads at once with no network. The real SDK asks its ad service, which
     * can fail even for a valid id.
     */
    public void loadAd(AdRequest adRequest) {
        handler.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            } else {
                loaded = true;
                adListener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            handler.post(adListener::onAdClosed);
        }
    }
}
