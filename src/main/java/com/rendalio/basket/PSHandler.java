/*
 * Wraps Google Play Games sign-in and leaderboard access for an Android activity. All of its state
 * is static, so every instance shares the activity and account of the one constructed last. logIn
 * stores a score and starts the sign-in activity. The hosting activity must pass its activity
 * result to result(), which on success saves the account, submits the stored score, opens the
 * leaderboard and sets the popup view. The leaderboard and score calls read the account set by
 * result() or refreshed by isLogged, so one of those must run first.
 */
package com.rendalio.basket;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class PSHandler {
    /**
     * result() matches this code to recognise a sign-in reply.
     */
    private static final int REQUEST_CODE = 100;
    private static GoogleSignInOptions gso;
    private static GoogleSignInClient gsi;
    private static Activity activity;
    private static GoogleSignInAccount account;
    /**
     * The score passed to logIn is kept here until sign-in succeeds and it can be submitted.
     */
    private static int iniscore;

    public PSHandler(Activity activity) {
        PSHandler.activity = activity;
        // The options ask for the standard Games sign-in plus the user's profile.
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).requestProfile().build();
        gsi = GoogleSignIn.getClient(activity, gso);
    }

    public void logIn(int s) {
        iniscore = s;
        Intent signIntent = gsi.getSignInIntent();
        // The outcome arrives later through the activity's onActivityResult, not as a return
        // value.
        activity.startActivityForResult(signIntent, REQUEST_CODE);
    }

    public void logOut() {
        // Completion is ignored, and the cached account is not cleared; isLogged reads the sign-in
        // state again.
        gsi.signOut().addOnCompleteListener(activity,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                    }
                });
    }

    public void showLeaderBoard() {
        Games.getLeaderboardsClient(activity, account).
                getLeaderboardIntent(activity.getString(R.string.leaderboard_best_shooters)).
                addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        // Request code 0 differs from REQUEST_CODE, so result() ignores the
                        // leaderboard screen's return.
                        activity.startActivityForResult(intent, 0);
                    }
                });
    }

    public void updateScore(int score) {
        // The score is submitted without waiting for or checking the outcome.
        Games.getLeaderboardsClient(activity, account).submitScore(activity.getString(R.string.leaderboard_best_shooters), score);
    }

    public boolean isLogged() {
        // Besides reporting sign-in, this refreshes the cached account that the other calls use.
        account = GoogleSignIn.getLastSignedInAccount(activity.getApplicationContext());
        return account != null;
    }

    public void result(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            System.out.println("Dentro Request Code");
            if (result.isSuccess()) {
                account = result.getSignInAccount();
                // account is assigned first because updateScore, showLeaderBoard and welcomePopup
                // all read it.
                updateScore(iniscore);
                showLeaderBoard();
                welcomePopup();
            } else {
                String message = result.getStatus().getStatusMessage();
                // When the status carries no message, a network hint is shown instead.
                if (message==null || message.isEmpty()) {
                    message = "Error: Check your network connection.";
                }
               Toast.makeText(activity, ""+message, Toast.LENGTH_LONG).show();
            }
        }
    }

    public void welcomePopup(){
        final GamesClient gc = Games.getGamesClient(activity, account);
        gc.setGravityForPopups(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // The cast requires the activity to be an AndroidLauncher, whose gameview hosts the Games
        // popups at the top centre.
        AndroidLauncher launcher = (AndroidLauncher) activity;
        gc.setViewForPopups(launcher.gameview);
    }
}
