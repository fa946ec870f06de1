// Stand-in for Firebase Auth's FacebookAuthProvider (com.google.firebase.auth): a credential from a Facebook sign-in.
package com.google.firebase.auth;

public class FacebookAuthProvider {
    private FacebookAuthProvider() {
    }

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential(accessToken);
    }
}
