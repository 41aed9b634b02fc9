// Stand-in for Google sign-in's account (served by no registry here).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    @Override
    public String toString() {
        return email;
    }
}
