// Stand-in for Firebase Auth's GoogleAuthProvider (com.google.firebase.auth): a credential from a Google sign-in.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    /** The credential carries the id token, or the access token when there is no id token. */
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken != null ? idToken : accessToken);
    }
}
