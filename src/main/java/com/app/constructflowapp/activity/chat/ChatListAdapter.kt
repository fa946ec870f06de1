/*
 * Renders MessageModel entries as chat bubbles and picks a left or right row layout for each
 * message by comparing its user_id with senderId. getItemViewType chooses the type,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder hands the row to
 * initLayoutOne or initLayoutTwo, which fill the same fields on their own layouts. A row shows its
 * day header only when it is the first row or its created_at falls on a different local day than
 * the row above. The date helpers parse created_at as a UTC timestamp in
 * yyyy-MM-dd'T'HH:mm:ss.SSS'Z' form and convert it to the device zone.
 */
package com.app.constructflowapp.activity.chat

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateFormat
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.app.constructflowapp.R
import com.app.constructflowapp.databinding.ItemLeftChatBinding
import com.app.constructflowapp.databinding.ItemRightChatBinding
import com.app.godapp.model.MessageModel
import java.net.URLDecoder
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ChatListAdapter(
    private val context: Context,
    private val itemList: ArrayList<MessageModel>,
    private val senderId: String,
    receiverId: String
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These view type values link getItemViewType, onCreateViewHolder and onBindViewHolder;
     * onCreateViewHolder gives any type other than TYPE_ONE the right-side layout.
     */
    private val TYPE_ONE = 1
    private val TYPE_TWO = 2
    private var isTyping = false
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_ONE) {
            val binding: ItemLeftChatBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_left_chat, parent, false
            )
            ViewHolderOne(binding)
        } else {
            val binding: ItemRightChatBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_right_chat, parent, false
            )
            ViewHolderTwo(binding)
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, listPosition: Int) {
        val viewType = holder.itemViewType
        if (viewType == TYPE_ONE) {
            initLayoutOne(holder as ViewHolderOne, listPosition)
        } else if (viewType == TYPE_TWO) {
            initLayoutTwo(holder as ViewHolderTwo, listPosition)
        }
    }

    class ViewHolderOne(var binding: ItemLeftChatBinding) :
        RecyclerView.ViewHolder(binding.root)

    class ViewHolderTwo(var binding: ItemRightChatBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * @param holder holder view
     * @param pos    position
     */
    @SuppressLint("SetTextI18n")
    private fun initLayoutOne(holder: ViewHolderOne, pos: Int) {
        /**
         * Binds one message into the left layout. created_at must be non-null on this row and on
         * the row above, or the !! calls throw.
         */
        val model = itemList[pos]
        /**
         * The first row always shows its day header, while later rows compare their date with the
         * previous row.
         */
        if (pos == 0 || pos >= itemList.size) {
            holder.binding.txtMessageTime.visibility = View.VISIBLE
        } else {
            // compareDate reduces both timestamps to local midnight, so messages at 23:50 and
            // 00:05 local time count as different days.
            val isDateSame =
                compareDate(model.created_at!!, itemList[pos-1].created_at!!)
            if (!isDateSame) {
                holder.binding.txtMessageTime.visibility = View.VISIBLE
            } else {
                holder.binding.txtMessageTime.visibility = View.GONE
            }
        }
        /**
         * The header text is set on every bind, whether or not the header is visible, and
         * getChatTime returns "Today ", "Yesterday " or a dd MMM yyyy date.
         */
        holder.binding.txtMessageTime.text = getChatTime(getLongTime(model.created_at!!))

        /**
         * The body is URL-decoded as UTF-8, so '+' becomes a space and %XX escapes become
         * characters. The bubble time is set only when a body exists.
         */
        if (model.body != null) {
            holder.binding.txtLeftMsg.text = URLDecoder.decode(model.body,"UTF-8")

            holder.binding.txtMessageLeftTime.text=getDate(model.created_at!!)
        }
    }

    /**
     * @param holder holder view
     * @param pos    position
     */
    @SuppressLint("SetTextI18n")
    private fun initLayoutTwo(holder: ViewHolderTwo, pos: Int) {
        // Applies the same steps as initLayoutOne, using the right-side layout that shows the
        // sender's own messages.
        val model = itemList[pos]
        if (pos == 0 || pos >= itemList.size) {
            holder.binding.txtMessageTime.visibility = View.VISIBLE
        } else {
            val isDateSame =
                compareDate(model.created_at!!, itemList[pos-1].created_at!!)
            if (!isDateSame) {
                holder.binding.txtMessageTime.visibility = View.VISIBLE
            } else {
                holder.binding.txtMessageTime.visibility = View.GONE
            }
        }
        holder.binding.txtMessageTime.text = getChatTime(getLongTime(model.created_at!!))

        if (model.body != null) {
            holder.binding.txtRightMsg.text = URLDecoder.decode(model.body,"UTF-8")
            holder.binding.txtMessageRightTime.text=getDate(model.created_at!!)
        }
    }

    /**
     * Stores the flag and calls notifyDataSetChanged, which rebinds every row.
     */
    fun setTyping(typing: Boolean) {
        isTyping = typing
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Kotlin == compares the strings by value, and any user_id that does not equal senderId
        // gets the left layout.
        val o: MessageModel =itemList[position]
        return if (o.user_id==senderId) // own messages go on the right side
            TYPE_TWO else TYPE_ONE
    }

    /**
     * Parses a UTC timestamp and formats it again with the same pattern in the device zone,
     * keeping the literal Z suffix. For example, 10:00:00.000Z on a UTC+2 device becomes
     * 12:00:00.000Z.
     */
    @SuppressLint("SimpleDateFormat")
    @Throws(ParseException::class)
    fun getUTCToLocalDate(date: String?): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val gmt: Date = sdf.parse(date)
        sdf.timeZone = TimeZone.getDefault()
        val value: String? = sdf.format(gmt)
        Log.e("TimeZone.getDefault()",TimeZone.getDefault().displayName)
        return value.toString()
    }

