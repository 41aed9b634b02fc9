// Stand-in for Google Mobile Ads' InterstitialAd (served by no registry here): loads as MobileAds
// says; show() opens the ad and closes it at once, as if the player dismissed it.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd implements MobileAds.Answer {
    private final Context context;
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.load(context, this);
    }

    @Override
    public void loaded(int code) {
        loaded = code == MobileAds.LOADED;
        if (loaded) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(code);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        listener.onAdOpened();
        listener.onAdClosed();
    }
}
