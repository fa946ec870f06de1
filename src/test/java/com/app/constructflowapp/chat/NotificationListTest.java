/*
 * The first test gathers a provider's stored notifications from a booking, a remind request and a
 * chat message, runs the server's push action, then opens the list from the dashboard and expects
 * those exact texts in newest-first order with the no-data view hidden. The second test signs in a
 * seeker who has nothing stored and expects the no-data view shown and the nested content hidden.
 */
package com.app.constructflowapp.chat;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.activity.NotificationListActivity;
import com.app.constructflowapp.activity.ProviderDashboardActivity;
import com.github.nkzawa.socketio.client.Socket;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** J30: the notification list shows what the server stored for the user, newest first, or the no-data view. */
public class NotificationListTest extends ChatJobTest {

    @Test
    public void providerSeesTheirNotificationsNewestFirst() throws Exception {
        String seeker = signUp("Nina Seeker", unique("nina") + "@mail.test", "seeker");
        String provider = signUp("Olaf Fixer", unique("olaf") + "@mail.test", "service provider");
        String booking = book(seeker, provider);
        // call takes alternating keys and values. This one stores a reminder request from the
        // seeker to the provider with an empty services_id and the message "Tap repair".
        call("action", "service_provider", "passing_value", "add_remind_request", "user_id", seeker,
                "provider_id", provider, "services_id", "", "message", "Tap repair");
        Socket chat = chatAs(seeker);
        try {
            // "%21" arrives percent-encoded and appears as "!" in the first listed text.
            say(chat, seeker, provider, booking, "Thanks%21");
        } finally {
            chat.close();
        }
        call("action", "push_notification", "passing_value", "send_notification");

        storeUser(provider, "3");
        ProviderDashboardActivity dashboard = Robolectric.buildActivity(ProviderDashboardActivity.class).setup().get();
        click(dashboard, R.id.ll_prodashboard_notification);
        NotificationListActivity list = next(dashboard, NotificationListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_notification_list);
        waitUntil("the notifications", () -> !rows(rows, R.id.text_name).isEmpty());
        List<String> shown = rows(rows, R.id.text_name);
        // The newest entry comes first: chat, then reminder. The last two, the accepted bid and
        // the request, come from the booking that book made earlier.
        assertEquals(List.of("Nina Seeker: Thanks!",
                "Nina Seeker asked to be reminded when you are free for Tap repair",
                "Nina Seeker accepted your bid of 30 for 2030-01-15",
                "Nina Seeker asked for Plumbing on 2030-01-15"), shown);
        assertEquals(View.GONE, list.findViewById(R.id.nodata_layout).getVisibility());
    }

    @Test
    public void userWithoutNotificationsSeesTheNoDataView() {
        storeUser(signUp("Quinn Quiet", unique("quinn") + "@mail.test", "seeker"), "2");
        NotificationListActivity list = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        // The list loads asynchronously, so the no-data view is awaited rather than checked at
        // once.
        waitUntil("the no-data view", () -> list.findViewById(R.id.nodata_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.nested_view).getVisibility());
    }
}
