// Stand-in for Play services' GoogleSignIn (com.google.android.gms.auth.api.signin). There is no Google account
// service here: the sign-in screen's result, whatever it carries, signs in the account of the setting
// (see GoogleSignInAccount); a screen closed without data is a failed sign-in.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return Task.forException(new ApiException("Google sign-in was closed without an account"));
        }
        return Task.forResult(GoogleSignInAccount.fromSetting());
    }
}
