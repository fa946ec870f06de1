// Stand-in for Play services' GoogleSignInClient (com.google.android.gms.auth.api.signin): gives the intent of
// the sign-in screen. No activity here answers it; its result is read by GoogleSignIn.getSignedInAccountFromIntent.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.api.signin.SIGN_IN");
    }
}
