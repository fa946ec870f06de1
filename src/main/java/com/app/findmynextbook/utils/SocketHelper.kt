/*
 * Wraps one shared socket.io client connection for a chat feature. It sends chat actions to the
 * server as named events and turns the server's replies and pushed events into calls on a single
 * registered OnMessageReceiveListener. connectSocket must run first, because it creates the
 * socket; most other methods dereference it with !! and throw, or catch and print, if it is still
 * null. setListenEvents attaches per-conversation handlers, setGlobalListener attaches an
 * unfiltered message handler, and screenOffListener removes those handlers by event name and
 * clears the listener. Reply lists are parsed with Gson into ArrayList-typed model lists, and the
 * first element is often used.
 */
package com.app.findmynextbook.utils

import android.util.Log
import com.app.godapp.model.MessageModel
import com.app.godapp.model.MesseageListModel
import com.github.nkzawa.socketio.client.Ack
import com.github.nkzawa.socketio.client.IO
import com.github.nkzawa.socketio.client.Socket
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import org.json.JSONObject
import java.net.URISyntaxException

/**
 * A Kotlin object, so the socket, the listener and the flag are shared by every caller in the
 * process.
 */
object SocketHelper {
    private var TAG: String = SocketHelper::class.java.simpleName
    /**
     * Stays null until connectSocket succeeds, and is replaced on every later call to
     * connectSocket.
     */
    private var socket: Socket? = null
    /**
     * There is only one listener slot, so registering a new listener silently replaces the
     * previous one for all callbacks.
     */
    private var mListener: OnMessageReceiveListener? = null
    /**
     * Only setListenEvents sets this to true, and nothing in this object resets it.
     */
    var eventSet = false

    /**
     * If the URL is malformed, the URISyntaxException is logged, socket keeps its previous value,
     * and the listener is not updated.
     */
    fun connectSocket(mListener:OnMessageReceiveListener?) {
        try {
            socket = IO.socket(com.app.constructflowapp.utils.Constants.SOCKET_URL)
            socket!!.io().reconnection(true)
            // connect() only starts connecting, so the connected() value logged just below can
            // still be false.
            socket!!.connect()
            updateListener(mListener)
            Log.e(TAG, "Socket is" + socket!!.connected())
        } catch (e: URISyntaxException) {
            e.printStackTrace()
            Log.e(TAG, "error " + e.message)
        }
    }

    fun removeListener() {
        mListener = null
    }

