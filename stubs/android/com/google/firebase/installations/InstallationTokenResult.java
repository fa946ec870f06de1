// Stand-in for Firebase's InstallationTokenResult (com.google.firebase.installations): an installation token.
package com.google.firebase.installations;

public class InstallationTokenResult {
    private final String token;

    InstallationTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
