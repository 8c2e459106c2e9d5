/*
 * Holds at most one interstitial in static fields and shows it to whoever asks. addInterAds
 * creates and loads a new ad and makes it the current one. addFullScreenAdsClick has three
 * outcomes: it answers (false, false) when there is no ad, shows the ad if it is already loaded,
 * or parks the listener in onLoadListener until the load ends. Each ad's callbacks first check
 * that it is still the current ad, so an ad replaced by a later addInterAds can neither be shown
 * nor clear its successor.
 */
package com.valmeren.magnifier.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads one interstitial at a time and shows it on request, calling back once it is closed or at
 * once when there is nothing to show.
 */
public class MobileAdsControl {

    /**
     * Null when no ad was requested, when the last load failed, or when the ad was already shown.
     */
    private static InterstitialAd interstitialAd;
    // Waiting for the ad being loaded; removeOnLoad drops it.
    private static OnFullScreenAdsListener onLoadListener;
    // Called back when the ad being shown is closed.
    private static OnFullScreenAdsListener onCloseListener;

    public interface OnFullScreenAdsListener {
        /**
         * isLoaded false means nothing was shown; (true, true) comes only after a shown ad is
         * closed.
         */
        void onFullScreenAds(boolean isLoaded, boolean isClosed);
    }

    public static void addInterAds(Activity activity) {
        InterstitialAd ad = new InterstitialAd(activity);
        interstitialAd = ad;
        ad.setAdUnitId(ConfigID.CONFIG_ID.getInterID());
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The listener is taken and cleared before showing, so a waiting request is
                // answered at most once.
                OnFullScreenAdsListener listener = onLoadListener;
                onLoadListener = null;
                if (listener != null && interstitialAd == ad) {
                    show(listener);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Only the current ad is cleared, so a failure of a replaced ad leaves the newer
                // ad in place.
                if (interstitialAd == ad) {
                    interstitialAd = null;
                }
                OnFullScreenAdsListener listener = onLoadListener;
                onLoadListener = null;
                if (listener != null) {
                    listener.onFullScreenAds(false, false);
                }
            }

            @Override
            public void onAdClosed() {
                OnFullScreenAdsListener listener = onCloseListener;
                onCloseListener = null;
                if (listener != null) {
                    listener.onFullScreenAds(true, true);
                }
            }
        });
        ad.loadAd(new AdRequest.Builder().build());
    }

    public static void removeOnLoad() {
        onLoadListener = null;
    }

    public static void addFullScreenAdsClick(OnFullScreenAdsListener listener) {
        if (interstitialAd == null) {
            listener.onFullScreenAds(false, false);
        } else if (interstitialAd.isLoaded()) {
            show(listener);
        } else {
            onLoadListener = listener;
        }
    }

    private static void show(OnFullScreenAdsListener listener) {
        onCloseListener = listener;
        interstitialAd.show();
        // A shown ad is used up: the next request waits for a new addInterAds.
        interstitialAd = null;
    }
}
