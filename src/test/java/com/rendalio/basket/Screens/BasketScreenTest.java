/*
 * Plays BasketScreen in a real LWJGL3 window through GameRun, throwing the ball by pressing,
 * dragging and releasing at world points. It checks aiming, scoring and streaks, the time bar and
 * its end, game over, the basket's moves, and pause. State is read with run.run or run.call on the
 * game's thread after a frame. Physics outcomes are awaited with run.await, and tweens get plain
 * sleeps. play() opens a game from the menu, shoot() throws from the resting ball, and miss()
 * throws into the floor.
 */
package com.rendalio.basket.Screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.rendalio.basket.MainGame;

import org.junit.Test;

import java.util.List;

/** The game played with the mouse, its pause, and the rules they rest on. */
public class BasketScreenTest {
    /** The resting ball's centre, and where to let go of it so that it drops through the hoop. */
    static final float BALL = 120, AIM_X = 78.52f, AIM_Y = 31.11f;

    /**
     * Gives the menu buttons 0.6 s to slide in before tapping Play at buttonY, their centre line
     * once in place, then gives the game 0.3 s to settle.
     */
    static BasketScreen play(GameRun run) throws Exception {
        run.awaitScreen(Menu.class);
        run.sleep(0.6);
        run.tap(MainGame.W * 0.5f, IntroMenuTest.buttonY());
        BasketScreen screen = run.awaitScreen(BasketScreen.class);
        run.sleep(0.3);
        return screen;
    }

    /**
     * A throw is a press on the ball's centre, a drag to a point and a release there. The ball
     * flies away from the finger.
     */
    static void shoot(GameRun run, float x, float y) throws Exception {
        run.press(BALL, BALL);
        run.drag(x, y);
        run.release(x, y);
    }

    /** A throw straight into the floor, once a basket's flash, which takes the touches, is gone. */
    static void miss(GameRun run) throws Exception {
        run.sleep(0.4);
        // Dragging 100 straight above the ball aims straight down, into the floor.
        shoot(run, BALL, BALL + 100);
    }

    /** The floor: the full-width image, two units tall, along the bottom. */
    static Texture floorTexture(BasketScreen screen) {
        // The floor is found by position and size alone, y 0 and a height of two PPM. The first
        // image that fits is taken, and a stage with none fails the test.
        for (Actor actor : screen.stage.getActors()) {
            if (actor instanceof Image && actor.getY() == 0 && actor.getHeight() == MainGame.PPM * 2) {
                return ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion().getTexture();
            }
        }
        throw new AssertionError("no floor");
    }

    @Test
    public void dragAimsReleaseThrowsAndABasketScoresWithStreakStarAndFullTime() throws Exception {
        // try-with-resources shuts the window even when an assertion fails, so each test gets its
        // own game with fresh preferences.
        try (GameRun run = new GameRun()) {
            BasketScreen screen = play(run);
            // Still pressed after the drag, so the aiming arrow is up and can be checked before
            // the release.
            run.press(BALL, BALL);
            run.drag(AIM_X, AIM_Y);
            run.run(() -> {
                // The arrow points away from the finger, one unit out from the ball.
                assertNotNull(screen.arrow.getStage());
                // From the finger at (78.52, 31.11) to the ball at (120, 120) is (41.48, 88.89),
                // about 65 degrees. The arrow's x is the ball's centre plus cos 65°, about 0.4226,
                // of one PPM.
                assertEquals(65f, screen.arrow.getRotation(), 1);
                assertEquals(BALL + 0.4226f * MainGame.PPM, screen.arrow.getX(), 2);
            });
            run.release(AIM_X, AIM_Y);
            run.run(() -> assertNull(screen.arrow.getStage()));
            // A first basket in a streak is worth 2.
            run.await("the ball in the basket", 4, () -> screen.hud.getScore() == 2);
            run.run(() -> {
                // contX counts the baskets in the current streak. The first basket also gives a
                // star and starts the time bar.
                assertEquals(1, screen.contX);
                assertEquals(1, screen.hud.getStars());
                assertTrue(screen.timeBar.isTimeOn());
            });
            // Pressing "a" brings a second basket, worth 4 in the streak, so the score reaches 2 +
            // 4 = 6.
            run.key("a");
            run.await("a second basket", 2, () -> screen.hud.getScore() == 2 + 4);
            run.run(() -> assertEquals(2, screen.contX));
        }
    }

    @Test
    public void streakAddsTwoPointsPerBasketInARowUpToTwenty() throws Exception {
        try (GameRun run = new GameRun()) {
            BasketScreen screen = play(run);
            run.run(() -> {
                // canasta() scores a basket without a throw. Each basket adds 2 × contX, and contX
                // is capped at 20. Baskets 1 to 20 give 2 + 4 + … + 40 = 420, and the 21st adds
                // the capped 40, making 460 with 21 stars.
                for (int i = 0; i < 21; i++) {
                    screen.canasta();
                }
                assertEquals(20, screen.contX);
                assertEquals(2 * (20 * 21 / 2) + 40, screen.hud.getScore());
                assertEquals(21, screen.hud.getStars());
            });
        }
    }

