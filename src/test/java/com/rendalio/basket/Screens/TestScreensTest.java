/*
 * Opens the two test screens from the menu by key and drives them with taps and drags through
 * GameRun. The leader test taps buttons on one row across two openings of LeaderScreen. It then
 * compares the ordered "message" requests recorded in run.asked. The throw test records the ball's
 * physics position every frame and checks the aim dot, the flight, a bounce and the reset.
 */
package com.rendalio.basket.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.rendalio.basket.MainGame;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/** The two test screens, opened from the menu with the keys L and G. */
public class TestScreensTest {

    @Test
    public void keyLOpensLeaderScreenWhoseButtonsSignInSubmitTheRecordShowTheBoardAndSignOut() throws Exception {
        try (GameRun run = new GameRun()) {
            run.awaitScreen(Menu.class);
            // Set before opening, so the expected list carries 12 in its third message.
            run.run(() -> run.game.record = 12);
            run.key("l");
            LeaderScreen screen = run.awaitScreen(LeaderScreen.class);
            // Not signed in yet, so logOut is null.
            run.run(() -> assertNull(screen.logOut));
            // All buttons share y = H·0.5 + 0.75·PPM. Each tap lands 0.75·PPM right of a width
            // mark: 0, 0.5·W and 0.75·W here, and 0.25·W after reopening.
            float y = MainGame.H * 0.5f + MainGame.PPM * 0.75f, half = MainGame.PPM * 0.75f;
            run.tap(half, y);
            run.tap(MainGame.W * 0.5f + half, y);
            run.tap(MainGame.W * 0.75f + half, y);
            // Signed in now, which the screen reads when it opens again.
            run.run(() -> run.game.setScreen(new Menu(run.game)));
            run.key("l");
            // The identity check matters: the old LeaderScreen stays current until the switch, so
            // instanceof alone would pass at once.
            run.await("LeaderScreen again", 5, () -> run.game.getScreen() != screen && run.game.getScreen() instanceof LeaderScreen);
            run.tap(MainGame.W * 0.25f + half, y);
            // Only requests starting with "message" are compared, in the order they were made.
            assertEquals(List.of("message 4 0", "message 6 0", "message 6 12", "message 7 0", "message 5 0"),
                    run.asked.stream().filter(a -> a.startsWith("message")).collect(Collectors.toList()));
        }
    }

    @Test
    public void keyGOpensBasketScreen2WhereDraggingAimsReleasingThrowsAndATouchElsewhereResets() throws Exception {
        try (GameRun run = new GameRun()) {
            run.awaitScreen(Menu.class);
            run.key("g");
            BasketScreen2 screen = run.awaitScreen(BasketScreen2.class);
            run.sleep(0.2);
            float ball = MainGame.PPM * 10;
            // The ball rests at (10, 10) in physics units, which is 10·PPM in window pixels.
            run.press(ball, ball);
            run.drag(ball - 50, ball - 50);
            // The aim dot, one unit from the ball along the aim, read in window pixels as the stage's viewport maps it.
            float dot = ball + MainGame.PPM * 0.7071f;
            // 0.7071 ≈ 1/√2 splits one unit along the 45° aim between x and y. The plus sign puts
            // the dot opposite the drag, and it must be exactly WHITE.
            assertEquals(Color.WHITE, run.pixel(dot, dot));
            List<float[]> path = new CopyOnWriteArrayList<>();
            // The frame callback fills this list while this thread reads it later, hence a
            // copy-on-write list.
            run.everyFrame(() -> path.add(new float[]{screen.ball.getXb2d(), screen.ball.getYb2d()}));
            run.release(ball - 50, ball - 50);
            run.sleep(2.5);
            // Replacing the callback stops the recording before the path is read.
            run.everyFrame(() -> { });
            // Thrown up and to the right, away from the finger; it stays inside the walls and bounces.
            assertTrue(path.get(path.size() / 20)[0] > 10 && path.get(path.size() / 20)[1] > 10);
            boolean fell = false, bounced = false;
            // Starting at 1 keeps i − 1 valid, so the first sample serves only as the reference
            // for the second.
            for (int i = 1; i < path.size(); i++) {
                float[] p = path.get(i);
                // Each later sample stays more than 0.4 units inside both side walls and above y =
                // 0.4.
                assertTrue(p[0] > 0.4f && p[0] < MainGame.W_B2D - 0.4f && p[1] > 0.4f);
                fell |= p[1] < path.get(i - 1)[1];
                // A bounce is a rise of more than 1e-4 after any fall, so tiny upward jitter does
                // not count.
                bounced |= fell && p[1] > path.get(i - 1)[1] + 1e-4f;
            }
            assertTrue(bounced);

            // A tap far from the ball, at (0.1·W, 0.9·H), puts it back at (10, 10) within 1e-3.
            run.tap(MainGame.W * 0.1f, MainGame.H * 0.9f);
            run.sleep(0.3);
            run.run(() -> {
                assertEquals(10, screen.ball.getXb2d(), 1e-3);
                assertEquals(10, screen.ball.getYb2d(), 1e-3);
            });
        }
    }
}
