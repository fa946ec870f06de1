// Stand-in for Firebase Auth's FirebaseAuth (com.google.firebase.auth). There is no Firebase host here: a
// credential that carries a token signs in the user whose id, name and e-mail come from the system properties
// constructflow.signin.id, constructflow.signin.name and constructflow.signin.email; one without a token fails.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** The signed-in user, or null before a sign-in. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.token == null || credential.token.isEmpty()) {
            return Task.forException(new IllegalArgumentException("The sign-in credential has no token"));
        }
        currentUser = new FirebaseUser(System.getProperty("constructflow.signin.id", "100001"),
                System.getProperty("constructflow.signin.name", "Sign-in User"),
                System.getProperty("constructflow.signin.email", "signin.user@example.com"));
        return Task.forResult(new AuthResult());
    }
}