    fun updateListener(mListener: OnMessageReceiveListener?) {
        try {
            this.mListener = mListener
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns false when disconnected but also triggers a new connect attempt, so a caller can
     * retry later and may then get true.
     */
    fun isConnect(): Boolean {
        if (socket!!.connected()) {
            return true
        }
        socket!!.connect()
        return false
    }

    /**
     * Does nothing while disconnected. The try block covers only the emit call; the Ack runs
     * later, so a parse failure there is not caught here.
     */
    fun getAllConversation(senderId: String) {
        try {
            if (socket!!.connected()) {
                socket!!.emit(
                        "conversation_users",
                        senderId,
                        Ack { os ->
                            Log.e(TAG, "Message List>>>>>>>>>> :" + os[0].toString())
                            val gson = Gson()
                            // Gson builds an ArrayList for a List type token, which is why the
                            // cast to ArrayList holds.
                            val array = gson.fromJson<Any>(
                                    os[0].toString(),
                                    object : TypeToken<List<MesseageListModel?>?>() {}.type
                            ) as ArrayList<MesseageListModel>
                            Log.e("array", array.toString())
                            if (mListener != null) {
                                mListener!!.onUserListing(array)
                            }
                        })
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "Exception :" + e.localizedMessage)
        }
    }



    /**
     * Does nothing unless already connected. Each call adds another handler per event instead of
     * replacing the old one, so calling it twice makes each event fire the callbacks twice until
     * screenOffListener removes them.
     */
    fun setListenEvents(
            senderId: String,
            receiverId: String,
            booking_id: String) {
        if (socket!!.connected()) {
            Log.e(TAG, "Socket is" + socket!!.connected())
            eventSet = true
            //Get Message List
            socket!!.emit(
                    "messages",
                    senderId,
                    receiverId,
                    booking_id,
                    Ack { os ->
                        Log.e(TAG, "Message List :" + os[0].toString())
                        val gson = Gson()
                        val array = gson.fromJson<Any>(
                                os[0].toString(),
                                object : TypeToken<List<MessageModel?>?>() {}.type
                        ) as ArrayList<MessageModel>
                        if (mListener != null) {
                            mListener!!.onReceive(array)
                        }
                        // Reports every message in the fetched history as delivered, passing the
                        // conversation ids in the same order the caller gave them.
                        array.forEach { msg -> sendDeliveredEvent(senderId, receiverId, msg.id!!) }
                    })
            //Typing Event
            socket!!.on(
                    "typing"
            ) { args ->
                val data = JSONObject(args[0].toString())
                Log.e(TAG, "Typing Event :$data")
                // The string comparison works for numeric ids because getString turns numbers into
                // text. For example, with senderId "5" and receiverId "9", an event {sender_id: 9,
                // receiver_id: 3} passes, because its sender is the other party.
                if (data.getString("sender_id") == receiverId || data.getString("receiver_id") == senderId) {
                    if (data.has("typingStatus")) {
                        val type = data.getBoolean("typingStatus")
                        if (mListener != null) {
                            mListener!!.onTyping(type)
                        }
                    }
                }
            }
            //Delivered Event
            socket!!.on(
                    "message_delivered"
            ) { args ->
                val data = JSONObject(args[0].toString())
                Log.e(TAG, "Received Delivered Event :$data")
                // The direction here is the opposite of the typing filter: it matches receipts for
                // messages that the local sender sent.
                if (data.getString("sender_id") == senderId || data.getString("receiver_id") == receiverId) {
                    val messageId = data.getString("message_id")
                    if (mListener != null) {
                        mListener!!.onMessageDelivered(messageId)
                    }
                }
            }
            //Message Deleted Event
            socket!!.on(
                    "message_deleted"
            ) { args ->
                val data = JSONObject(args[0].toString())
                Log.e(TAG, "message_deleted Event :$data")
                if (data.getString("sender_id") == receiverId || data.getString("receiver_id") == senderId) {
                    val messageId = data.getString("message_id")
                    if (mListener != null) {
                        mListener!!.onMessageDeleted(messageId)
                    }
                }
            }
            //Recive Single Message
            socket!!.on(
                    "get_message"
            ) {
                Log.e(TAG, "Socket is:- " + socket!!.connected())
                Log.e(TAG, "Single Message-> " + it[0].toString())
                val gson = Gson()
                val msg = gson.fromJson<Any>(
                        it[0].toString(),
                        object : TypeToken<List<MessageModel?>?>() {}.type
                ) as ArrayList<MessageModel>
                // The delivered receipt is sent before the conversation filter runs, so messages
                // belonging to other conversations or bookings are also acknowledged.
                sendDeliveredEvent(senderId, receiverId, msg[0].id!!)
                // A message is forwarded only when all three ids match this conversation, meaning
                // contact_id equals senderId and user_id equals receiverId.
                if (msg[0].contact_id == senderId && msg[0].user_id == receiverId && msg[0].booking_id == booking_id) {
                    if (mListener != null) {
                        mListener!!.onReceiveSingleMessage(msg[0])
                    }
                }
            }
        }
    }


    /**
     * Registers an unfiltered get_message handler. If setListenEvents has also run, both handlers
     * fire for each message.
     */
    fun setGlobalListener() {
        if (socket!!.connected()) {
            socket!!.on(
                    "get_message"
            ) {
                Log.e(TAG, "Single Message-> " + it[0].toString())
                val gson = Gson()
                val msg = gson.fromJson<Any>(
                        it[0].toString(),
                        object : TypeToken<List<MessageModel?>?>() {}.type
                ) as ArrayList<MessageModel>
                // Passes contact_id and user_id in the same order that setListenEvents passes
                // senderId and receiverId.
                sendDeliveredEvent(msg[0].contact_id!!, msg[0].user_id!!, msg[0].id!!)
                mListener?.onReceiveSingleMessage(msg[0])
            }
        }
    }
    /**
     * off(event) removes every handler for that name, including the global get_message handler.
     * While disconnected nothing is removed and the listener is kept.
     */
    fun screenOffListener() {
        try {
            if (socket!!.connected()) {
                socket!!.off("message_read")
                socket!!.off("typing")
                socket!!.off("message_deleted")
                socket!!.off("get_message")
                removeListener()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * The reply is parsed only for validation and then dropped. A parse error inside the Ack is
     * thrown on the socket's callback thread, outside this try block.
     */
    fun joinRoom(userID: String) {
        try {
            if (socket!!.connected()) {
                socket!!.emit("login", userID, Ack {
                    // Parsing fails on a non-object reply
                    JSONObject(it[0].toString())
                    Log.e("${TAG}Test", it[0].toString())
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun sendReadAllEvent(senderId: String, receiverId: String) {
        try {
            if (socket!!.connected()) {
                Log.e(TAG, "mark_messages_read Event")
                // The server receives receiverId first and senderId second, the reverse of the
                // parameter order.
                socket!!.emit(
                        "mark_messages_read", receiverId, senderId,
                        Ack { os -> Log.e(TAG, "mark_messages_read Ack " + os[0].toString()) })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the same swapped argument order as sendReadAllEvent: receiverId, then senderId, then
     * messageId.
     */
    fun sendDeliveredEvent(senderId: String, receiverId: String, messageId: String) {
        try {
            Log.e(TAG, "mark_messages_delivered Event")
            if (socket!!.connected()) {
                socket!!.emit(
                        "mark_messages_delivered",
                        receiverId,
                        senderId,
                        messageId,
                        Ack { os -> Log.e(TAG, "mark_messages_delivered Ack " + os[0].toString()) })
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun sendDeleteMessageEvent(senderId: String, receiverId: String, messageId: String) {
        try {
            var deleteMessage = JSONObject()
            // A non-numeric id makes toInt throw. The inner catch still lets a partly filled
            // object be sent; for example, senderId "x" sends {}.
            try {
                deleteMessage = JSONObject()
                deleteMessage.put("sender_id", senderId.toInt())
                deleteMessage.put("receiver_id", receiverId.toInt())
                deleteMessage.put("message_id", messageId)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                Log.e(TAG, "error " + e.message)
            }
            if (socket!!.connected()) {
                socket!!.emit(
                        "delete_message",
                        deleteMessage,
                        Ack { os -> Log.e(TAG, "delete_message Ack " + os[0].toString()) })
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun sendDeleteConversionEvent(senderId: String, messageIds: ArrayList<Int>) {
        try {
            var deleteMessage = JSONObject()
            // Builds a JSON array from the list of ints, so [3, 7] becomes [3,7] under deleted_to.
            val jsonArray = JSONArray(messageIds)
            try {
                deleteMessage = JSONObject()
                deleteMessage.put("deleted_by", senderId.toInt())
                deleteMessage.put("deleted_to", jsonArray)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                Log.e(TAG, "error " + e.message)
            }
            if (socket!!.connected()) {
                socket!!.emit(
                        "delete_conversation",
                        deleteMessage,
                        Ack { os -> Log.e(TAG, "delete_conversation Ack " + os[0].toString()) })
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shares its payload pattern with sendDeleteConversionEvent; only the event name and the key
     * names differ.
     */
    fun sendBlockEvent(senderId: String, messageIds: ArrayList<Int>) {
        try {
            var deleteMessage = JSONObject()
            val jsonArray = JSONArray(messageIds)
            try {
                deleteMessage = JSONObject()
                deleteMessage.put("from_user_id", senderId.toInt())
                deleteMessage.put("to_user_id", jsonArray)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                Log.e(TAG, "error " + e.message)
            }
            if (socket!!.connected()) {
                socket!!.emit(
                        "block_user",
                        deleteMessage,
                        Ack { os -> Log.e(TAG, "block_user Ack " + os[0].toString()) })
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The listener passed in, not the stored field, receives onSentMessage, so this works even
     * after removeListener.
     */
    fun sendMessage(
        senderId: String,
        receiverId: String,
        message: String,
        booking_id: String,
        mListener: OnMessageReceiveListener) {
        // When socket is null, nothing is sent and the callback never fires.
        if (socket != null) {
            if (!socket!!.connected()) {
                Log.e(TAG, "Socket is disconnected")
                socket!!.connect()
            }
        }
        var jsonObjectSend: JSONObject? = JSONObject()
        try {
            jsonObjectSend = JSONObject()
            jsonObjectSend.put("sender_id", senderId.toInt())
            jsonObjectSend.put("receiver_id", receiverId.toInt())
            jsonObjectSend.put("message", message)
            jsonObjectSend.put("booking_id", booking_id)

        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "error " + e.message)
        }
        // While the socket is still connecting, the client holds the message and sends it once connected.
        if (socket != null) {
            socket!!.emit(
                    "message",
                    jsonObjectSend,
                    Ack { os ->
                        Log.e(TAG, "Send Message Ack " + os[0].toString())
                        val gson = Gson()
                        val msg = gson.fromJson<Any>(
                                os[0].toString(),
                                object : TypeToken<List<MessageModel?>?>() {}.type
                        ) as ArrayList<MessageModel>
                        // Reversing the list and taking the first element hands back the last
                        // element of the server's list: [m1, m2, m3] gives m3. An empty reply
                        // throws inside the callback.
                        msg.reverse()
                        mListener.onSentMessage(
                                msg[0]
                        )
                    })
        }
    }

    fun sendTypingEvent(senderId: String, receiverId: String, status: Boolean) {
        var jsonObjectSend: JSONObject? = JSONObject()
        try {
            jsonObjectSend = JSONObject()
            jsonObjectSend.put("sender_id", senderId.toInt())
            jsonObjectSend.put("receiver_id", receiverId.toInt())
            jsonObjectSend.put("typingStatus", status)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            Log.e(TAG, "error " + e.message)
        }
        if (socket!!.connected()) {
            socket!!.emit(
                    "typing",
                    jsonObjectSend, Ack {
                // The Ack expects a JSON object reply; any other shape throws on the callback
                // thread.
                val data = JSONObject(it[0].toString())
                Log.e(TAG, "sendTypingEvent Ack :" + data)
            })
        }
    }

    /**
     * Throws a NullPointerException if connectSocket never created the socket.
     */
    fun disconnect() {
        socket!!.disconnect()
    }

    /**
     * Replies arrive only through the stored listener. The reply must be an array whose first
     * object holds unread_count; if that key is missing, no callback is made.
     */
    fun getUnreadMsgCount(receiverId: String) {
        var jsonObjectSend: JSONObject? = JSONObject()
        try {
            jsonObjectSend = JSONObject()
            jsonObjectSend.put("receiver_id", receiverId.toInt())
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            Log.e(TAG, "error " + e.message)
        }
        if (socket!!.connected()) {
            socket!!.emit(
                    "request_unread_count",
                    jsonObjectSend,
                    Ack {
                        Log.e(TAG, "request_unread_count Ack " + it[0].toString())
                        val arr = JSONArray(it[0].toString())
                        val data = arr.getJSONObject(0)
                        if (mListener != null) {
                            if (data.has("unread_count")) {
                                mListener!!.onUnreadMsgCount(data.getInt("unread_count"))
                            }
                        }
                    })
        }
    }

    /**
     * The media bytes go into the payload under buffer, together with the ids and the media flag.
     */
    fun sendMediaFile(
        senderId: String,
        receiverId: String,
        media: Boolean,
        imageByteArray: ByteArray) {
        var jsonObjectSend: JSONObject? = JSONObject()
        try {
            jsonObjectSend = JSONObject()
            jsonObjectSend.put("sender_id", senderId.toInt())
            jsonObjectSend.put("receiver_id", receiverId.toInt())
            jsonObjectSend.put("media", media)
            jsonObjectSend.put("buffer", imageByteArray)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            Log.e(TAG, "error " + e.message)
        }
        if (socket!!.connected()) {
            socket!!.emit(
                    "send_media", jsonObjectSend, Ack {
                Log.e(TAG, "send_media Ack " + it[0].toString())
                val gson = Gson()
                val array = gson.fromJson<Any>(
                        it[0].toString(),
                        object : TypeToken<List<MessageModel?>?>() {}.type
                ) as ArrayList<MessageModel>
                // Unlike setGlobalListener, this passes user_id as the sender argument and
                // contact_id as the receiver argument.
                sendDeliveredEvent(array[0].user_id!!, array[0].contact_id!!, array[0].id!!)
                if (mListener != null) {
                    mListener!!.onReceiveSingleMessage(array[0])
                }
            })
        }
    }

    /**
     * Implemented by the screen that owns the conversation. These methods are invoked from socket
     * event and Ack callbacks, which run on the socket library's thread rather than being posted
     * to the UI thread.
     */
    interface OnMessageReceiveListener {
        fun onSentMessage(data: MessageModel)
        fun onReceive(data: ArrayList<MessageModel>)
        fun onReceiveSingleMessage(data: MessageModel)
        fun onMessageDelivered(msgId: String)
        fun onTyping(typing: Boolean)
        fun onMessageDeleted(msgId: String)
        fun onUnreadMsgCount(msgCount: Int)
        fun onUserListing(data: ArrayList<MesseageListModel>)
    }
}
