// Stand-in for Google Play Games' popups (served by no registry here): once a view is given, the
// signed-in player's welcome shows as a toast at the popups' gravity.
package com.google.android.gms.games;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class GamesClient {
    private final Activity activity;
    private final GoogleSignInAccount account;
    private int gravity;

    GamesClient(Activity activity, GoogleSignInAccount account) {
        this.activity = activity;
        this.account = account;
    }

    public void setGravityForPopups(int gravity) {
        this.gravity = gravity;
    }

    public void setViewForPopups(View view) {
        if (account != null && view != null) {
            Toast toast = Toast.makeText(activity, "Welcome back, " + account, Toast.LENGTH_SHORT);
            toast.setGravity(gravity, 0, 0);
            toast.show();
        }
    }
}
