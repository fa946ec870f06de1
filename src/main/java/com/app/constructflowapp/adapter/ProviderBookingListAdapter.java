/*
 * Shows the provider's bookings as data-bound cards. The fromtab string given at construction
 * decides which actions a card shows. Accept asks for confirmation in an AlertDialog and then runs
 * CompleteBooking; cancel opens BookingCancelDialog and runs CancelBooking with the reason it
 * returns. Both tasks extend BookingTask, which posts a form to Constants.SERVER_URL off the main
 * thread. On status_code "200" the task removes the booking from the shared list and calls done(),
 * which only CompleteBooking overrides, to pass the booking to the BookingItemListener.
 */
package com.app.constructflowapp.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.activity.chat.ChatListActivity;
import com.app.constructflowapp.databinding.ItemProviderBookingBinding;
import com.app.constructflowapp.dataset.BookingDataset;
import com.app.constructflowapp.dataset.seeker.BookingVo;
import com.app.constructflowapp.dialog.BookingCancelDialog;
import com.app.constructflowapp.dialog.UserGiveReviewDialog;
import com.app.constructflowapp.listner.BookingItemListener;
import com.app.constructflowapp.listner.DeleteServiceListner;
import com.app.constructflowapp.listner.UpdateReviewListner;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.Pref;
import com.app.constructflowapp.utils.Utils;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The provider's booking cards: the seeker who booked, the service, the date and time and the bid
 * amount. On a tab other than "completed" the row offers chat with the seeker, accept (completes
 * the booking and hands it to the listener's onComplete) and cancel with a reason; on the
 * "completed" tab it offers a review of the seeker until the provider has written one.
 */
public class ProviderBookingListAdapter extends RecyclerView.Adapter<ProviderBookingListAdapter.MyViewHolder> {
    Context context;
    /**
     * This is the caller's own list object, so remove() takes entries out of the list the caller
     * holds as well.
     */
    ArrayList<BookingVo> bookingList;
    /**
     * Compared case-insensitively with "completed" on every bind; any other value, including
     * null-free unknown tabs, gives the chat, accept and cancel actions.
     */
    String fromtab;
    BookingItemListener bookingItemListener;

    /**
     * fromscreen and is_review are taken as the seeker list takes them and not used: whether the
     * provider has reviewed a booking comes with each booking (service_provider_info's is_review).
     */
    public ProviderBookingListAdapter(Context context, String fromscreen, String fromtab, ArrayList<BookingVo> bookingList, String is_review, BookingItemListener bookingItemListener) {
        this.context = context;
        this.bookingList = bookingList;
        this.fromtab = fromtab;
        this.bookingItemListener = bookingItemListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemProviderBookingBinding booking = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_provider_booking, parent, false);
        return new MyViewHolder(booking);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final BookingVo booking = bookingList.get(position);
        // The first seeker_info entry is taken as the seeker; with an empty list the name and
        // picture are not set on this bind.
        if (booking.getSeeker_info().size() > 0) {
            holder.binding.textUserName.setText(Utils.toTitleCase(booking.getSeeker_info().get(0).getName()) + " booked you for");
            if (!TextUtils.isEmpty(booking.getSeeker_info().get(0).getProfile_pic())) {
                Utils.setProfileImage(holder.binding.ivBooking, Constants.IMAGE_URL + booking.getSeeker_info().get(0).getProfile_pic());
            } else {
                Utils.setProfileImage(holder.binding.ivBooking, "");
            }
        }
        // A service booking names its first sub-service; a repair names the seeker's message.
        if (booking.getSubservice_info().size() > 0) {
            holder.binding.textName.setText(booking.getSubservice_info().get(0).getTitle());
        } else {
            holder.binding.textName.setText(booking.getMessage());
        }
        if (booking.getDate() != null) {
            // Utils reformats the date from the pattern yyyy-MM-dd to dd-MMM-yyyy, and the from
            // and to times are appended around " to ".
            holder.binding.textTime.setText(Utils.convertDateStringToString(booking.getDate(), "yyyy-MM-dd", "dd-MMM-yyyy") + " " + booking.getFrom_time() + " to " + booking.getTo_time());
        }
        // The bid amount shows split on the dot: "150.75" as 150 and 75, "150" as 150 and 00.
        if (booking.getServiceBid() != null) {
            if (booking.getServiceBid().getBid_amount().contains(".")) {
                // split takes a regular expression, so the dot is escaped; an unescaped "." would
                // match every character and leave no parts.
                String[] amount = booking.getServiceBid().getBid_amount().split("\\.");
                holder.binding.price.setText(amount[0]);
                holder.binding.floatPrice.setText(amount[1]);
            } else {
                holder.binding.price.setText(booking.getServiceBid().getBid_amount());
                holder.binding.floatPrice.setText("00");
            }
        }

        if (fromtab.equalsIgnoreCase("completed")) {
            holder.binding.txtChat.setVisibility(View.GONE);
            holder.txtComplete.setVisibility(View.GONE);
            holder.txtCancel.setVisibility(View.GONE);
            // The review action shows unless the first provider-info entry has is_review "true";
            // an empty list, null, "false" or any other text leaves it visible.
            boolean reviewed = booking.getService_provider_info().size() > 0
                    && "true".equals(booking.getService_provider_info().get(0).getIs_review());
            holder.txtReview.setVisibility(reviewed ? View.GONE : View.VISIBLE);
        } else {
            // Both branches set all four action views, so a recycled card never keeps the other
            // tab's buttons.
            holder.binding.txtChat.setVisibility(View.VISIBLE);
            holder.txtComplete.setVisibility(View.VISIBLE);
            holder.txtCancel.setVisibility(View.VISIBLE);
            holder.txtReview.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind so each one captures this card's booking object
        // rather than a position.
        holder.txtComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.app_name))
                        .setMessage("Are you sure that you want to Complete Booking?")
                        .setCancelable(false)
                        .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The task gets the booking itself, so after other rows have moved
                                // it can still find this row by indexOf.
                                new CompleteBooking(booking).execute();
                            }
                        })
                        .setNegativeButton("no", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
            }
        });

        // The provider cancels against the seeker's details; the request starts only when the
        // dialog reports a reason.
        holder.txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new BookingCancelDialog(context, booking.getSeeker_info().get(0), new DeleteServiceListner() {
                    @Override
                    public void onDismiss(String cancel_reason_id, String reason_msg) {
                        // The dialog's reason id and message become params[0] and params[1] in
                        // CancelBooking.form.
                        new CancelBooking(booking).execute(cancel_reason_id, reason_msg);
                    }

                    @Override
                    public void onComplete(BookingDataset dataset) {

                    }
                }).show();
            }
        });

        holder.txtReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog gets the seeker's id, the booking id and the seeker record. Its
                // onUpdate does nothing here, so this adapter does not hide the review action
                // after a review is written.
                new UserGiveReviewDialog(context, booking.getSeeker_info().get(0).getId(), booking.getId(),
                        booking.getSeeker_info().get(0), new UpdateReviewListner() {
                    @Override
                    public void onUpdate(BookingDataset item) {

                    }
                }).show();
            }
        });

        holder.binding.txtChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chat opens only when the booking has a seeker; otherwise a toast is shown.
                if (booking.getSeeker_info().size() > 0) {
                    Intent in = new Intent(context, ChatListActivity.class);
                    in.putExtra(Constants.ARG_USER_ID, booking.getSeeker_info().get(0).getId());
                    in.putExtra(Constants.ARG_USER_NAME, booking.getSeeker_info().get(0).getName());
                    in.putExtra(Constants.ARG_PROFILE_PIC, booking.getSeeker_info().get(0).getProfile_pic());
                    in.putExtra(Constants.ARG_BOOKING_ID, booking.getId());
                    context.startActivity(in);
                } else {
                    Toast.makeText(context, "User not found", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return bookingList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ItemProviderBookingBinding binding;
        /** The action buttons are not part of the binding; they are looked up on the row. */
        View txtComplete, txtCancel, txtReview;

        public MyViewHolder(ItemProviderBookingBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // These ids must exist in the item_provider_booking row, because onBindViewHolder
            // calls setVisibility on these fields without a null check.
            txtComplete = itemView.findViewById(R.id.txt_complete);
            txtCancel = itemView.findViewById(R.id.txt_cancel);
            txtReview = itemView.findViewById(R.id.txt_review);
        }
    }

    /** Removes a booking the server has closed. */
    void remove(BookingVo booking) {
        // The booking is looked up instead of using a stored position, so a row that moved since
        // the task started is still found; -1 means it is already gone and nothing changes.
        int position = bookingList.indexOf(booking);
        if (position > -1) {
            bookingList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Posts one call about a booking; on status "200" the row goes and done() runs, otherwise the
     * server's message (or a network error) is shown.
     */
    abstract class BookingTask extends AsyncTask<String, Void, Void> {
        /**
         * Held for the whole request, so the removal and done() act on the booking that was
         * tapped.
         */
        final BookingVo booking;
        Dialog mDialog;
        /**
         * Stays null when the call throws, and onPostExecute then shows the network-error toast.
         */
        String res;

        BookingTask(BookingVo booking) {
            this.booking = booking;
        }

        /**
         * Each subclass builds its own form; params are the strings passed to execute().
         */
        abstract RequestBody form(String... params);

        /**
         * Runs only after a "200" reply and after the row has been removed; the default does
         * nothing.
         */
        void done() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created on the main thread before the request starts, and dismissed in onPostExecute
            // whatever the outcome.
            mDialog = Utils.createDialog(context);
        }

        @Override
        protected Void doInBackground(String... params) {
            // form(params) runs here on the background thread, so the preference reads in the
            // subclasses happen off the main thread.
            Request request = new Request.Builder().url(Constants.SERVER_URL).post(form(params)).build();
            try {
                // Any failure, including a reply with no body, is caught here and leaves res null.
                res = new OkHttpClient().newCall(request).execute().body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            mDialog.dismiss();
            if (res != null && !res.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // getString also returns "200" when the server sends the status as a number; a
                    // missing status_code throws and goes to the catch below.
                    if (jsonObject.getString("status_code").equals("200")) {
                        remove(booking);
                        done();
                    } else {
                        Toast.makeText(context, "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Unparsable JSON or a missing status_code ends here without a toast and
                    // leaves the card in place.
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(context, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** complete_booking for the booking; the completed booking goes to the listener's onComplete. */
    class CompleteBooking extends BookingTask {
        CompleteBooking(BookingVo booking) {
            super(booking);
        }

        @Override
        RequestBody form(String... params) {
            // The action field is "seeker" on this provider screen too, and the booking id is sent
            // as job_id.
            return new FormBody.Builder()
                    .add("action", "seeker")
                    .add("passing_value", "complete_booking")
                    .add("user_id", "" + Pref.getValue(context, Constants.PREF_USERID, ""))
                    .add("job_id", "" + booking.getId())
                    .build();
        }

        @Override
        void done() {
            // The listener receives the BookingVo object that has just been taken out of this
            // adapter's list.
            bookingItemListener.onComplete(booking);
        }
    }

    /** cancel_booking for the booking with the reason id and message picked in the dialog. */
    class CancelBooking extends BookingTask {
        CancelBooking(BookingVo booking) {
            super(booking);
        }

        @Override
        RequestBody form(String... params) {
            // Unlike completion, cancellation names the booking as schedule_appointment_id and
            // adds the stored role.
            return new FormBody.Builder()
                    .add("action", "seeker")
                    .add("passing_value", "cancel_booking")
                    .add("user_id", "" + Pref.getValue(context, Constants.PREF_USERID, ""))
                    .add("schedule_appointment_id", "" + booking.getId())
                    .add("role", "" + Pref.getValue(context, Constants.PREF_ROLE, ""))
                    .add("cancel_reason_id", "" + params[0])
                    .add("reason_msg", "" + params[1])
                    .build();
        }
    }
}
