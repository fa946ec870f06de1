/*
 * The tests build MyFirebaseMessagingService with Robolectric, hand it RemoteMessages with chat
 * data, and inspect what reaches the shadow NotificationManager. Two tests follow a notification's
 * content intent into SplashActivity and on through the signed-in role's home screen to
 * ChatListActivity, then check the chat extras. The provider test posts pushes for two bookings
 * and expects two separate notifications, with the tapped one leading to its own booking. The
 * third test first opens the chat for one booking and expects a push for that booking to post
 * nothing, while a push for the sender's other booking still posts. The shadow class keeps the
 * service's logo decoding from throwing.
 */
package com.app.constructflowapp.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.app.constructflowapp.FCM.MyFirebaseMessagingService;
import com.app.constructflowapp.activity.ProviderDashboardActivity;
import com.app.constructflowapp.activity.ServiceSeekerHomeActivity;
import com.app.constructflowapp.activity.SplashActivity;
import com.app.constructflowapp.activity.chat.ChatListActivity;
import com.app.constructflowapp.activity.provider.MyBookingActivity;
import com.app.constructflowapp.utils.Constants;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.util.List;

/** J32: a push message becomes a system notification whose tap opens the splash screen, which routes a chat to the chat. */
@Config(shadows = PushMessageTest.AndroidBitmapFactory.class)
public class PushMessageTest extends ChatJobTest {

    /**
     * The service decodes the app's logo from the system resources, which lack it. Android's BitmapFactory then
     * returns null (it catches the failure); Robolectric's shadow throws instead. This one answers as Android does.
     */
    @Implements(BitmapFactory.class)
    public static class AndroidBitmapFactory extends ShadowBitmapFactory {
        @Implementation
        protected static Bitmap decodeResource(Resources res, int id, BitmapFactory.Options options) {
            try {
                // Tries Robolectric's own decoding first and only turns a missing resource into
                // null, so every other failure still propagates.
                return ShadowBitmapFactory.decodeResource(res, id, options);
            } catch (Resources.NotFoundException e) {
                return null;
            }
        }
    }

    /**
     * Builds the chat push as a data bundle. booking_id, user_id and name are the values the tap
     * route later hands to the chat as its extras.
     */
    private void push(String booking, String from, String name) {
        Bundle data = new Bundle();
        data.putString("from", "push host");
        data.putString("booking_id", booking);
        data.putString("user_id", from);
        data.putString("type", "chat");
        data.putString("name", name);
        data.putString("title", "New message");
        data.putString("body", name + ": Are you there?");
        // Each push creates a fresh service instance and calls onMessageReceived directly on the
        // test thread, so the notification is already posted when the call returns.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    private List<Notification> posted() {
        // Returns every notification still posted by the app, which is why the counts below grow
        // with each push.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void providerTapsAChatPushAndLandsInTheChat() throws Exception {
        String seeker = signUp("Sam Seeker", unique("sam") + "@mail.test", "seeker");
        String provider = signUp("Pat Plumber", unique("pat") + "@mail.test", "service provider");
        String other = signUp("Sue Second", unique("sue") + "@mail.test", "seeker");
        String booking = book(seeker, provider), otherBooking = book(other, provider);
        storeUser(provider, "3");
        push(booking, seeker, "Sam Seeker");
        push(otherBooking, other, "Sue Second");
        // Two pushes from different seekers about different bookings leave two notifications, so
        // the second does not replace the first.
        assertEquals(2, posted().size());
        // Selects the notification by its body text. get() fails the test if neither notification
        // carries Sam's text.
        Notification shown = posted().stream().filter(n -> "Sam Seeker: Are you there?"
                .equals(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())).findFirst().get();
        assertEquals("New message", shown.extras.getString(Notification.EXTRA_TITLE));
        // Sending the content intent records the launch on the application shadow instead of
        // starting the screen, so it is read back on the next line.
        shown.contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        // The splash screen's flag travels as the string "true", not as a boolean extra.
        assertEquals("true", tap.getStringExtra("fromnotification"));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        // Gives the splash screen three seconds of looper time before its next started activity is
        // read.
        idleFor(3000);
        // For a provider, the route runs splash, dashboard, bookings, then chat. Each next call
        // reads the activity the previous screen started.
        ProviderDashboardActivity dashboard = next(splash, ProviderDashboardActivity.class);
        MyBookingActivity bookings = next(dashboard, MyBookingActivity.class);
        ChatListActivity chat = next(bookings, ChatListActivity.class);
        // The chat is keyed to the pushing seeker and the booking from the tapped notification,
        // not to Sue's booking.
        assertEquals(seeker, chat.getIntent().getStringExtra(Constants.ARG_USER_ID));
        assertEquals(booking, chat.getIntent().getStringExtra(Constants.ARG_BOOKING_ID));
        assertEquals("Sam Seeker", chat.getIntent().getStringExtra(Constants.ARG_USER_NAME));
    }

    @Test
    public void seekerTapsAChatPushAndLandsInTheChat() throws Exception {
        String seeker = signUp("Sam Seeker", unique("sam") + "@mail.test", "seeker");
        String provider = signUp("Pat Plumber", unique("pat") + "@mail.test", "service provider");
        String booking = book(seeker, provider);
        storeUser(seeker, "2");
        push(booking, provider, "Pat Plumber");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                shadowOf(posted().get(0).contentIntent).getSavedIntent()).setup().get();
        idleFor(3000);
        // For a seeker, the route skips the bookings screen: splash, home, then chat.
        ServiceSeekerHomeActivity home = next(splash, ServiceSeekerHomeActivity.class);
        ChatListActivity chat = next(home, ChatListActivity.class);
        assertEquals(provider, chat.getIntent().getStringExtra(Constants.ARG_USER_ID));
        assertEquals(booking, chat.getIntent().getStringExtra(Constants.ARG_BOOKING_ID));
    }

    @Test
    public void chatPushForTheConversationOnScreenIsNotShown() throws Exception {
        String seeker = signUp("Sam Seeker", unique("sam") + "@mail.test", "seeker");
        String provider = signUp("Pat Plumber", unique("pat") + "@mail.test", "service provider");
        String booking = book(seeker, provider), otherBooking = book(seeker, provider);
        storeUser(provider, "3");
        // Only the chat being created for this sender and booking matters here, so the built
        // activity is not kept.
        Robolectric.buildActivity(ChatListActivity.class, new Intent(app, ChatListActivity.class)
                .putExtra(Constants.ARG_USER_ID, seeker).putExtra(Constants.ARG_USER_NAME, "Sam Seeker")
                .putExtra(Constants.ARG_BOOKING_ID, booking)).setup();
        push(booking, seeker, "Sam Seeker");
        // No notification is posted while the chat for that booking is open.
        assertEquals(0, posted().size());
        push(otherBooking, seeker, "Sam Seeker");
        // The same sender with a different booking still gets a notification, so suppression
        // depends on the booking and not only on the user.
        assertEquals(1, posted().size());
    }
}
