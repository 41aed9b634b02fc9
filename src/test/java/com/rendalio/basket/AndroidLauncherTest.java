/*
 * Drives AndroidLauncher under Robolectric through the AdHandler it hands to the game, checking
 * the layout and life cycle, banner, interstitial and rewarded video, and the Play Games messages
 * from sign-in to sign-out. Ad loads and service replies land on the main looper, so each request
 * is followed by idle() before its effect is checked. network() takes the connection away and
 * gives it back to make loads fail. Play Games requests come back through ShadowActivity: a test
 * reads the activity started for a result and feeds a result back into the launcher.
 */
package com.rendalio.basket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.games.LeaderboardsClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The phone's side: AndroidLauncher as Robolectric starts it, driven through the AdHandler it gives MainGame. */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    /**
     * Runs the tasks queued on the main looper, so that posted work and load callbacks have taken
     * effect before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The active network saved by network(false) so that network(true) can put it back. It is null
     * until network(false) has run once.
     */
    private static NetworkInfo connected;

    /**
     * Turning off saves the current active network before clearing it, and turning on restores the
     * saved one, so calls must come in off-then-on order.
     */
    private static void network(boolean on) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!on) {
            connected = connectivity.getActiveNetworkInfo();
        }
        shadowOf(connectivity).setActiveNetworkInfo(on ? connected : null);
    }

    /**
     * Builds the activity through create, start and resume, then drains the looper so the startup
     * loads have answered.
     */
    private static AndroidLauncher start() {
        AndroidLauncher activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void startLaysOutGameUnderBannerAndPassesOnPauseResumeDestroy() {
        // Built with a controller rather than start(), so the test can drive pause, resume and
        // destroy itself.
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).create().start().resume();
        AndroidLauncher activity = controller.get();
        RelativeLayout layout = (RelativeLayout) activity.banner.getParent();
        assertSame(activity.gameview, layout.getChildAt(0));
        assertSame(activity.banner, layout.getChildAt(1));
        // getRules() is indexed by rule verb, and TRUE marks a rule that is set: the banner sits
        // at the bottom centre, drawn over the game view, which is child 0.
        int[] rules = ((RelativeLayout.LayoutParams) activity.banner.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);

        // Paused, the banner and the video hold their loads' answers until resumed.
        controller.pause();
        activity.adHandler.showVideo();
        idle();
        assertEquals(0, activity.banner.getChildCount());
        assertFalse(activity.adHandler.isLodedVideo());
        controller.resume();
        idle();
        // Once resumed, the held answers come through: the banner gains its one child and the
        // video counts as loaded.
        assertEquals(1, activity.banner.getChildCount());
        assertTrue(activity.adHandler.isLodedVideo());

        // Destroyed, the banner is emptied and the video no longer plays.
        controller.pause().stop().destroy();
        assertEquals(0, activity.banner.getChildCount());
        activity.adHandler.showVideo();
        idle();
        assertEquals(0, activity.adHandler.getReward());
    }

    @Test
    public void showBannerShowsAndHidesIt() {
        AndroidLauncher activity = start();
        activity.adHandler.showBanner(false);
        idle();
        // Each visibility change is posted, hence the idle() before each check. GONE also takes
        // the banner out of the layout.
        assertEquals(View.GONE, activity.banner.getVisibility());
        activity.adHandler.showBanner(true);
        idle();
        assertEquals(View.VISIBLE, activity.banner.getVisibility());
    }

    @Test
    public void interstitialLoadsAtStartAndReloadsAfterShowing() {
        AndroidLauncher activity = start();
        assertTrue(activity.adHandler.isIntLoaded());
        activity.adHandler.showInt();
        // runOneTask rather than idle() runs only the show, so the gap before the reload answers
        // can be seen.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // Shown and closed: the next one is loading, and is loaded once answered.
        assertFalse(activity.adHandler.isIntLoaded());
        idle();
        assertTrue(activity.adHandler.isIntLoaded());
    }

    @Test
    public void failedInterstitialLoadsAgainOnTheNextAsk() {
        // With the network off from the start, the startup interstitial load fails. With the
        // network back, the next showInt call leaves one loaded.
        network(false);
        AndroidLauncher activity = start();
        assertFalse(activity.adHandler.isIntLoaded());
        network(true);
        activity.adHandler.showInt();
        idle();
        assertTrue(activity.adHandler.isIntLoaded());
    }

    @Test
    public void rewardedVideoLoadsOnFirstAskPlaysOnTheNextAndRewardsOnce() {
        AndroidLauncher activity = start();
        // The first showVideo only loads, as the two toasts and a reward still at 0 show. The
        // second call plays it, sets a positive reward and uses the loaded video up.
        activity.adHandler.showVideo();
        idle();
        assertTrue(ShadowToast.showedToast("LOADING VIDEO..."));
        assertTrue(ShadowToast.showedToast("LOADED VIDEO !!!"));
        assertTrue(activity.adHandler.isLodedVideo());
        assertEquals(0, activity.adHandler.getReward());

        activity.adHandler.showVideo();
        idle();
        assertTrue(activity.adHandler.getReward() > 0);
        assertFalse(activity.adHandler.isLodedVideo());
        // resetReward is how a reward is taken, so getReward reads 0 after it until another video
        // plays.
        activity.adHandler.resetReward();
        assertEquals(0, activity.adHandler.getReward());
    }

    @Test
    public void rewardedVideoWithoutNetworkFailsWithToastAndRetriesOnTheNextAsk() {
        AndroidLauncher activity = start();
        // The launcher starts with the network, so only the video load sees it off. The first ask
        // fails with a toast, and the ask after the network returns loads.
        network(false);
        activity.adHandler.showVideo();
        idle();
        assertTrue(ShadowToast.showedToast("FAILED TO LOAD VIDEO. \nCHECK YOUR NETWORK CONNECTION"));
        assertFalse(activity.adHandler.isLodedVideo());
        network(true);
        activity.adHandler.showVideo();
        idle();
        assertTrue(activity.adHandler.isLodedVideo());
    }

    /**
     * Takes the next activity started for a result, checks that it is the leaderboard view for the
     * board id, and returns the scores in its extras. Each call consumes one started intent, so
     * calls must match the boards shown one for one.
     */
    private static long[] scoresOnBoard(ShadowActivity shadow) {
        Intent board = shadow.getNextStartedActivityForResult().intent;
        assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARD, board.getAction());
        assertEquals("best_shooters", board.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
        return board.getLongArrayExtra(LeaderboardsClient.EXTRA_SCORES);
    }

    @Test
    public void playGamesSignsInWithScoreThenSubmitsShowsWelcomesAndSignsOut() {
        AndroidLauncher activity = start();
        ShadowActivity shadow = shadowOf(activity);
        // Message 4, with score 42, starts sign-in: an activity started for a result under request
        // code 100.
        activity.adHandler.sendMessage(4, 42);
        idle();
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, signIn.intent.getAction());
        assertEquals(100, signIn.requestCode);

        // A RESULT_OK carrying an account name completes sign-in. The launcher then submits the
        // score given with message 4, so 42 ends the board, and greets the account by name.
        shadow.receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "player@example.com"));
        assertTrue(activity.adHandler.isLoggedPS());
        long[] scores = scoresOnBoard(shadow);
        assertEquals(42, scores[scores.length - 1]);
        assertTrue(ShadowToast.showedToast("Welcome back, player@example.com"));

        // Message 6 submits 57 and message 7 opens the board again, whose last two scores are 42
        // and then 57.
        activity.adHandler.sendMessage(6, 57);
        activity.adHandler.sendMessage(7, 0);
        idle();
        scores = scoresOnBoard(shadow);
        assertArrayEquals(new long[]{42, 57}, new long[]{scores[scores.length - 2], scores[scores.length - 1]});

        // With the toasts reset, the greeting found next can only come from message 8.
        ShadowToast.reset();
        activity.adHandler.sendMessage(8, 0);
        idle();
        assertTrue(ShadowToast.showedToast("Welcome back, player@example.com"));

        // Message 5 signs out.
        activity.adHandler.sendMessage(5, 0);
        idle();
        assertFalse(activity.adHandler.isLoggedPS());
    }

    @Test
    public void playGamesSignInBackedOutToastsAndSubmitsNothing() {
        AndroidLauncher activity = start();
        ShadowActivity shadow = shadowOf(activity);
        // Message 5 before message 4 makes the attempt start from signed out. Score 13 rides on
        // the sign-in request.
        activity.adHandler.sendMessage(5, 0);
        activity.adHandler.sendMessage(4, 13);
        idle();
        // A RESULT_CANCELED with an empty intent is a backed-out sign-in: it gives a network error
        // toast, the player stays signed out, and no board is started, so 13 is never submitted.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, new Intent());
        assertTrue(ShadowToast.showedToast("Error: Check your network connection."));
        assertFalse(activity.adHandler.isLoggedPS());
        assertNull(shadow.getNextStartedActivityForResult());

        // A result under another request code is not a sign-in result.
        activity.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "player@example.com"));
        assertFalse(activity.adHandler.isLoggedPS());
    }
}
