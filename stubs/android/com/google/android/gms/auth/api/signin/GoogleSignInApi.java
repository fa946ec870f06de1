// Stand-in for Play services' GoogleSignInApi (com.google.android.gms.auth.api.signin): reads the result of a
// sign-in screen. Any result that comes back with data is a sign-in with the account of the setting
// (see GoogleSignInAccount); a screen closed without data is a failed sign-in.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInApi {
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        return new GoogleSignInResult(data == null ? null : GoogleSignInAccount.fromSetting());
    }
}
