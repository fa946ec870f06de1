// Stand-in for Firebase's FirebaseMessagingService (com.google.firebase.messaging): an Android Service whose
// subclass gets new push tokens and push messages. There is no push host here: whatever delivers a message
// (a test) calls onMessageReceived or onNewToken on the service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
