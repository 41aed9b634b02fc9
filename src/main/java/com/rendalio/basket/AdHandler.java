/*
 * Declares how game code asks the platform to show ads, read and clear reward coins, check ad
 * readiness and send Play Services requests.
 */
package com.rendalio.basket;

public interface AdHandler {

    public void showBanner(boolean show);
    public void showInt();
    public void showVideo();
    public int getReward();
    public void resetReward();
    public boolean isLodedVideo();
    public boolean isIntLoaded();
    public boolean isLoggedPS();
    public void sendMessage(int mes, int score);


}
