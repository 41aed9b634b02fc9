// Stand-in for Google Mobile Ads' RewardItem (served by no registry here).
package com.google.android.gms.ads.reward;

public interface RewardItem {
    int getAmount();
}