    @Test
    public void missedBallLandingResetsTheStreak() throws Exception {
        try (GameRun run = new GameRun()) {
            BasketScreen screen = play(run);
            run.run(() -> {
                // Two baskets: contX 2 and a score of 6.
                screen.canasta();
                screen.canasta();
            });
            miss(run);
            // The streak is reset when the missed ball lands, so the test waits for isTouchFloor
            // before checking contX.
            run.await("the ball on the floor", 2, () -> screen.ultimeBall.isTouchFloor());
            run.run(() -> {
                assertEquals(0, screen.contX);
                screen.canasta();
                // After the reset a basket is worth 2 again: 6 + 2 = 8.
                assertEquals(2 + 4 + 2, screen.hud.getScore());
            });
        }
    }

    @Test
    public void timeBarWarnsAtFiveSecondsAndABasketWhileTheLastBallIsInTheAirGoesOn() throws Exception {
        try (GameRun run = new GameRun()) {
            BasketScreen screen = play(run);
            miss(run);
            // Jumps the bar 22 s ahead in one call. The game keeps running, and a moment later the
            // bar shows the warning colour while time is still on.
            run.run(() -> screen.timeBar.act(22f));
            run.sleep(0.2);
            run.run(() -> assertEquals(MainGame.GAME_RUNNING, screen.GAME_STATUS));
            run.sleep(1.2);
            run.run(() -> {
                assertTrue(screen.timeBar.getColor().equals(Color.valueOf("e81e46")));
                assertTrue(screen.timeBar.isTimeOn());
            });
            // A lob straight up is still in the air when the time runs out: the game waits for it.
            shoot(run, BALL, AIM_Y);
            // Another 6 s runs the time out with the lob still up, so time goes off while the
            // status stays running.
            run.run(() -> screen.timeBar.act(6f));
            run.sleep(0.5);
            run.run(() -> {
                assertFalse(screen.timeBar.isTimeOn());
                assertFalse(screen.ultimeBall.isTouchFloor());
                assertEquals(MainGame.GAME_RUNNING, screen.GAME_STATUS);
            });
            // A basket while the lob is in the air puts time back on, so once the lob lands the
            // game carries on instead of ending.
            run.key("a");
            run.await("a basket", 2, () -> screen.hud.getScore() == 2);
            run.await("the lob on the floor", 4, () -> screen.ultimeBall.isTouchFloor());
            run.run(() -> {
                assertTrue(screen.timeBar.isTimeOn());
                assertEquals(MainGame.GAME_RUNNING, screen.GAME_STATUS);
            });
        }
    }

    @Test
    public void gameOverKeepsScoreAddsStarsSavesOnlyABeatenRecordAndEverySecondGameAsksForAnInterstitial() throws Exception {
        try (GameRun run = new GameRun()) {
            BasketScreen first = play(run);
            // The floor texture is taken before game over so its handle can be checked afterwards.
            // libGDX sets a deleted texture's handle to 0.
            Texture floor = run.call(() -> floorTexture(first));
            run.run(() -> {
                first.canasta();
                first.canasta();
            });
            miss(run);
            // Cleared here so that only errors from the switch to the menu count.
            run.glErrors.clear();
            // With no ball in the air, 30 s more ends the game.
            run.run(() -> first.timeBar.act(30));
            Menu menu = run.awaitScreen(Menu.class);
            // The fade-out's last frame draws nothing of the disposed stage; the floor is freed.
            assertEquals(List.of(), run.glErrors);
            assertEquals(0, floor.getTextureObjectHandle());
            run.run(() -> {
                // 2 + 4 = 6 beats the record of 0, so it is kept as both score and record and
                // written to the preferences. One star per basket gives 2.
                assertEquals(6, run.game.score);
                assertEquals(6, run.game.record);
                assertEquals(2, run.game.stars);
                assertEquals(6, run.game.pref.getInteger("record"));
                assertEquals(2, run.game.pref.getInteger("stars"));
                // "New Record" stands alone, without the plain score.
                assertNull(menu.score);
            });

            // The second game scores 2, below the record of 6, so the record and its preference
            // stay at 6 and the menu shows the plain score. Stars reach 3.
            BasketScreen second = play(run);
            run.run(second::canasta);
            miss(run);
            run.run(() -> second.timeBar.act(30));
            Menu again = run.awaitScreen(Menu.class);
            run.sleep(0.8);
            run.run(() -> {
                assertEquals(2, run.game.score);
                assertEquals(6, run.game.record);
                assertEquals(3, run.game.stars);
                assertEquals(6, run.game.pref.getInteger("record"));
                assertNotNull(again.score);
                // contAd back at 0 and one interstitial asked over two games match one request
                // every second game, with the counter reset when it asks.
                assertEquals(0, run.game.contAd);
            });
            assertEquals(1, run.asked.stream().filter("interstitial"::equals).count());
        }
    }

