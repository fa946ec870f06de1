/*
 * Receives Firebase Cloud Messaging callbacks. A refreshed registration token is saved to
 * preferences and rebroadcast inside the app. A data message becomes a system notification that
 * opens SplashActivity. onMessageReceived copies known keys from the data payload into a Bundle
 * and checks whether the user is already viewing the matching chat; only if not does it hand
 * title, body and Bundle to sendNotification. The static count is shared by every post: it serves
 * as the notification id and the PendingIntent request code, and it goes up by one after each
 * post, so notifications stack instead of replacing one another.
 */
package com.app.constructflowapp.FCM;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.constructflowapp.R;
import com.app.constructflowapp.activity.SplashActivity;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.Pref;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    private static int count = 0;

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // The token is stored as "" + s, so a null token would be saved as the text "null". The
        // broadcast below carries the token unchanged under the "token" extra to receivers
        // registered with LocalBroadcastManager for the "tokenReceiver" action.
        Pref.setValue(getApplicationContext(), Constants.PREF_DEVICE_TOKEN, "" + s);
        Log.e("Fire PREF_TOKEN", "token refreshed");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent("tokenReceiver");
        intent.putExtra("token", s);
        localBroadcastManager.sendBroadcast(intent);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.e(TAG, "From: " + remoteMessage.getFrom());
        if (remoteMessage == null) {
            return;
        }

        // The notification payload is only logged and nothing below reads it, so the title and
        // body the user sees come from the data map.
        if (remoteMessage.getNotification() != null) {
            Log.e(TAG, "Notification Body: " + remoteMessage.getNotification().getTitle());
            Log.e(TAG, "Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // A message with an empty data map posts nothing.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());

            // booking_id and type start as empty strings so the chat check below can call equals
            // on them even when their keys are absent.
            String booking_id = "", from_id = "", type = "";
            // Only keys present in the payload are copied, so the Bundle holds some subset of
            // booking_id, user_id, contact_id, type, name and profile_pic.
            Bundle bundle = new Bundle();
            if (remoteMessage.getData().containsKey("booking_id")) {
                booking_id = remoteMessage.getData().get("booking_id");
                bundle.putString("booking_id", booking_id);
            }
            if (remoteMessage.getData().containsKey("user_id")) {
                from_id = remoteMessage.getData().get("user_id");
                bundle.putString("user_id", from_id);
            }
            if (remoteMessage.getData().containsKey("contact_id")) {
                String contact_id = remoteMessage.getData().get("contact_id");
                bundle.putString("contact_id", contact_id);
            }
            if (remoteMessage.getData().containsKey("type")) {
                type = remoteMessage.getData().get("type");
                bundle.putString("type", type);
            }
            if (remoteMessage.getData().containsKey("name")) {
                String name = remoteMessage.getData().get("name");
                bundle.putString("name", name);
            }
            if (remoteMessage.getData().containsKey("profile_pic")) {
                String profileimage = remoteMessage.getData().get("profile_pic");
                bundle.putString("profile_pic", profileimage);
            }
            // Missing body or title keys give null here, and that null is passed on as the
            // notification text.
            String message = remoteMessage.getData().get("body");
            String title = remoteMessage.getData().get("title");

            // Skip the notification while the chat for this booking is already open
            boolean flag = !(Pref.getValue(this, Constants.CURRENT_SCREEN, "").equals(Constants.SCREEN_CHAT)
                    && type.equals("chat")
                    && Pref.getValue(this, Constants.PREF_CHAT_BOOKING_ID, "0").equals(booking_id));

            // Example: with CURRENT_SCREEN equal to SCREEN_CHAT, type "chat" and a stored chat
            // booking of "12", a message for booking "12" is dropped, while one for "13" still
            // notifies. With no stored booking, the default "0" matches only if booking_id is
            // itself "0".
            if (flag) {
                // The current static count is passed in, so the number shown on the notification
                // equals the id it is posted under.
                sendNotification(message, title, count, bundle);
            }
        }
    }


    /**
     * The count parameter hides the static field of the same name. Plain count below is the value
     * passed in, while MyFirebaseMessagingService.count is the field that is read for the id and
     * then incremented.
     */
    private void sendNotification(String messageBody, String title, int count, Bundle bundle) {
        Intent intent;
        // A non-empty stored user id counts as logged in. Only then are the payload extras
        // attached, flagged by fromnotification set to the string "true".
        if (Pref.getValue(this, Constants.PREF_USERID, "") != null && !Pref.getValue(this,
                Constants.PREF_USERID, "").equals("")) {
            intent = new Intent(this, SplashActivity.class);
            intent.putExtra("fromnotification", "true");
            if (bundle != null)
                intent.putExtra("notificationData", bundle);

        } else {
            // Without a logged-in user, a tap just starts SplashActivity with no extras.
            intent = new Intent(this, SplashActivity.class);

        }

        // NEW_TASK lets the activity start from a service context, and CLEAR_TASK removes whatever
        // task the app already had, so a tap always begins from SplashActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Each notification's request code is the count it is posted under, so each tap keeps
        // its own extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, MyFirebaseMessagingService.count,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The channel id is a fixed string shared by every notification this service posts.
        String NOTIFICATION_CHANNEL_ID = "4655";
        CharSequence notify_channel = getString(R.string.app_name);
        // Channels exist only from Android O. Creating one again with the same id keeps the
        // existing channel's settings, so changing lights or vibration here does not reach devices
        // that already created it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    notify_channel,
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setShowBadge(true);
            // The pattern alternates wait and vibrate durations in milliseconds, starting with a
            // wait.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            notificationManager.createNotificationChannel(notificationChannel);
        }
        // On O and later, the channel's importance, lights and vibration govern alerting; the
        // builder's sound and lights settings take effect on older versions.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this,
                NOTIFICATION_CHANNEL_ID);


        // The two branches build the same notification, except that the later branch also sets
        // public lock-screen visibility and turns colorizing off.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.splash_logo);

            notificationBuilder.setSmallIcon(R.drawable.splash_logo)
                    .setContentTitle(title)
                    .setContentText(messageBody)
                    .setTicker("")
                    .setLargeIcon(bitmap)
                    .setSound(uri)
                    .setAutoCancel(true)
                    .setNumber(count)
                    .setColor(ContextCompat.getColor(this, R.color.app_yellow))
                    .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                    .setLights(Color.RED, 500, 500)
                    .setContentIntent(pendingIntent);

            // BigTextStyle lets the expanded notification show the whole body rather than one
            // truncated line.
            notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody));
            notificationManager.notify(MyFirebaseMessagingService.count,
                    notificationBuilder.build());
            // Incrementing after notify gives the next notification a fresh id. Because the field
            // is static, it starts again at 0 whenever the process is recreated.
            MyFirebaseMessagingService.count++;
        } else {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.splash_logo);

            notificationBuilder.setSmallIcon(R.drawable.splash_logo)
                    .setContentTitle(title)
                    .setContentText(messageBody)
                    .setTicker("")
                    .setLargeIcon(bitmap)
                    .setColor(ContextCompat.getColor(this, R.color.app_yellow))
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setColorized(false)
                    .setSound(uri)
                    .setAutoCancel(true)
                    .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                    .setNumber(count)
                    .setLights(Color.RED, 500, 500)
                    .setContentIntent(pendingIntent);

            notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody));

            notificationManager.notify(MyFirebaseMessagingService.count,
                    notificationBuilder.build());
            // Same increment as the other branch, keeping ids distinct across posts.
            MyFirebaseMessagingService.count++;
        }
    }
}
