// Stand-in for Google Mobile Ads' banner view (served by no registry here): once loaded it holds
// one plain placeholder view; paused, it holds a load's answer until resumed; destroyed, it is
// emptied and loads nothing more.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout implements MobileAds.Answer {
    private boolean paused, destroyed;
    private Integer held;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        MobileAds.load(getContext(), this);
    }

    @Override
    public void loaded(int code) {
        if (destroyed) {
            return;
        }
        if (paused) {
            held = code;
        } else if (code == MobileAds.LOADED && getChildCount() == 0) {
            TextView ad = new TextView(getContext());
            ad.setText("AD");
            ad.setTextColor(Color.BLACK);
            ad.setBackgroundColor(Color.WHITE);
            addView(ad);
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        if (held != null) {
            int code = held;
            held = null;
            loaded(code);
        }
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
