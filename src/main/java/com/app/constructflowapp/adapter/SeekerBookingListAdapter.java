/*
 * Shows a booking list for the provider side or the seeker side, chosen by fromscreen. fromtab
 * decides which action buttons each row shows. Complete goes to the BookingItemListener, Chat
 * opens ChatListActivity, Review opens a review dialog, and Cancel opens a reason dialog whose
 * result starts a CancleBooking task. That task posts the cancel request on a background thread.
 * On a status_code of 200 it records the booking id in integers, drops the row through
 * cancelselection and remove, and tells the listener through onDismiss. The list passed in is held
 * by reference and shrinks in place.
 */
package com.app.constructflowapp.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.activity.chat.ChatListActivity;
import com.app.constructflowapp.databinding.ItemSeekerBookingBinding;
import com.app.constructflowapp.dataset.BookingDataset;
import com.app.constructflowapp.dataset.provider.ProviderVo;
import com.app.constructflowapp.dataset.seeker.BookingVo;
import com.app.constructflowapp.dialog.BookingCancelDialog;
import com.app.constructflowapp.dialog.UserGiveReviewDialog;
import com.app.constructflowapp.listner.BookingItemListener;
import com.app.constructflowapp.listner.DeleteServiceListner;
import com.app.constructflowapp.listner.UpdateReviewListner;
import com.app.constructflowapp.uc.UserTextView;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.Pref;
import com.app.constructflowapp.utils.Utils;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SeekerBookingListAdapter extends RecyclerView.Adapter<SeekerBookingListAdapter.MyViewHolder> {

    /**
     * Position bound last. It picks the direction of the next row's entry animation.
     */
    private int lastPosition = -1;
    Context context;
    /**
     * Ids of cancelled bookings. Each cancel request clears it in the background, a successful
     * reply adds one id, and cancelselection reads its first entry.
     */
    public ArrayList<Integer> integers = new ArrayList<>();
    public ArrayList<BookingVo> bookingList;
    /**
     * fromscreen is compared, ignoring case, with "Provider" and "Seeker". fromtab is compared
     * with "completed".
     */
    String fromscreen, fromtab, is_review;
/**
 * Receives Complete taps, and onDismiss after a cancelled row is removed.
 */
BookingItemListener deleteServiceListner;

    public SeekerBookingListAdapter(Context context, String fromscreen, String fromtab, ArrayList<BookingVo> seekerBookingList, String is_review, BookingItemListener deleteServiceListner) {
        this.context = context;
        this.bookingList = seekerBookingList;
        this.fromscreen = fromscreen;
        this.fromtab = fromtab;
        this.is_review = is_review;
        this.deleteServiceListner =deleteServiceListner;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemSeekerBookingBinding booking = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_seeker_booking, parent, false);
        return new MyViewHolder(booking);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // A row past the last bound one slides up, and any other slides down. Binding 5 after 4
        // uses up_from_buttom. Scrolling back to 3 after 5 uses down_from_buttom.
        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_buttom : R.anim.down_from_buttom);
        holder.itemView.startAnimation(animation);
        lastPosition = position;

        // Any exception below is printed, and the remaining steps of this bind are skipped.
        try {

            if (bookingList.get(position).getDate() != null) {
                // Utils converts the date from yyyy-MM-dd to dd-MMM-yyyy. A null date leaves the
                // text as it was.
                holder.binding.textDateTime.setText(Utils.convertDateStringToString(bookingList.get(position).getDate(), "yyyy-MM-dd", "dd-MMM-yyyy"));
            }

            // Only the first sub-service is shown. Its title is used, and its description is split
            // on newlines, one inflated line each. For example, "Paint\nClean" gives two lines.
            if (bookingList.get(position).getSubservice_info().size() > 0) {
                holder.binding.textName.setText(bookingList.get(position).getSubservice_info().get(0).getTitle());

                // The context must be an Activity, or this cast throws, and the catch below ends
                // the bind.
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();

                String[] names = bookingList.get(position).getSubservice_info().get(0).getDescription().split("\n");
                // Clearing first stops lines from a recycled holder's earlier booking from piling
                // up.
                holder.binding.llSubserviceDesc.removeAllViews();

                for (int i = 0; i < names.length; i++) {
                    final View view = inflater.inflate(R.layout.raw_subservice_description, holder.binding.llSubserviceDesc, false);
                    final UserTextView txt_subservice_desc = (UserTextView) view.findViewById(R.id.txt_subservice_desc);
                    txt_subservice_desc.setText(names[i]);
                    holder.binding.llSubserviceDesc.addView(view);
                }
            }

            if (bookingList.get(position).getServiceBid() != null) {
                // The price shown is the bid amount as text, when a bid exists.
                holder.binding.txtPrice.setText(bookingList.get(position).getServiceBid().getBid_amount());
            }


            // On the provider side, the header names the seeker who booked. The completed tab
            // shows only Review, and any other tab shows Complete, Cancel and Chat.
            if (fromscreen.equalsIgnoreCase("Provider")) {
                if (bookingList.get(position).getSeeker_info().size() > 0) {
                    holder.binding.textHeader.setText(Utils.toTitleCase(bookingList.get(position).getSeeker_info().get(0).getName()) + " booked you for");
                }

                if (fromtab.equalsIgnoreCase("completed")) {
                    holder.binding.txtComplete.setVisibility(View.GONE);
                    holder.binding.txtCancel.setVisibility(View.GONE);
                    holder.binding.txtChat.setVisibility(View.GONE);
                    holder.binding.txtReview.setVisibility(View.VISIBLE);
                } else {
                    holder.binding.txtComplete.setVisibility(View.VISIBLE);
                    holder.binding.txtCancel.setVisibility(View.VISIBLE);
                    holder.binding.txtChat.setVisibility(View.VISIBLE);
                    holder.binding.txtReview.setVisibility(View.GONE);
                }
            } else if (fromscreen.equalsIgnoreCase("Seeker")) {
                if (fromtab.equalsIgnoreCase("completed")) {

                    if (bookingList.get(position).getService_provider_info().size() > 0) {
                        // On the seeker's completed tab, the header names the provider. Complete
                        // and Cancel are hidden, Chat stays.
                        holder.binding.textHeader.setText(Utils.toTitleCase(bookingList.get(position).getService_provider_info().get(0).getName()) + " completed your task ");
                    }

                    holder.binding.txtComplete.setVisibility(View.GONE);
                    holder.binding.txtCancel.setVisibility(View.GONE);
                    holder.binding.txtChat.setVisibility(View.VISIBLE);
                    // Review is shown unless is_review is exactly the text "true". A null value or
                    // the text "null" both count as not reviewed. A booking without provider info
                    // has no one to review. INVISIBLE keeps the button's space in the row, unlike
                    // GONE.
                    if (bookingList.get(position).getService_provider_info().size() == 0 ||
                            bookingList.get(position).getService_provider_info().get(0).getIs_review() != null &&
                            !bookingList.get(position).getService_provider_info().get(0).getIs_review().equals("null") &&
                            bookingList.get(position).getService_provider_info().get(0).getIs_review().equals("true")) {
                        holder.binding.txtReview.setVisibility(View.INVISIBLE);
                    } else {
                        holder.binding.txtReview.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On the seeker's other tabs, the header names the booked provider. Complete,
                    // Cancel and Chat are shown.
                    if (bookingList.get(position).getService_provider_info().size() > 0) {
                        holder.binding.textHeader.setText("You booked " + Utils.toTitleCase(bookingList.get(position).getService_provider_info().get(0).getName()) + " for ");
                    }
                    holder.binding.txtComplete.setVisibility(View.VISIBLE);
                    holder.binding.txtCancel.setVisibility(View.VISIBLE);
                    holder.binding.txtChat.setVisibility(View.VISIBLE);
                    holder.binding.txtReview.setVisibility(View.GONE);
                }
            } else {

                // Any fromscreen other than Provider or Seeker hides all four buttons.
                holder.binding.txtComplete.setVisibility(View.GONE);
                holder.binding.txtCancel.setVisibility(View.GONE);
                holder.binding.txtChat.setVisibility(View.GONE);
                holder.binding.txtReview.setVisibility(View.GONE);
            }

            // The listeners read the row's position when tapped, so it stays right after rows above
            // it are removed.
            holder.binding.txtComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getAdapterPosition();
                    // Completion is left entirely to the listener, which gets the booking and its
                    // current position.
                    deleteServiceListner.onCompleteClick(bookingList.get(pos),pos);
                }
            });

            holder.binding.txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getAdapterPosition();
                    if (fromscreen.equalsIgnoreCase("Provider")) {
                        // The dialog gets the other party's info: the first seeker for a provider,
                        // the first provider for a seeker. Its onDismiss passes a reason id and
                        // message.
                        new BookingCancelDialog(context, bookingList.get(pos).getSeeker_info().get(0), new DeleteServiceListner() {
                            @Override
                            public void onDismiss(String cancel_reason_id, String reason_msg) {
                                // The task takes the booking id, reason id, message and position,
                                // all as text, in that order. pos is the position taken when
                                // Cancel was tapped.
                                new CancleBooking().execute(bookingList.get(pos).getId(), cancel_reason_id, reason_msg, String.valueOf(pos));
                            }

                            @Override
                            public void onComplete(BookingDataset dataset) {

                            }
                        }).show();
                    } else {
                        new BookingCancelDialog(context, bookingList.get(pos).getService_provider_info().get(0), new DeleteServiceListner() {
                            @Override
                            public void onDismiss(String cancel_reason_id, String reason_msg) {
                                new CancleBooking().execute(bookingList.get(pos).getId(), cancel_reason_id, reason_msg, String.valueOf(pos));
                            }

                            @Override
                            public void onComplete(BookingDataset dataset) {

                            }
                        }).show();
                    }

                }
            });

            holder.binding.txtChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getAdapterPosition();
                    // Chat opens only when a provider id is present and is not the text "null".
                    // Otherwise a toast is shown. A provider chats with the seeker who booked, a
                    // seeker with the provider.
                    if (bookingList.get(pos).getProvider_id() != null &&
                            !bookingList.get(pos).getProvider_id().equals("null")) {
                        // A provider's chat partner is the first seeker entry, and a seeker's is
                        // the first provider entry.
                        ProviderVo other = fromscreen.equalsIgnoreCase("Provider") ? bookingList.get(pos).getSeeker_info().get(0) : bookingList.get(pos).getService_provider_info().get(0);
                        Intent in = new Intent(context, ChatListActivity.class);
                        // For a provider the user id is the seeker's id. For a seeker it is the
                        // booking's provider id.
                        in.putExtra(Constants.ARG_USER_ID, fromscreen.equalsIgnoreCase("Provider") ? other.getId() : bookingList.get(pos).getProvider_id());
                        in.putExtra(Constants.ARG_USER_NAME, other.getName());
                        in.putExtra(Constants.ARG_PROFILE_PIC, other.getProfile_pic());
                        in.putExtra(Constants.ARG_BOOKING_ID, bookingList.get(pos).getId());
                        // Both ids are written to the error log before the chat screen starts.
                        Log.e("Provider_id", bookingList.get(pos).getProvider_id());
                        Log.e("Booking_id", bookingList.get(pos).getId());
                        context.startActivity(in);
                    } else {
                        Toast.makeText(context, "User not found", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            holder.binding.txtReview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    // A provider reviews the seeker who booked, a seeker the provider.
                    ProviderVo other = fromscreen.equalsIgnoreCase("Provider") ? bookingList.get(pos).getSeeker_info().get(0) : bookingList.get(pos).getService_provider_info().get(0);
                    // The dialog gets the other party's id, the booking id and the other party's
                    // info.
                    new UserGiveReviewDialog(context, other.getId(), bookingList.get(pos).getId(),
                            other, new UpdateReviewListner() {
                        @Override
                        public void onUpdate(BookingDataset item) {

                        }
                    }).show();

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return bookingList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
      ItemSeekerBookingBinding binding;


        public MyViewHolder(ItemSeekerBookingBinding  binding) {
            super(binding.getRoot());
            this.binding=binding;
        }
    }

    /**
     * The order of calls is fixed by AsyncTask. onPreExecute shows a progress dialog on the main
     * thread, doInBackground sends the request, and onPostExecute closes the dialog and applies
     * the reply on the main thread.
     */
    public class CancleBooking extends AsyncTask<String, Void, Void> {
        Dialog mDialog;
        String res;
        int pos;
        String id;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = Utils.createDialog(context);
        }

        @Override
        protected Void doInBackground(String... para) {
            // The fourth parameter is the row position, sent as text.
            pos = Integer.parseInt(para[3]);
            integers.clear();
            OkHttpClient client = new OkHttpClient();
            // user_id and role come from preferences. The "" + prefix turns each value into text
            // before it is added to the form.
            RequestBody formBody = new FormBody.Builder()
                    .add("action", "seeker")
                    .add("passing_value", "cancel_booking")
                    .add("user_id", "" + Pref.getValue(context, Constants.PREF_USERID, ""))
                    .add("schedule_appointment_id", "" + para[0])
                    .add("role", "" + Pref.getValue(context, Constants.PREF_ROLE, ""))
                    .add("cancel_reason_id", "" + para[1])
                    .add("reason_msg", "" + para[2])
                    .build();
            Request request = new Request.Builder().url(Constants.SERVER_URL).post(formBody).build();
            try {
                // execute blocks until the reply arrives, which is why it runs in doInBackground.
                // On any exception, res stays null.
                Response response = client.newCall(request).execute();
                res = response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            mDialog.dismiss();

            // A null or empty reply shows a generic error toast, and the row stays.
            if (res != null && !res.equals("")) {
                try {
                    JSONObject j = new JSONObject(res);
                    // status_code is compared as the text "200". If the key is missing, getString
                    // throws JSONException, which is printed, and no toast is shown.
                    if (j.getString("status_code").equals("200")) {
                        // The booking id is parsed to an int and recorded before the row is
                        // removed.
                        integers.add(Integer.parseInt((bookingList.get(pos).getId())));
                        cancelselection(pos);
                    } else {
                        // Any other status shows the reply's message field. optString gives ""
                        // when it is absent.
                        Toast.makeText(context, "" + j.optString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                Toast.makeText(context, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Scans the list for any booking whose id contains the text of the first entry in integers. On
     * the first match it removes the row at position, not at the matching index, and stops. For
     * example, with 42 recorded, an id of "42" matches. After the scan, onDismiss is called with
     * empty strings whether or not a row was removed. integers must hold at least one entry while
     * the list is non-empty.
     */
    public void cancelselection(int position) {
        for (int i = 0; i < bookingList.size(); i++) {
            if (bookingList.get(i).getId().contains("" + String.valueOf(integers.get(0)))) {
                remove(position);
                break;
            }
        }
        deleteServiceListner.onDismiss("","");
    }

    public void remove(int position) {
        //remove single row
        if (position > -1) {
            bookingList.remove(position);
            // notifyItemRemoved animates the row out and shifts the positions of later rows, which
            // their listeners read again when tapped.
            notifyItemRemoved(position);
        }
    }

}
