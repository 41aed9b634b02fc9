// Stand-in for Google Mobile Ads' AdSize (served by no registry here).
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
