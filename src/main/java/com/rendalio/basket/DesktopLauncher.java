package com.rendalio.basket;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: the game in a 540×960 window (portrait, like a phone) on libGDX's LWJGL3 backend.
 * Its AdHandler, Services, is a stand-in for the phone's ad and Play Games services.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        new Lwjgl3Application(new MainGame(new Services()), config());
    }

    public static Lwjgl3ApplicationConfiguration config() {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Basket");
        config.setWindowedMode(540, 960);
        config.setResizable(false);
        return config;
    }

    /**
     * Stand-in for the phone's ad and Play Games services, which the desktop has not: banner and
     * interstitial calls print what would show, and an interstitial is always loaded; a video plays
     * at once and leaves its reward until resetReward(); Play Games messages sign in and out, keep
     * the best submitted score and print the board and the welcome.
     */
    public static class Services implements AdHandler {
        int reward, best;
        boolean logged;

        @Override
        public void showBanner(boolean show) {
            System.out.println(show ? "Banner: shown" : "Banner: hidden");
        }

        @Override
        public void showInt() {
            System.out.println("Interstitial: shown and closed");
        }

        @Override
        public void showVideo() {
            System.out.println("Video: played, reward 10");
            reward = 10;
        }

        @Override
        public int getReward() {
            return reward;
        }

        @Override
        public void resetReward() {
            reward = 0;
        }

        @Override
        public boolean isLodedVideo() {
            return true;
        }

        @Override
        public boolean isIntLoaded() {
            return true;
        }

        @Override
        public boolean isLoggedPS() {
            return logged;
        }

        @Override
        public void sendMessage(int mes, int score) {
            switch (mes) {
                case MainGame.LOG_IN:
                    logged = true;
                    System.out.println("Play Games: signed in");
                    sendMessage(MainGame.UP_SCORE, score);
                    break;
                case MainGame.LOG_OUT:
                    logged = false;
                    System.out.println("Play Games: signed out");
                    break;
                case MainGame.UP_SCORE:
                    best = Math.max(best, score);
                    System.out.println("Play Games: score " + score + " submitted");
                    break;
                case MainGame.LEADERBOARD:
                    System.out.println("Play Games: leaderboard best " + best);
                    break;
                case MainGame.WELCOME:
                    System.out.println("Play Games: welcome back");
                    break;
                default:
                    break;
            }
        }
    }
}
