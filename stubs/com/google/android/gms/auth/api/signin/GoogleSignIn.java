// Stand-in for Google sign-in (served by no registry here). The sign-in intent stands for the
// account picker: its result intent names the chosen account in the extra
// AccountManager.KEY_ACCOUNT_NAME, or names none when the player backs out. A chosen account
// becomes the last signed-in account until signOut().
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

public class GoogleSignIn {
    static GoogleSignInAccount lastAccount;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }
}
