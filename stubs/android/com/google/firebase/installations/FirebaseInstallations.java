// Stand-in for Firebase's FirebaseInstallations (com.google.firebase.installations): this installation's auth
// token, made here as a random value and renewed when a refresh is forced.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseInstallations {
    private static final FirebaseInstallations instance = new FirebaseInstallations();
    private String token;

    private FirebaseInstallations() {
    }

    public static FirebaseInstallations getInstance() {
        return instance;
    }

    public synchronized Task<InstallationTokenResult> getToken(boolean forceRefresh) {
        if (token == null || forceRefresh) {
            token = UUID.randomUUID().toString();
        }
        return Task.forResult(new InstallationTokenResult(token));
    }
}
