// Stand-in for Play services' GoogleSignInAccount (com.google.android.gms.auth.api.signin): the signed-in Google
// account. Its id, name and e-mail come from the system properties constructflow.signin.id,
// constructflow.signin.name and constructflow.signin.email; each sign-in gets a new id token.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

import java.util.UUID;

public class GoogleSignInAccount {
    private final String id;
    private final String displayName;
    private final String email;
    private final String idToken;

    private GoogleSignInAccount(String id, String displayName, String email, String idToken) {
        this.id = id;
        this.displayName = displayName;
        this.email = email;
        this.idToken = idToken;
    }

    static GoogleSignInAccount fromSetting() {
        return new GoogleSignInAccount(System.getProperty("constructflow.signin.id", "100001"),
                System.getProperty("constructflow.signin.name", "Sign-in User"),
                System.getProperty("constructflow.signin.email", "signin.user@example.com"),
                UUID.randomUUID().toString());
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getIdToken() {
        return idToken;
    }

    /** The first word of the name. */
    public String getGivenName() {
        int space = displayName.indexOf(' ');
        return space < 0 ? displayName : displayName.substring(0, space);
    }

    /** The name after its first word, or null for a one-word name. */
    public String getFamilyName() {
        int space = displayName.indexOf(' ');
        return space < 0 ? null : displayName.substring(space + 1);
    }

    /** The setting gives no photo. */
    public Uri getPhotoUrl() {
        return null;
    }
}