/**
 * Turns a UTC created_at into a 12-hour local clock time, so 14:05Z on a UTC device gives "02:05
 * PM". Any parse failure is swallowed and "00:00" is returned.
 */
private fun getDate(ourDate: String):String{
    val currentCountryCode: String = context.resources.configuration.locale.country
    Log.e("localeCountryCode",currentCountryCode)
    var outputDate = "00:00"
    try {
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"))
        val value = formatter.parse(ourDate)
        val dateFormatter = SimpleDateFormat("hh:mm a")
        dateFormatter.setTimeZone(TimeZone.getDefault())
        outputDate = dateFormatter.format(value)
    } catch (e: Exception) {
    }
    return outputDate
}
    /**
     * Compares the epoch millis with today and yesterday by year and day of year in the default
     * zone. The year check keeps the same day number in another year from matching.
     */
    @SuppressLint("SimpleDateFormat")
    fun getChatTime(time: Long): String {
        val smsTime: Calendar = Calendar.getInstance()
        smsTime.timeInMillis = time
        val now: Calendar = Calendar.getInstance()
        val yesterday: Calendar = Calendar.getInstance()
        yesterday.add(Calendar.DATE, -1)
        return if (now.get(Calendar.YEAR) == smsTime.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == smsTime.get(Calendar.DAY_OF_YEAR)) {
            "Today "
        } else if (yesterday.get(Calendar.YEAR) == smsTime.get(Calendar.YEAR) && yesterday.get(Calendar.DAY_OF_YEAR) == smsTime.get(Calendar.DAY_OF_YEAR)) {
            "Yesterday "
        } else if (now.get(Calendar.YEAR) == smsTime.get(Calendar.YEAR)) {
            DateFormat.format("dd MMM yyyy", smsTime).toString()
        } else {
            DateFormat.format("dd MMM yyyy", smsTime).toString()
        }
    }

    /**
     * Both strings become local midnight of their day, so the result is true only for the same
     * local calendar day. It is false whether the first date is earlier or later.
     */
    @SuppressLint("SimpleDateFormat")
    @Throws(ParseException::class)
    private fun compareDate(dateStr1: String, dateStr2: String): Boolean {
        val date1: Date = getLocalDateFromString(dateStr1)
        val date2: Date = getLocalDateFromString(dateStr2)
        if (date1.before(date2)) {
            return false
        }
        return if (date1.equals(date2)) {
            true
        } else false
    }

    /**
     * Formats the UTC instant as a local MM-dd-yyyy string and parses it back, which drops the
     * time and leaves local midnight. For example, 22:30Z seen from UTC+2 becomes midnight of the
     * next day.
     */
    @SuppressLint("SimpleDateFormat")
    @Throws(ParseException::class)
    fun getLocalDateFromString(date: String): Date {
        val sdf =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val outputFormat = SimpleDateFormat("MM-dd-yyyy", Locale.getDefault())
        outputFormat.timeZone = TimeZone.getDefault()
        val dateFormatLocal = sdf.parse(date)
        val value = outputFormat.format(dateFormatLocal!!.time)
        val dateStr = outputFormat.parse(value)
        return dateStr!!
    }
    /**
     * Uses the same round trip with MM-dd-yyyy HH:mm, which drops seconds and milliseconds. On a
     * UTC device, 10:15:42.123Z gives the epoch millis of 10:15:00.000Z.
     */
    @SuppressLint("SimpleDateFormat")
    @Throws(ParseException::class)
    fun getLongTime(date: String): Long {
        val sdf =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val outputFormat = SimpleDateFormat("MM-dd-yyyy HH:mm", Locale.getDefault())
        outputFormat.timeZone = TimeZone.getDefault()
        val dateFormatLocal = sdf.parse(date)
        val value = outputFormat.format(dateFormatLocal!!.time)
        val dateStr = outputFormat.parse(value)
        return dateStr!!.time
    }
}