    @Test
    public void changePositionTakesTheBasketsBodyAndRimToItsNewPlace() throws Exception {
        try (GameRun run = new GameRun()) {
            BasketScreen screen = play(run);
            run.sleep(0.3);
            // The start position and the rim's colour just under the basket's point are read once
            // the screen has settled.
            float x0 = run.call(screen.basket::getX), y0 = run.call(screen.basket::getY);
            Color rim = run.pixel(x0, y0 - 3);
            // This seed moves the basket from 90% and 35% of the width to 60% and 34%.
            run.run(() -> {
                // Seeding MathUtils' shared random makes changePosition pick the same new place on
                // every run.
                MathUtils.random.setSeed(1);
                screen.basket.changePosition();
            });
            run.sleep(0.8);
            float x = run.call(screen.basket::getX), y = run.call(screen.basket::getY);
            // A move of more than two PPM in x keeps the old and new pixel samples apart.
            assertTrue(Math.abs(x - x0) > MainGame.PPM * 2);
            run.run(() -> {
                // The hoop's body is the one whose fixture has user data "sensor1". Its position
                // in metres times PPM must equal the basket's new position.
                Array<Body> bodies = new Array<>();
                screen.world.getBodies(bodies);
                Body hoop = null;
                for (Body body : bodies) {
                    for (Fixture fixture : body.getFixtureList()) {
                        if ("sensor1".equals(fixture.getUserData())) hoop = body;
                    }
                }
                assertEquals(x / MainGame.PPM, hoop.getPosition().x, 1e-3);
                assertEquals(y / MainGame.PPM, hoop.getPosition().y, 1e-3);
            });
            // The rim's front, under the net, hangs just below the basket's point, and the old place is bare.
            Color moved = run.pixel(x, y - 3), old = run.pixel(x0, y0 - 3), bare = Color.valueOf("446195");
            // The moved rim must match the old rim's colour, and the old place the background
            // colour, within 0.05 on each channel.
            assertArrayEquals(new float[]{rim.r, rim.g, rim.b, bare.r, bare.g, bare.b},
                    new float[]{moved.r, moved.g, moved.b, old.r, old.g, old.b}, 0.05f);
        }
    }

    @Test
    public void pauseFreezesPlayResumesAndMenuLeaves() throws Exception {
        try (GameRun run = new GameRun()) {
            BasketScreen screen = play(run);
            shoot(run, AIM_X, AIM_Y);
            run.sleep(0.2);
            // 28 units in from the top right corner is the pause button, tapped while the shot is
            // in flight.
            run.tap(MainGame.W - 28, MainGame.H - 28);
            run.sleep(0.5);
            // The ball's height is read after the pause and again 0.3 s later. An exact match
            // shows the physics has stopped.
            float y = run.call(() -> screen.ultimeBall.getPosY());
            run.sleep(0.3);
            run.run(() -> {
                assertEquals(MainGame.GAME_PAUSE, screen.GAME_STATUS);
                assertEquals(y, screen.ultimeBall.getPosY(), 0);
            });
            // Pausing asks for the banner and resuming hides it. Only the last request is checked,
            // because others come before it.
            assertEquals("banner true", run.asked.get(run.asked.size() - 1));

            // The pause menu's resume button sits 50 units above 40% of the height, and its menu
            // button 50 below.
            run.tap(MainGame.W * 0.5f, MainGame.H * 0.4f + 50);
            run.sleep(0.6);
            run.run(() -> {
                assertEquals(MainGame.GAME_RUNNING, screen.GAME_STATUS);
                assertTrue(screen.ultimeBall.getPosY() != y);
            });
            assertEquals("banner false", run.asked.get(run.asked.size() - 1));

            // Minimising the window is the system's pause.
            run.run(run.game::pause);
            run.sleep(0.4);
            // The game's pause(), as LWJGL3 calls it on minimising, leaves the screen in the same
            // paused state as the button.
            run.run(() -> assertEquals(MainGame.GAME_PAUSE, screen.GAME_STATUS));
            // Cleared so that only the switch back to the menu is checked for draws of the
            // disposed stage.
            run.glErrors.clear();
            run.tap(MainGame.W * 0.5f, MainGame.H * 0.4f - 50);
            run.awaitScreen(Menu.class);
            assertEquals(List.of(), run.glErrors);
        }
    }
}
