// Stand-in for Firebase Auth's AuthCredential (com.google.firebase.auth): a sign-in provider's token, given to
// FirebaseAuth.signInWithCredential.
package com.google.firebase.auth;

public class AuthCredential {
    final String token;

    AuthCredential(String token) {
        this.token = token;
    }
}
