/*
 * Shows a one-to-one chat for a booking, sending and receiving messages through SocketHelper and
 * rendering them in a RecyclerView via ChatListAdapter. onCreateView reads the logged-in user from
 * preferences and the peer, booking and photo from the host activity's intent, then builds the
 * adapter. onResume connects the socket and registers this fragment as its listener. The socket
 * callbacks then fill or change messageList and move view work to the UI thread. messageIDList
 * keeps a message from being shown twice when it arrives both as a send confirmation and as an
 * incoming event. While the chat is shown, preferences hold the current screen and booking id, and
 * onPause and onDestroy clear them.
 */
package com.app.constructflowapp.activity.chat

import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.app.constructflowapp.R
import com.app.constructflowapp.databinding.FragmentChatBinding
import com.app.constructflowapp.uc.UserEditText
import com.app.constructflowapp.utils.Constants
import com.app.constructflowapp.utils.Pref
import com.app.findmynextbook.utils.SocketHelper
import com.app.godapp.model.MessageModel
import com.app.godapp.model.MesseageListModel
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import java.net.URISyntaxException
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

class ChatFragment : Fragment(), SocketHelper.OnMessageReceiveListener {

    private val TAG = ChatFragment::class.java.simpleName
    /**
     * Assigned in onCreateView before init, readExtra and setAdapter run, since all three touch
     * views through it.
     */
    lateinit var binding: FragmentChatBinding
    /**
     * Set in onAttach; the many mContext!! calls below assume the fragment is still attached.
     */
    var mContext: Context? = null
    /**
     * receiverId, userName, profilePic and bookingId come from optional intent extras and stay
     * empty when an extra is missing.
     */
    private var receiverId = ""
    private var userName = ""
    private var profilePic = ""
    private var senderId = ""
    private var bookingId: String = ""
    /**
     * The adapter gets this same list instance, so it is only changed in place (clear, addAll,
     * add, removeAt) and its contents are never swapped out.
     */
    private var messageList = ArrayList<MessageModel>()
    /**
     * Ids of messages already shown. Ids are only added, including each time history is loaded in
     * onReceive.
     */
    private var messageIDList = ArrayList<String>()
    private lateinit var adapter: ChatListAdapter
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_chat,
            container,
            false
        )

        if (activity != null) {
            requireActivity().window
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }

        // setAdapter must run last because it hands the senderId and receiverId set by the two
        // calls before it to the adapter's constructor.
        init()
        readExtra()
        setAdapter()
        return binding.root
    }

    private fun init() {
        senderId = Pref.getValue(mContext, Constants.PREF_USERID, "")
        // Each focus change tells the peer whether this user is typing (true on focus, false on
        // blur).
        binding.etMessage.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                SocketHelper.sendTypingEvent(senderId, receiverId, hasFocus)
            }
        binding.etMessage.multilineIme(EditorInfo.IME_ACTION_DONE)

        binding.ivBack.setOnClickListener {
            requireActivity().onBackPressed()
        }

        binding.ivSend.setOnClickListener {

            // If the field had focus, clearing it already fires the focus listener with false. The
            // explicit stop-typing event after it is sent even for taps that the debounce then
            // ignores.
            binding.etMessage.clearFocus()
            requireActivity().runOnUiThread {
                SocketHelper.sendTypingEvent(senderId, receiverId, false)
            }

            // Taps less than 1000 ms after the last accepted one are dropped; e.g. accepted at
            // 5000 ms, next tap at 5600 ms gives 600 < 1000, ignored.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                return@setOnClickListener

            mLastClickTime = SystemClock.elapsedRealtime()

            // Text that is empty after trimming is rejected with a toast. The field is not cleared
            // here but in onSentMessage once the socket confirms.
            if (TextUtils.isEmpty(binding.etMessage.text.toString().trim())) {
                Toast.makeText(requireActivity(), getString(R.string.enter_message), Toast.LENGTH_SHORT)
                    .show()
            } else {
                try {
                    requireActivity().runOnUiThread {
                        Log.e("Message", URLEncoder.encode(binding.etMessage.text.toString(), "UTF-8"))
                        // URLEncoder uses form encoding, where a space becomes "+", so the replace
                        // turns "hi there" into "hi%20there". A typed "+" is already encoded as
                        // "%2B" and is left alone.
                        SocketHelper.sendMessage(
                            senderId,
                            receiverId,
                            URLEncoder.encode(binding.etMessage.text.toString(), "UTF-8").replace(
                                "+",
                                "%20"
                            ),
                            bookingId,
                            this@ChatFragment
                        )
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

        }
    }

    /**
     * Lets the field wrap over any number of lines while the keyboard still shows the given action
     * key.
     */
    fun UserEditText.multilineIme(action: Int) {
        imeOptions = action
        inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE
        isHorizontallyScrolling = false
        maxLines = Integer.MAX_VALUE
    }

    /**
     * elapsedRealtime of the last accepted send tap. Starting at 0 lets the first tap through,
     * since that clock counts from boot.
     */
    private var mLastClickTime: Long = 0
    /**
     * Each extra is optional. For the id, name and booking keys, a key present with a null value
     * would throw at the !!, while the photo falls back to an empty string.
     */
    private fun readExtra() {
        if (activity != null) {
            if (requireActivity().intent != null) {
                if (requireActivity().intent.hasExtra(Constants.ARG_USER_ID)) {
                    receiverId = requireActivity().intent.getStringExtra(Constants.ARG_USER_ID)!!
                }

                if (requireActivity().intent.hasExtra(Constants.ARG_USER_NAME)) {
                    userName = requireActivity().intent.getStringExtra(Constants.ARG_USER_NAME)!!
                    if (userName != "")
                        binding.txtUserName.text = userName
                }
                if (requireActivity().intent.hasExtra(Constants.ARG_BOOKING_ID)) {
                    bookingId = requireActivity().intent.getStringExtra(Constants.ARG_BOOKING_ID)!!
                    // The booking id is kept in preferences while this chat is shown; onResume
                    // writes it again and onPause and onDestroy reset it to empty.
                    Pref.setValue(mContext!!, Constants.PREF_CHAT_BOOKING_ID, bookingId)
                }

                if (requireActivity().intent.hasExtra(Constants.ARG_PROFILE_PIC)) {
                    profilePic =
                        requireActivity().intent.getStringExtra(Constants.ARG_PROFILE_PIC) ?: ""
                    // With an empty photo name, the image view keeps whatever the layout gives it.
                    if (profilePic != "") {
                        val option: RequestOptions = RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.profile)
                            .error(R.drawable.profile)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                        try {
                            // The URL is IMAGE_URL followed by the file name. circleCrop is added
                            // on top of the centre-crop options, and the profile drawable shows
                            // while loading and on error.
                            Glide.with(this)
                                .load(Constants.IMAGE_URL + profilePic)
                                .apply(option.circleCrop())
                                .into(binding.ivUserProfile)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    private fun setAdapter() {
        adapter = ChatListAdapter(mContext!!, messageList, senderId, receiverId)
        binding.rvChatList.layoutManager = LinearLayoutManager(mContext!!)
        binding.rvChatList.adapter = adapter

    }


    /**
     * Connects, joins the room keyed by senderId, registers listeners for this sender, receiver
     * and booking, and marks the conversation read. connectSocket runs a second time only if the
     * first call left it disconnected.
     */
    private fun initChat() {
        try {
            SocketHelper.connectSocket(this)
            if (!SocketHelper.isConnect()) {
                SocketHelper.connectSocket(this)
            }
            SocketHelper.joinRoom(senderId)
            SocketHelper.setListenEvents(senderId, receiverId, bookingId)
            SocketHelper.sendReadAllEvent(senderId, receiverId)
            Log.e("handle ", SocketHelper.isConnect().toString())

            // Check again after a delay and reconnect or re-register listeners if needed
            Handler().postDelayed({
                Log.e("handler ", SocketHelper.isConnect().toString())

                if (!SocketHelper.isConnect()) {
                    Log.e("handler ", SocketHelper.isConnect().toString())
                    SocketHelper.connectSocket(this)
                    SocketHelper.joinRoom(senderId)
                    SocketHelper.setListenEvents(senderId, receiverId, bookingId)
                    SocketHelper.sendReadAllEvent(senderId, receiverId)
                } else if (!SocketHelper.eventSet) {
                    SocketHelper.joinRoom(senderId)
                    SocketHelper.setListenEvents(senderId, receiverId, bookingId)
                    SocketHelper.sendReadAllEvent(senderId, receiverId)
                }
            }, 5000)
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        }
    }

    /**
     * Replaces the shown list with the full history from the socket, records every id (a null id
     * throws at !!), and scrolls to the last row.
     */
    override fun onReceive(arr: ArrayList<MessageModel>) {
        requireActivity().runOnUiThread {
            this.messageList.clear()
            this.messageList.addAll(arr)
            messageList.forEach {
                messageIDList.add(it.id!!)
            }
            adapter.notifyDataSetChanged()

            binding.rvChatList.scrollToPosition(adapter.itemCount - 1)
        }
    }

    /**
     * Incoming messages with an id not yet seen are appended. Sending read-all right away marks
     * them read for the sender.
     */
    override fun onReceiveSingleMessage(obj: MessageModel) {
        requireActivity().runOnUiThread {
            binding.etMessage.visibility = View.VISIBLE
            if (!messageIDList.contains(obj.id)) {
                messageIDList.add(obj.id!!)
                SocketHelper.sendReadAllEvent(senderId, receiverId)
                messageList.add(obj)
                adapter.notifyDataSetChanged()
                binding.rvChatList.scrollToPosition(adapter.itemCount - 1)
            }
        }
    }

    override fun onUserListing(arr: ArrayList<MesseageListModel>) {

    }

    override fun onUnreadMsgCount(count: Int) {
    }

    /**
     * The notification request is started before the attachment check, so it goes out even if the
     * user has already left the chat.
     */
    override fun onSentMessage(obj: MessageModel) {
        Log.e(TAG, "onSentMessage")
        pushNotification().execute()
        // The send is confirmed on the socket's thread, possibly after the user has left the chat.
        if (activity == null) return
        requireActivity().runOnUiThread {
            val textMessage = binding.etMessage.text
            textMessage!!.clear()
            // Taking focus again fires the focus listener, which sends a typing true event to the
            // peer.
            binding.etMessage.requestFocus()
            binding.etMessage.visibility = View.VISIBLE
            // The confirmed message is added only if its id was not already seen.
            if (!messageIDList.contains(obj.id)) {
                messageIDList.add(obj.id!!)

                messageList.add(obj)
                adapter.notifyDataSetChanged()
                binding.rvChatList.scrollToPosition(adapter.itemCount - 1)
            }
        }
    }

    /**
     * Posts fixed form fields to SERVER_URL with no message or recipient data. res stays empty
     * when the call throws, which the post step reports as an error.
     */
    inner class pushNotification() : AsyncTask<Void, Void, Void>() {
        var res: String = ""


        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Void?): Void? {
            val client = OkHttpClient()
            val body: RequestBody = FormBody.Builder()
                .add("action", "push_notification")
                .add("passing_value", "send_notification")

                .build()
            val request = Request.Builder()
                .url(Constants.SERVER_URL)
                .post(body)
                .build()
            try {
                val response = client.newCall(request).execute()
                res = response.body()!!.string()
                Log.e("res", "booking: " + res)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            // Once the user has left the chat screen there is no screen to show the toast on.
            if (activity == null) return
            // An empty res means the request failed or the body was empty; any other reply is
            // ignored.
            if (res != "") {
            } else {
                Toast.makeText(activity, "Network Error Or Error", Toast.LENGTH_SHORT).show()
            }
        }
    }


    /**
     * The adapter shows or hides its typing indicator, then the list scrolls so the end stays
     * visible.
     */
    override fun onTyping(isTyping: Boolean) {
        requireActivity().runOnUiThread {
            adapter.setTyping(isTyping)
            binding.rvChatList.scrollToPosition(adapter.itemCount - 1)
        }
    }

    /**
     * Each message with this id gets delivered_at set to the current UTC time in the pattern
     * yyyy-MM-dd'T'HH:mm:ss with no zone suffix. This change happens on the calling thread, and
     * only the refresh is posted to the UI thread.
     */
    override fun onMessageDelivered(messageId: String) {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val list = messageList.filter { it.id == messageId }
        list.forEach { it.delivered_at = sdf.format(Date()) }

        requireActivity().runOnUiThread() {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Removes only the first message with this id. An unknown id gives -1, so nothing is removed,
     * but the list is still refreshed.
     */
    override fun onMessageDeleted(messageId: String) {
        messageList.indexOfFirst { it.id == messageId }
            .let {
                if (it != -1) {
                    messageList.removeAt(it)
                }
            }

        requireActivity().runOnUiThread() {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Posts the stored user id for a profile lookup. A reply with status_code "200" reads the
     * optional userdata object, other codes do nothing, and a missing status_code throws a
     * JSONException, which is caught.
     */
    inner class getProfile : AsyncTask<Void?, Void?, Void?>() {
        var res: String? = null

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Void?): Void? {
            val client = OkHttpClient()
            val body: RequestBody = FormBody.Builder()
                .add("action", "user")
                .add("passing_value", "get_profile")
                .add("user_id", "" + Pref.getValue(mContext, Constants.PREF_USERID, ""))
                .build()
            val request: Request = Request.Builder()
                .url(Constants.SERVER_URL)
                .post(body)
                .build()
            try {
                val response = client.newCall(request).execute()
                res = response.body()!!.string()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)
            if (res != null && res != "") {
                try {
                    val main = JSONObject(res)
                    val status_code = main.getString("status_code")
                    if (status_code == "200") {
                        val jsonObject = main.optJSONObject("userdata")
                        if (jsonObject != null) {
                            if (jsonObject.equals("")) {
                            } else {
                            }
                        }
                    } else {
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else {
                // A null or empty res comes from a failed call or an empty body.
                Toast.makeText(mContext, "Network Error Or Error", Toast.LENGTH_SHORT).show()
            }
        }
    }


    /**
     * Stops the socket's screen listener and clears the booking marker while the chat is not in
     * the foreground.
     */
    override fun onPause() {
        super.onPause()
        SocketHelper.screenOffListener()
        Pref.setValue(mContext!!, Constants.PREF_CHAT_BOOKING_ID, "")
    }

    /**
     * initChat connects first, then updateListener makes this fragment the callback target again.
     * The preferences are written each time the chat comes back into view.
     */
    override fun onResume() {
        super.onResume()
        initChat()
        SocketHelper.updateListener(this)
        Pref.setValue(mContext!!, Constants.CURRENT_SCREEN, Constants.SCREEN_CHAT)
        Pref.setValue(mContext!!, Constants.PREF_CHAT_BOOKING_ID, bookingId)
    }

    /**
     * Clears the screen marker so the chat is no longer recorded as the current screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        Pref.setValue(mContext!!, Constants.CURRENT_SCREEN, "")
        Pref.setValue(mContext!!, Constants.PREF_CHAT_BOOKING_ID, "")
    }
}
