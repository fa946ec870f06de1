package com.app.constructflowapp.chat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.AppTest;
import com.app.constructflowapp.utils.Constants;
import com.github.nkzawa.socketio.client.Ack;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** What the chat, notification and push tests share: a booking between two parties and the other party's chat client. */
abstract class ChatJobTest extends AppTest {

    /** A booking of the seeker with the provider, made as they make one: service, request, bid, acceptance. Returns its id. */
    static String book(String seeker, String provider) throws Exception {
        String service = call("action", "service_provider", "passing_value", "add_service", "user_id", provider,
                "service_category_id", "1", "title", "Tap repair", "description", "Fix a leaking tap", "charges", "30",
                "image", "").getJSONObject("subservice_data").getString("id");
        call("action", "seeker", "passing_value", "customer_schedule_appointment", "user_id", seeker, "date", "2030-1-15",
                "service_category_id", "1", "services_id", service, "from_time", "10:00 AM", "to_time", "11:00 AM",
                "address", "1 Main Street", "type", "service", "message", "Leaking tap");
        JSONObject request = call("action", "service_provider", "passing_value", "service_request", "users_id", provider)
                .getJSONArray("data").getJSONObject(0);
        call("action", "service_bid", "passing_value", "service_bid", "user_id", provider, "service_request_id", request.getString("id"),
                "bid_amount", "30");
        call("action", "service_bid", "passing_value", "accept_bid", "service_request_id", request.getString("id"));
        return request.getString("schedule_appointment_id");
    }

    /** The other party's own chat client, signed in to the chat server as that user. Close it at the end. */
    static Socket chatAs(String userId) throws URISyntaxException {
        IO.Options options = new IO.Options();
        options.forceNew = true;
        Socket socket = IO.socket(Constants.SOCKET_URL, options);
        AtomicBoolean in = new AtomicBoolean();
        socket.on(Socket.EVENT_CONNECT, args -> socket.emit("login", new Object[]{userId}, reply -> in.set(true)));
        socket.connect();
        waitUntil("the other party's chat log-in", in::get);
        return socket;
    }

    /** Sends a message (URL-encoded, as the app sends it) from one party to the other and waits for its ack. */
    static void say(Socket socket, String from, String to, String booking, String encodedText) throws Exception {
        AtomicBoolean sent = new AtomicBoolean();
        socket.emit("message", new Object[]{new JSONObject().put("sender_id", Integer.parseInt(from))
                .put("receiver_id", Integer.parseInt(to)).put("message", encodedText).put("booking_id", booking)},
                reply -> sent.set(true));
        waitUntil("the message ack", sent::get);
    }

    /** The conversation of a booking as the chat server keeps it. */
    static JSONArray history(Socket socket, String me, String other, String booking) {
        AtomicReference<Object> reply = new AtomicReference<>();
        socket.emit("messages", new Object[]{me, other, booking}, (Ack) args -> reply.set(args[0]));
        waitUntil("the stored conversation", () -> reply.get() != null);
        return (JSONArray) reply.get();
    }

    /** The messages of the stand-in's notification list for a user, as stored (newest first). */
    static List<String> notifications(String userId) throws Exception {
        JSONArray list = call("action", "service_provider", "passing_value", "notification_list", "user_id", userId)
                .getJSONArray("notification_list");
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            texts.add(list.getJSONObject(i).getString("notification_message"));
        }
        return texts;
    }

    /** Lays the list out at full height and returns the text of the given view in each row. */
    static List<String> rows(RecyclerView list, int... textIds) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : textIds) {
                TextView text = list.getChildAt(i).findViewById(id);
                if (text != null) {
                    texts.add(text.getText().toString());
                }
            }
        }
        return texts;
    }
}
