/*
 * Drives the store through a GameRun, starting from the menu. A locked ball opens nothing with no
 * stars, and the top-left tap then adds 100 stars. A popup first declines and then buys ball 2 for
 * 50, and a dearer ball stays closed. The next game's ball is then checked by its pixel colour.
 * Each step taps window coordinates and sleeps so the screen settles before run.run reads the game
 * state.
 */
package com.rendalio.basket.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.rendalio.basket.MainGame;

import org.junit.Test;

import java.util.List;

/** The store. */
public class StoreTest {

    /** Balls 1 to 10 stand in the upper row, 11 to 20 in the lower one. */
    static void tapBall(GameRun run, int n) throws Exception {
        // Ten balls per row: ball 12 gives column 1 and ball 6 gives column 5.
        int column = (n - 1) % 10;
        float row = n <= 10 ? MainGame.PPM * 3.5f : 0;
        // Example: ball 6 taps x = PPM·(1.4 + 3.5·5) = 18.9·PPM, y = H·0.25 + 4.5·PPM; ball 12
        // taps 3.5·PPM lower, at y = H·0.25 + PPM.
        run.tap(MainGame.PPM * (1.4f + 3.5f * column), MainGame.H * 0.25f + row + MainGame.PPM);
        run.sleep(0.3);
    }

    static void tapPopup(GameRun run, float x) throws Exception {
        // The terms sum to y = H·0.5 − W·0.09 + 0.75·PPM. In the test, x = 0.6·W leaves the ball
        // unbought and x = 0.4·W buys it.
        run.tap(x, MainGame.H * 0.5f - MainGame.W * 0.15f + MainGame.PPM * 1.2f + MainGame.W * 0.06f - MainGame.PPM * 0.45f);
        run.sleep(0.7);
    }

    @Test
    public void storeSelectsOwnedBallsSellsLockedOnesForEnoughStarsAndAVideoGivesAHundred() throws Exception {
        try (GameRun run = new GameRun()) {
            run.awaitScreen(Menu.class);
            run.sleep(0.6);
            run.tap(MainGame.W * 0.65f, IntroMenuTest.buttonY());
            Store store = run.awaitScreen(Store.class);
            run.sleep(0.5);

            // No stars: a locked ball opens nothing.
            tapBall(run, 2);
            run.run(() -> assertEquals(1, store.STATUS));

            // The reward image is the drawable r, and the top-left tap then credits 100 stars,
            // both in memory and in preferences.
            run.run(() -> assertTrue(store.reward.getDrawable() == store.r));
            run.tap(MainGame.PPM * 0.98f, MainGame.H - MainGame.PPM * 0.98f);
            run.sleep(0.4);
            run.run(() -> {
                assertEquals(100, run.game.stars);
                assertEquals(100, run.game.pref.getInteger("stars"));
            });

            tapBall(run, 2);
            // With 100 stars the same tap opens the popup, which is STATUS 2.
            run.run(() -> assertEquals(2, store.STATUS));
            tapPopup(run, MainGame.W * 0.6f);
            run.run(() -> {
                // The 0.6·W tap returns to STATUS 1 without buying: locked2 stays unset and the
                // stars stay at 100.
                assertEquals(1, store.STATUS);
                assertFalse(run.game.pref.getBoolean("locked2", false));
                assertEquals(100, run.game.stars);
            });

            tapBall(run, 2);
            tapPopup(run, MainGame.W * 0.4f);
            run.run(() -> {
                // Buying costs 50 (100 → 50), sets locked2 and selects ball 2 as the current ball,
                // in memory and in preferences.
                assertTrue(run.game.pref.getBoolean("locked2", false));
                assertEquals(50, run.game.stars);
                assertEquals(50, run.game.pref.getInteger("stars"));
                assertEquals(2, run.game.ballN);
                assertEquals(2, run.game.pref.getInteger("ball"));
            });

            // 50 stars do not buy a ball of 100.
            tapBall(run, 6);
            run.run(() -> assertEquals(1, store.STATUS));

            // Cleared so that only GL errors raised from here on, while leaving the store, reach
            // the final check.
            run.glErrors.clear();
            // This tap in the top-right corner leaves the store for the menu.
            run.tap(MainGame.W - MainGame.PPM * 1.32f, MainGame.H - MainGame.PPM * 1.32f);
            run.awaitScreen(Menu.class);
            // The next game throws ball 2, the orange one.
            BasketScreenTest.play(run);
            run.sleep(0.4);
            // Sampled at BALL + 10 on both axes. Each channel may differ from fb8c00 by 0.05 on
            // the 0–1 scale.
            Color ball = run.pixel(BasketScreenTest.BALL + 10, BasketScreenTest.BALL + 10);
            Color orange = Color.valueOf("fb8c00");
            assertEquals(orange.r, ball.r, 0.05f);
            assertEquals(orange.g, ball.g, 0.05f);
            assertEquals(orange.b, ball.b, 0.05f);
            // Leaving the store and the menu drew nothing of their disposed stages.
            assertEquals(List.of(), run.glErrors);
        }
    }
}
