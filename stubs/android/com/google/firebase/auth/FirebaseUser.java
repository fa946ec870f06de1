// Stand-in for Firebase Auth's FirebaseUser (com.google.firebase.auth): the signed-in user.
package com.google.firebase.auth;

/**
 * Holds only a uid, name and e-mail set at creation, unlike Firebase's abstract FirebaseUser.
 */
public class FirebaseUser {
    private final String uid;
    private final String displayName;
    private final String email;

    FirebaseUser(String uid, String displayName, String email) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }
}
