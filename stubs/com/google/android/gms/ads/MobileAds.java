// Stand-in for Google Mobile Ads (served by no registry here): a load is answered later on the
// main looper, loaded when the device has an active network connection, failed with a network
// error code when it has none. No ad is fetched or drawn.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {
    static final int LOADED = -1;

    public static void initialize(Context context, String applicationCode) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new Video(context);
    }

    interface Answer {
        void loaded(int code);
    }

    /** Answers a load on the main looper, never inside the call: LOADED or a network error. */
    static void load(Context context, final Answer answer) {
        final ConnectivityManager connectivity =
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NetworkInfo network = connectivity.getActiveNetworkInfo();
                answer.loaded(network != null && network.isConnected() ? LOADED : AdRequest.ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    /** A rewarded video: paused, it holds a load's answer until resumed; destroyed, it answers nothing. */
    static class Video implements RewardedVideoAd, Answer {
        private final Context context;
        private RewardedVideoAdListener listener;
        private boolean loaded, paused, destroyed;
        private Integer held;

        Video(Context context) {
            this.context = context;
        }

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void loadAd(String adUnitId, AdRequest request) {
            load(context, this);
        }

        @Override
        public void loaded(int code) {
            if (destroyed || listener == null) {
                return;
            }
            if (paused) {
                held = code;
            } else if (code == LOADED) {
                loaded = true;
                listener.onRewardedVideoAdLoaded();
            } else {
                listener.onRewardedVideoAdFailedToLoad(code);
            }
        }

        @Override
        public boolean isLoaded() {
            return loaded;
        }

        /** Plays the video through to its end. */
        @Override
        public void show() {
            if (!loaded || destroyed) {
                return;
            }
            loaded = false;
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewardedVideoCompleted();
            listener.onRewarded(new RewardItem() {
                @Override
                public int getAmount() {
                    return 10;
                }
            });
            listener.onRewardedVideoAdClosed();
        }

        @Override
        public void pause(Context context) {
            paused = true;
        }

        @Override
        public void resume(Context context) {
            paused = false;
            if (held != null) {
                int code = held;
                held = null;
                loaded(code);
            }
        }

        @Override
        public void destroy(Context context) {
            destroyed = true;
            listener = null;
        }
    }
}
