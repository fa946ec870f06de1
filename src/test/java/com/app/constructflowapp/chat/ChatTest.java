/*
 * The tests drive the chat screen under Robolectric against the running chat server, using a
 * second socket from chatAs as the other party to send messages and record what arrives. The first
 * test opens the chat from the seeker's booking tab and checks, in order: the history, a sent
 * message reaching the provider, the typing payload, the provider's stored notification, a live
 * reply, and a send made after the shared socket is dropped. The second test opens the chat
 * straight from intent extras and checks that a blank message only raises a toast.
 * letTheChatConnect runs after the screen is built and before any wait on message rows.
 */
package com.app.constructflowapp.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.activity.ServiceSeekerHomeActivity;
import com.app.constructflowapp.activity.chat.ChatListActivity;
import com.app.constructflowapp.utils.Constants;
import com.app.findmynextbook.utils.SocketHelper;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** J31: chat about a booking over the chat server: history, send, receive, and the push request on send. */
public class ChatTest extends ChatJobTest {

    /** The chat screen as it runs: the socket connects on its own threads, then the screen's 5 s check sets it up. */
    private static void letTheChatConnect() {
        waitUntil("the chat socket", ChatTest::chatConnected);
        idleFor(5000);
    }

    /**
     * Reads connected() on the socket that IO.socket returns for the app's SOCKET_URL. IO.socket
     * declares a checked exception, which is rethrown as an AssertionError so the method fits a
     * waitUntil condition.
     */
    private static boolean chatConnected() {
        try {
            return IO.socket(Constants.SOCKET_URL).connected();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void seekerChatsWithTheProviderFromTheBookingList() throws Exception {
        String seeker = signUp("Sam Seeker", unique("sam") + "@mail.test", "seeker");
        String provider = signUp("Pat Plumber", unique("pat") + "@mail.test", "service provider");
        String booking = book(seeker, provider);
        Socket other = chatAs(provider);
        // The socket listeners add to this list on the client's own threads while the test thread
        // streams over it, so a copy-on-write list keeps the reads from clashing with the writes.
        List<JSONObject> got = new CopyOnWriteArrayList<>();
        // get_message carries a JSONArray, and only its first object is kept. typing payloads go
        // into the same list, and the checks below tell the two kinds apart by their keys: body or
        // typingStatus.
        other.on("get_message", args -> got.add(((JSONArray) args[0]).optJSONObject(0)));
        other.on("typing", args -> got.add((JSONObject) args[0]));
        try {
            // The provider speaks before the seeker opens the chat, so this message can only reach
            // the screen through the history load. The text is percent-encoded here and is shown
            // decoded in the screen's rows.
            say(other, provider, seeker, booking, "When%20can%20I%20come%3F");

            // Signs in as the seeker with role "2", the seeker role value used throughout these
            // tests; providers use "3".
            storeUser(seeker, "2");
            ServiceSeekerHomeActivity home = Robolectric.buildActivity(ServiceSeekerHomeActivity.class).setup().get();
            ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select();
            RecyclerView bookings = home.findViewById(R.id.booking_list);
            waitUntil("the booking", () -> !rows(bookings, R.id.txt_chat).isEmpty());
            // This new seeker has only one booking, so the first row is the booking with the
            // provider.
            bookings.getChildAt(0).findViewById(R.id.txt_chat).performClick();
            ChatListActivity chat = next(home, ChatListActivity.class);
            RecyclerView messages = chat.findViewById(R.id.rv_chat_list);
            letTheChatConnect();
            waitUntil("the history", () -> rows(messages, R.id.txt_left_msg).contains("When can I come?"));
            assertEquals("Pat Plumber", text(chat.getWindow().getDecorView(), R.id.txt_user_name));

            type(chat, R.id.et_message, "Tomorrow at 10");
            click(chat, R.id.iv_send);
            // The screen puts the user's own messages in txt_right_msg rows and the other party's
            // in txt_left_msg rows.
            waitUntil("the message sent", () -> rows(messages, R.id.txt_right_msg).contains("Tomorrow at 10"));
            // The provider's socket receives the body still percent-encoded, so the comparison
            // uses the encoded form of "Tomorrow at 10".
            waitUntil("the provider's copy", () -> got.stream().anyMatch(m -> "Tomorrow%20at%2010".equals(m.optString("body"))));
            assertTrue("the typing state goes out under the key the other side reads",
                    got.stream().anyMatch(m -> m.has("typingStatus")));
            waitUntil("the provider's notification", () -> {
                try {
                    // The stored notification reads "sender name: text" with the text decoded.
                    // notifications throws a checked exception, which is wrapped the same way as
                    // in chatConnected.
                    return notifications(provider).contains("Sam Seeker: Tomorrow at 10");
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });

            say(other, provider, seeker, booking, "See%20you");
            waitUntil("the reply", () -> rows(messages, R.id.txt_left_msg).contains("See you"));

            SocketHelper.INSTANCE.disconnect(); // the connection drops; the send connects again
            // The wait makes the next send start from a socket that is really disconnected, so the
            // send has to connect again before the message can appear.
            waitUntil("the dropped connection", () -> !chatConnected());
            type(chat, R.id.et_message, "Bring the parts");
            idleFor(1000);
            click(chat, R.id.iv_send);
            waitUntil("the message sent once connected", () -> rows(messages, R.id.txt_right_msg).contains("Bring the parts"));
        } finally {
            // Closing in finally keeps the provider's socket from staying open after a failed
            // assertion.
            other.close();
        }
    }

    @Test
    public void emptyMessageShowsItsToastAndSendsNothing() throws Exception {
        String seeker = signUp("Sue Seeker", unique("sue") + "@mail.test", "seeker");
        String provider = signUp("Ed Electric", unique("ed") + "@mail.test", "service provider");
        String booking = book(seeker, provider);
        storeUser(seeker, "2");
        // Opening the chat directly skips the booking list. The extras name the other party, their
        // name, an empty picture and the booking.
        ChatListActivity chat = Robolectric.buildActivity(ChatListActivity.class, new Intent(app, ChatListActivity.class)
                .putExtra(Constants.ARG_USER_ID, provider).putExtra(Constants.ARG_USER_NAME, "Ed Electric")
                .putExtra(Constants.ARG_PROFILE_PIC, "").putExtra(Constants.ARG_BOOKING_ID, booking)).setup().get();
        letTheChatConnect();

        // Three spaces count as an empty message, the same as no text at all.
        type(chat, R.id.et_message, "   ");
        click(chat, R.id.iv_send);
        waitForToast(app.getString(R.string.enter_message));
        Socket other = chatAs(provider);
        try {
            // The history is read from the server after the toast, so a zero length shows the
            // blank send never reached the chat server.
            assertEquals(0, history(other, provider, seeker, booking).length());
        } finally {
            other.close();
        }
    }
}
