/*
 * Checks where the launcher sends the user. Each test may store a user id and role, builds
 * SplashActivity from a launch intent, and lets its clock run past the splash delay. It then
 * inspects the one activity the launcher started, including how notification extras are handed on.
 */
package com.app.constructflowapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.app.constructflowapp.activity.InfoActivity;
import com.app.constructflowapp.activity.ProviderDashboardActivity;
import com.app.constructflowapp.activity.ServiceSeekerHomeActivity;
import com.app.constructflowapp.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J1: the launcher routes by the stored user and role, passing push extras on. */
public class SplashActivityTest extends AppTest {

    private Intent routeFrom(Intent launch) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Three seconds of looper time must cover the splash delay. If they don't,
        // getNextStartedActivity returns null and the assertions throw.
        idleFor(3000);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void signedOutUserSeesTheIntro() {
        Intent next = routeFrom(new Intent());
        assertEquals(InfoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void storedProviderGoesToTheDashboardWithThePushExtras() {
        storeUser("7", "3");
        Intent next = routeFrom(new Intent().putExtra("booking_id", "12").putExtra("type", "chat"));
        assertEquals(ProviderDashboardActivity.class.getName(), next.getComponent().getClassName());
        // Loose push extras arrive flat on the launch intent. The launcher must set
        // fromnotification to the string "true" and copy them into a notificationData bundle.
        assertEquals("true", next.getStringExtra("fromnotification"));
        Bundle data = next.getBundleExtra("notificationData");
        assertEquals("12", data.getString("booking_id"));
        assertEquals("chat", data.getString("type"));
    }

    @Test
    public void storedSeekerGoesHomeWithAReadyNotificationBundle() {
        storeUser("8", "2");
        Bundle data = new Bundle();
        data.putString("booking_id", "5");
        // Here the launch intent already carries the bundle, so its booking_id must reach the
        // seeker home as given.
        Intent next = routeFrom(new Intent().putExtra("fromnotification", "true").putExtra("notificationData", data));
        assertEquals(ServiceSeekerHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getBundleExtra("notificationData").getString("booking_id"));
    }
}
