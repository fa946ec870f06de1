/*
 * Stands in for the app's chat server: the socket.io server (1.x protocol, through netty-socketio) that
 * com.app.findmynextbook.utils.SocketHelper connects to on the backend's port + 1, and the backend call
 * push_notification/send_notification that the chat screen posts after each sent message.
 * Messages are kept per booking with their author (user_id) and addressee (contact_id); a new message is
 * relayed to the addressee's room (joined at "login") as "get_message".
 */
package standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.MultiTypeArgs;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;
import static standin.Backend.LOCK;

final class ChatServer {
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    static final List<Map<String, Object>> messages = new ArrayList<>();
    /** Messages sent since the last push_notification call. */
    static final Deque<Map<String, Object>> unannounced = new ArrayDeque<>();

    static void start(int port) {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        SocketIOServer server = new SocketIOServer(config);
        server.addEventListener("login", String.class, (client, me, ack) -> {
            client.joinRoom(me);
            ack.sendAckData(Map.of("user_id", me, "status", "online"));
        });
        // messages(me, other, booking): the conversation of the booking, oldest first.
        server.addMultiTypeEventListener("messages", (client, args, ack) -> {
            String me = arg(args, 0), other = arg(args, 1), booking = arg(args, 2);
            synchronized (LOCK) {
                ack.sendAckData((Object) messages.stream().filter(m -> m.get("booking_id").equals(booking)
                        && (m.get("user_id").equals(me) && m.get("contact_id").equals(other)
                        || m.get("user_id").equals(other) && m.get("contact_id").equals(me))).toList());
            }
        }, String.class, String.class, String.class);
        server.addEventListener("message", Map.class, (client, data, ack) -> {
            Map<String, Object> m = new LinkedHashMap<>();
            synchronized (LOCK) {
                m.put("id", String.valueOf(messages.size() + 1));
                m.put("user_id", text(data.get("sender_id")));
                m.put("contact_id", text(data.get("receiver_id")));
                m.put("booking_id", text(data.get("booking_id")));
                m.put("body", text(data.get("message")));
                m.put("created_at", STAMP.format(Instant.now()));
                m.put("delivered_at", null);
                m.put("read_at", null);
                messages.add(m);
                unannounced.add(m);
            }
            ack.sendAckData((Object) List.of(m)); // one argument, the array (a List alone would be spread)
            server.getRoomOperations((String) m.get("contact_id")).sendEvent("get_message", List.of(m));
        });
        server.addEventListener("typing", Map.class, (client, data, ack) -> {
            server.getRoomOperations(text(data.get("receiver_id"))).sendEvent("typing", data);
            ack.sendAckData(Map.of("status", "sent"));
        });
        // mark_messages_read(author, reader): the reader has read the author's messages.
        server.addMultiTypeEventListener("mark_messages_read", (client, args, ack) -> {
            long read;
            synchronized (LOCK) {
                List<Map<String, Object>> unread = messages.stream().filter(m -> m.get("user_id").equals(arg(args, 0))
                        && m.get("contact_id").equals(arg(args, 1)) && m.get("read_at") == null).toList();
                unread.forEach(m -> m.put("read_at", STAMP.format(Instant.now())));
                read = unread.size();
            }
            ack.sendAckData(Map.of("status", "read", "count", read));
        }, String.class, String.class);
        // mark_messages_delivered(other, me, id): the addressee got the message; its author is told.
        server.addMultiTypeEventListener("mark_messages_delivered", (client, args, ack) -> {
            Map<String, Object> m;
            synchronized (LOCK) {
                m = messages.stream().filter(x -> x.get("id").equals(arg(args, 2))).findFirst().orElse(null);
                if (m != null && m.get("contact_id").equals(arg(args, 1)) && m.get("delivered_at") == null) {
                    m.put("delivered_at", STAMP.format(Instant.now()));
                } else {
                    m = null;
                }
            }
            if (m != null) {
                server.getRoomOperations((String) m.get("user_id")).sendEvent("message_delivered",
                        Map.of("sender_id", m.get("user_id"), "receiver_id", m.get("contact_id"), "message_id", m.get("id")));
            }
            ack.sendAckData(Map.of("status", m != null ? "delivered" : "unchanged", "message_id", arg(args, 2)));
        }, String.class, String.class, String.class);
        try {
            server.start();
        } catch (Exception e) { // the port is taken (netty rethrows the BindException unchecked)
            server.stop();
            throw e;
        }
    }

    /** push_notification/send_notification (posted with no other field): a notification for each new message. */
    static JsonObject pushNotification() {
        for (Map<String, Object> m; (m = unannounced.poll()) != null; ) {
            String from = (String) m.get("user_id");
            Backend.addNotification(from, (String) m.get("contact_id"), (String) m.get("booking_id"), "", "chat",
                    Backend.name(from) + ": " + URLDecoder.decode((String) m.get("body"), UTF_8));
        }
        return Backend.ok("message", "Notification sent");
    }

    static String arg(MultiTypeArgs args, int i) {
        return args.size() > i ? text(args.get(i)) : "";
    }

    static String text(Object value) {
        return value == null ? "" : value.toString();
    }
}
