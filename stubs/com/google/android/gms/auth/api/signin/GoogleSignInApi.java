// Stand-in for Google sign-in's result reader (served by no registry here): see GoogleSignIn.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Intent;

import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (name == null) {
            // Failure here gets a Status without a code, whereas Play services reports why sign-in
            // failed.
            return new GoogleSignInResult(null, new Status(null));
        }
        GoogleSignIn.lastAccount = new GoogleSignInAccount(name);
        return new GoogleSignInResult(GoogleSignIn.lastAccount, new Status(null));
    }
}
