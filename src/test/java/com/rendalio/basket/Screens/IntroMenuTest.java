/*
 * Checks the intro and the menu by running the whole game through GameRun. The intro's fade and
 * asset loading are sampled after every frame through a probe. The menu is checked for its layout,
 * labels, music and banner request, and for what each button asks of the services or opens.
 * Buttons are tapped on buttonY after waiting for them to slide in.
 */
package com.rendalio.basket.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.ScreenUtils;
import com.rendalio.basket.MainGame;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The intro, and the menu with its buttons. */
public class IntroMenuTest {
    /** The menu buttons' centres: they all sit on one line once slid in. */
    static float buttonY() {
        // 35% of the height, less one PPM, plus 0.9 PPM, puts the centres 0.1 PPM below the 35%
        // line.
        return MainGame.H * 0.35f - MainGame.PPM + MainGame.PPM * 0.9f;
    }

    @Test
    public void introFadesTheLogoInWhileAssetsLoadThenOpensTheMenu() throws Exception {
        try (GameRun run = new GameRun()) {
            // Blue just above the logo's word: the background is bluish, the logo has none.
            List<Integer> blue = new CopyOnWriteArrayList<>();
            List<Boolean> loaded = new CopyOnWriteArrayList<>();
            // The probe runs on the game thread after every frame but records only while the intro
            // is the screen.
            run.everyFrame(() -> {
                if (run.game.getScreen() instanceof Intro) {
                    // One pixel 30 pixels above the window's centre, keeping its blue byte.
                    byte[] rgba = ScreenUtils.getFrameBufferPixels(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2 + 30, 1, 1, false);
                    blue.add(rgba[2] & 255);
                    loaded.add(run.game.manager.isFinished());
                }
            });
            long start = System.nanoTime();
            run.awaitScreen(Menu.class);
            // The intro lasts at least one second before the menu opens.
            assertTrue((System.nanoTime() - start) / 1e9 >= 1);
            // The first sample is taken before loading has finished, so the logo is up while
            // assets load.
            assertFalse("assets still loading while the logo shows", loaded.get(0));
            assertTrue(run.call(() -> run.game.manager.isFinished()));
            // Blue above 200 at first and below 40 at the end shows the logo fading over the
            // background.
            assertTrue("logo starts transparent", blue.get(0) > 200);
            assertTrue("logo ends opaque", blue.get(blue.size() - 1) < 40);
            // The frame that opens the menu draws nothing of the intro's disposed stage.
            assertEquals(List.of(), run.glErrors);
        }
    }

    @Test
    public void menuSlidesInShowsRecordAndStarsPlaysMusicAndAsksForTheBanner() throws Exception {
        try (GameRun run = new GameRun()) {
            Menu menu = run.awaitScreen(Menu.class);
            run.sleep(0.6);
            run.run(() -> {
                // Slid in, the title's bottom sits two of its heights below the top.
                assertEquals(MainGame.H - menu.title.getHeight() * 2, menu.title.getY(), 0.5f);
                assertEquals(buttonY(), menu.rate.getY() + menu.rate.getHeight() / 2, 0.5f);
                assertEquals(buttonY(), menu.play.getY() + menu.play.getHeight() / 2, 0.5f);
                assertEquals(Touchable.enabled, menu.play.getTouchable());
                // No game played yet: the record only, no score.
                assertNull(menu.score);
                assertNotNull(menu.record);
                assertEquals(0.5f, menu.starL.getColor().a, 0.01f);
                // The music comes from the asset manager and must be playing on a loop.
                Music music = run.game.manager.get("audio/music.mp3", Music.class);
                assertTrue(music.isPlaying() && music.isLooping());
            });
            assertTrue(run.asked.contains("banner true"));
        }
    }

    @Test
    public void menuButtonsRateLikeSignInShowTheBoardAndPlay() throws Exception {
        try (GameRun run = new GameRun()) {
            run.awaitScreen(Menu.class);
            // Set before the taps, so the store and web links are recorded instead of opened.
            run.catchAddresses();
            run.sleep(0.6);
            run.tap(MainGame.W * 0.35f, buttonY());
            run.sleep(0.3);
            run.tap(MainGame.W * 0.8f, buttonY());
            run.sleep(0.3);
            run.tap(MainGame.W * 0.2f, buttonY());
            run.sleep(0.3);
            // Signed in now: PS opens the board.
            run.tap(MainGame.W * 0.2f, buttonY());
            run.sleep(0.3);
            // In order: rate (35%) opens the store, 80% opens the web page, and 20% signs in. The
            // Services' sign-in branch then submits the score through the recording override,
            // giving "message 6 0". The second tap at 20% opens the board.
            assertEquals(List.of("banner true", "open https://play.google.com/store/apps/details?id=com.rendalio.basket",
                    "open https://social.example/studio-page/", "message 4 0", "message 6 0", "message 7 0"), run.asked);
            run.tap(MainGame.W * 0.5f, buttonY());
            run.awaitScreen(BasketScreen.class);
        }
    }

    @Test
    public void menuStoreButtonOpensTheStoreAndKeyAOpensTheGame() throws Exception {
        try (GameRun run = new GameRun()) {
            run.awaitScreen(Menu.class);
            run.sleep(0.6);
            // The button at 65% opens the store. A fresh Menu is then set directly so the key
            // check starts from the menu.
            run.tap(MainGame.W * 0.65f, buttonY());
            run.awaitScreen(Store.class);
            run.run(() -> run.game.setScreen(new Menu(run.game)));
            // Pressing "a" on the menu starts a game, as tapping Play does.
            run.key("a");
            run.awaitScreen(BasketScreen.class);
        }
    }
}
