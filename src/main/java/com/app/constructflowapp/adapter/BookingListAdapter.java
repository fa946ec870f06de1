/*
 * Shows bookings as RecyclerView rows worded for the provider or the seeker side, and lets the
 * user cancel or complete a booking from its row. A row click opens a cancel dialog or a confirm
 * dialog, which starts CancleBooking or CompleteBooking with the booking id and the adapter
 * position. Each task posts a form to Constants.SERVER_URL off the main thread. On a "200" status
 * it puts the booking id into integers and calls cancelselection, which drops that row from the
 * caller's bookingList. After a completion, the parent's listener receives the removed booking
 * when rows remain.
 */
package com.app.constructflowapp.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.dataset.BookingDataset;
import com.app.constructflowapp.dataset.SubServiceDataset;
import com.app.constructflowapp.dataset.UserDataSet;
import com.app.constructflowapp.dialog.CancelDialog;
import com.app.constructflowapp.dialog.WriteReviewDialog;
import com.app.constructflowapp.listner.DeleteServiceListner;
import com.app.constructflowapp.listner.UpdateReviewListner;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.Pref;
import com.app.constructflowapp.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BookingListAdapter extends RecyclerView.Adapter<BookingListAdapter.MyViewHolder> {
    Context context;
    /**
     * This is the caller's list object itself, so removals made here also change the list the
     * caller holds.
     */
    ArrayList<BookingDataset> bookingList;
    /**
     * fromscreen picks the wording, "Provider" or "Seeker" in any case; any other value leaves the
     * row text unset. fromtab hides the action buttons when it equals "completed".
     */
    String fromscreen, fromtab, is_review;
    /**
     * Only its onComplete is called here, after a booking is completed and at least one row
     * remains.
     */
    DeleteServiceListner deleteServiceListner;
    /**
     * Holds the position bound last, so onBindViewHolder can tell scrolling down from scrolling
     * back; starting at -1 makes the first bound row count as moving down.
     */
    private int lastPosition = -1;
    /**
     * Carries the id of the booking just cancelled or completed from a task's onPostExecute into
     * cancelselection. Each task clears it in doInBackground and adds one id on success.
     */
    ArrayList<Integer> integers = new ArrayList<>();

    public BookingListAdapter(Context context, String fromscreen, String fromtab, ArrayList<BookingDataset> bookingList, String is_review, DeleteServiceListner deleteServiceListner) {
        this.context = context;
        this.bookingList = bookingList;
        this.fromscreen = fromscreen;
        this.fromtab = fromtab;
        this.is_review = is_review;
        this.deleteServiceListner = deleteServiceListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so raw_booking's layout params apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_booking, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // A higher position than the last bind, e.g. 5 after 4, slides in with up_from_buttom; a
        // lower one, e.g. 3 after 4 when scrolling back, gets down_from_buttom.
        Animation animation = AnimationUtils.loadAnimation(context,
                (position > lastPosition) ? R.anim.up_from_buttom : R.anim.down_from_buttom);
        holder.itemView.startAnimation(animation);
        lastPosition = position;
        Date _12HourDt = null;
        // The pattern is 12-hour with an English AM/PM marker, as the slot data has it, so
        // getTime() must look like "02:30 PM". Any other shape leaves _12HourDt null.
        SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        try {
            // Only the time text is parsed, so the date part of the result is the formatter's
            // default day.
            _12HourDt = _12HourSDF.parse(bookingList.get(position).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A null _12HourDt makes setTime throw, and the catch at the end then skips every view
        // update for this row.
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(_12HourDt);
            // The shown end of the slot is the start plus one hour, e.g. "11:30 PM" gives "12:30
            // AM"; only the time of day is formatted, so a day rollover is not shown.
            c.add(Calendar.HOUR, 1);
            Date d = c.getTime();
            String DateTo12HoursString = Utils.convertDateToString(d, "hh:mm a");

            // Provider rows name the first seeker_info entry as the one who booked: "<name> booked
            // you for <what> on <date> <start> to <end> at <address>", with the date re-formatted
            // from yyyy-MM-dd to MMM dd, yyyy.
            if (fromscreen.equalsIgnoreCase("Provider")) {
                if (bookingList.get(position).getSeeker_info().size() > 0) {
                    // The match is case-sensitive: a "service" booking names the first
                    // sub-service's title, and any other type uses the booking's message instead.
                    if (bookingList.get(position).getType().equals("service")) {
                        holder.textname.setText(Utils.toTitleCase(bookingList.get(position).getSeeker_info().get(0).getName()) + " booked you for " + bookingList.get(position).getSubservice_info().get(0).getTitle() + " on " + Utils.convertDateStringToString(bookingList.get(position).getDate(), "yyyy-MM-dd", "MMM dd, yyyy") + " " + bookingList.get(position).getTime() + " to " + DateTo12HoursString + " at " + bookingList.get(position).getAddress());
                    } else {
                        holder.textname.setText(Utils.toTitleCase(bookingList.get(position).getSeeker_info().get(0).getName()) + " booked you for " + bookingList.get(position).getMessage() + " on " + Utils.convertDateStringToString(bookingList.get(position).getDate(), "yyyy-MM-dd", "MMM dd, yyyy") + " " + bookingList.get(position).getTime() + " to " + DateTo12HoursString + " at " + bookingList.get(position).getAddress());
                    }
                    holder.price_text.setText(Utils.toTitleCase(bookingList.get(position).getSeeker_info().get(0).getName()) + " paid");
                }
                // The time already appears inside textname, so the separate time view is hidden on
                // both screens.
                holder.texttime.setVisibility(View.GONE);

                // Charges show as whole and fraction parts in two views: "250.50" gives "250" and
                // "50", and "250" gives "250" and "00". Without a sub-service, neither view is set
                // in this bind.
                if (bookingList.get(position).getSubservice_info().size() > 0) {
                    if(bookingList.get(position).getSubservice_info().get(0).getCharges().contains(".")) {
                        // split takes a regex, so the dot is escaped. Only the first two parts are
                        // shown, so "1.2.3" shows "1" and "2".
                        String[] amount=bookingList.get(position).getSubservice_info().get(0).getCharges().split("\\.");
                        holder.price.setText(amount[0]);
                        holder.floatprice.setText(amount[1]);
                    } else {
                        holder.price.setText(bookingList.get(position).getSubservice_info().get(0).getCharges());
                        holder.floatprice.setText("00");
                    }
                }

                // On the "completed" tab (any case) the action buttons are hidden. On other tabs
                // they are shown, and on the provider side the complete button reads "Accept".
                if (fromtab.equalsIgnoreCase("completed")) {
                    holder.bookinglayout.setVisibility(View.GONE);
                } else {
                    holder.bookinglayout.setVisibility(View.VISIBLE);
                    holder.complete_text.setText("Accept");
                }
            } else if (fromscreen.equalsIgnoreCase("Seeker")) {

                // Seeker rows name the first service_provider_info entry: "You booked <name> for
                // <what> on ...", with the same choice between service title and message.
                if (bookingList.get(position).getService_provider_info().size() > 0) {
                    if (bookingList.get(position).getType().equals("service")) {
                        holder.textname.setText("You booked " + Utils.toTitleCase(bookingList.get(position).getService_provider_info().get(0).getName()) + " for " + bookingList.get(position).getSubservice_info().get(0).getTitle() + " on " + Utils.convertDateStringToString(bookingList.get(position).getDate(), "yyyy-MM-dd", "MMM dd, yyyy") + " " + bookingList.get(position).getTime() + " to " + DateTo12HoursString + " at " + bookingList.get(position).getAddress());
                    } else {
                        holder.textname.setText("You booked " + Utils.toTitleCase(bookingList.get(position).getService_provider_info().get(0).getName()) + " for " + bookingList.get(position).getMessage() + " on " + Utils.convertDateStringToString(bookingList.get(position).getDate(), "yyyy-MM-dd", "MMM dd, yyyy") + " " + bookingList.get(position).getTime() + " to " + DateTo12HoursString + " at " + bookingList.get(position).getAddress());
                    }
                }
                holder.texttime.setVisibility(View.GONE);
                // Set even without provider info, whereas the provider branch sets price_text only
                // when a seeker entry exists.
                holder.price_text.setText("You paid");

                if (bookingList.get(position).getSubservice_info().size() > 0) {
                    if(bookingList.get(position).getSubservice_info().get(0).getCharges().contains(".")) {
                        String[] amount=bookingList.get(position).getSubservice_info().get(0).getCharges().split("\\.");
                        holder.price.setText(amount[0]);
                        holder.floatprice.setText(amount[1]);
                    } else {
                        holder.price.setText(bookingList.get(position).getSubservice_info().get(0).getCharges());
                        holder.floatprice.setText("00");
                    }
                }

                // complete_text is not set on the seeker side, so it keeps raw_booking's own text.
                if (fromtab.equalsIgnoreCase("completed")) {
                    holder.bookinglayout.setVisibility(View.GONE);
                } else {
                    holder.bookinglayout.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return bookingList.size();
    }

    /**
     * Finds the row views once and wires the cancel and complete clicks. The handlers read
     * getAdapterPosition() when they run, so they act on the row's current place in the list.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout bookinglayout, cancellayout, completelayout;
        TextView price, complete_text, price_text, texttime, textname, floatprice;

        public MyViewHolder(View view) {
            super(view);
            bookinglayout = (LinearLayout) view.findViewById(R.id.booking_layout);
            cancellayout = (LinearLayout) view.findViewById(R.id.cancel_layout);
            completelayout = (LinearLayout) view.findViewById(R.id.complete_layout);
            floatprice = (TextView) view.findViewById(R.id.float_price);
            price = (TextView) view.findViewById(R.id.price);
            complete_text = (TextView) view.findViewById(R.id.complete_text);
            price_text = (TextView) view.findViewById(R.id.price_text);
            texttime = (TextView) view.findViewById(R.id.text_time);
            textname = (TextView) view.findViewById(R.id.text_name);
            // Cancel opens CancelDialog about the other party: the first seeker_info entry on the
            // provider screen, otherwise the first service_provider_info entry.
            cancellayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fromscreen.equalsIgnoreCase("Provider")) {
                        new CancelDialog(context, bookingList.get(getAdapterPosition()).getSeeker_info().get(0),
                                new DeleteServiceListner() {
                                    @Override
                                    public void onDismiss(String reason_id, String reason_msg) {
                                        // The parameter order is fixed by CancleBooking: booking
                                        // id, reason id, reason message, then position as a
                                        // string. getAdapterPosition() is read again at the moment
                                        // the dialog is dismissed.
                                        new CancleBooking().execute(bookingList.get(getAdapterPosition()).getId(), reason_id, reason_msg, String.valueOf(getAdapterPosition()));

                                    }

                                    @Override
                                    public void onComplete(BookingDataset bookingDataset) {

                                    }
                                }).show();
                    } else {
                        new CancelDialog(context, bookingList.get(getAdapterPosition()).getService_provider_info().get(0),
                                new DeleteServiceListner() {
                                    @Override
                                    public void onDismiss(String reason_id, String reason_msg) {
                                        new CancleBooking().execute(bookingList.get(getAdapterPosition()).getId(), reason_id, reason_msg, String.valueOf(getAdapterPosition()));
                                    }

                                    @Override
                                    public void onComplete(BookingDataset bookingDataset) {

                                    }
                                }).show();
                    }
                }
            });

            // Complete asks for confirmation first. setCancelable(false) stops back presses from
            // closing the dialog, so only yes or no does.
            completelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(context.getString(R.string.app_name))
                            .setMessage("Are you sure that you want to Complete Booking?")
                            .setCancelable(false)
                            .setPositiveButton("yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // CompleteBooking reads params[0] as the booking id
                                            // and params[1] as the position.
                                            new CompleteBooking().execute(bookingList.get(getAdapterPosition()).getId(), String.valueOf(getAdapterPosition()));
                                        }
                                    })
                            .setNegativeButton("no",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                    AlertDialog alert11 = builder.create();
                    alert11.show();
                }
            });
        }
    }

    /**
     * Marks a booking complete on the server, then removes its row and may open a review dialog.
     * res carries the raw body from doInBackground to onPostExecute, and pos carries the row
     * position.
     */
    public class CompleteBooking extends AsyncTask<String, Void, Void> {
        String res;
        int pos;
        Dialog mDialog;
        String id;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog comes from Utils.createDialog before the request, and onPostExecute
            // dismisses it whatever the outcome.
            mDialog = Utils.createDialog(context);
        }

        @Override
        protected Void doInBackground(String... params) {
            // pos is set here on the worker thread and read in onPostExecute, which runs after
            // doInBackground returns.
            pos = Integer.parseInt(params[1]);
            // Cleared so that the single id added on success is the one cancelselection reads at
            // index 0.
            integers.clear();
            OkHttpClient client = new OkHttpClient();
            // Sends action "seeker", passing_value "complete_booking", the saved user id ("" is
            // the default given to Pref.getValue) and the booking id as job_id.
            RequestBody formBody = new FormBody.Builder()
                    .add("action", "seeker")
                    .add("passing_value", "complete_booking")
                    .add("user_id", "" + Pref.getValue(context, Constants.PREF_USERID, ""))
                    .add("job_id", "" + params[0])
                    .build();
            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(formBody)
                    .build();
            try {
                // The call runs synchronously on the task's worker thread. Any failure, including
                // a missing body, leaves res null.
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
            // A null or empty res, e.g. after a network failure, shows a generic toast.
            if (res != null && !res.equals("")) {
                try {
                    // A body that is not a JSON object throws JSONException, which is only
                    // printed, with no toast.
                    JSONObject jsonObject = new JSONObject(res);
                    // status_code is compared as a string, so "200" passes; a missing key throws
                    // JSONException.
                    if (jsonObject.getString("status_code").equals("200")) {
                        // The completed booking's own provider entry tells its review state.
                        if ("true".equals(bookingList.get(pos).getService_provider_info().get(0).getIs_review())) {
                            // On the provider screen the review targets the first seeker_info
                            // entry, on the seeker screen the first service_provider_info entry,
                            // using that entry's id.
                            if (fromscreen.equalsIgnoreCase("Provider")) {
                                new WriteReviewDialog(context, bookingList.get(pos).getSeeker_info().get(0).getId(), 0, bookingList.get(pos).getSeeker_info().get(0), new UpdateReviewListner() {
                                    @Override
                                    public void onUpdate(BookingDataset bookingDataset) {

                                    }
                                }).show();
                            } else {
                                new WriteReviewDialog(context, bookingList.get(pos).getService_provider_info().get(0).getId(), 0, bookingList.get(pos).getService_provider_info().get(0), new UpdateReviewListner() {
                                    @Override
                                    public void onUpdate(BookingDataset bookingDataset) {

                                    }
                                }).show();
                            }
                        }
                        // Records the id for cancelselection. Integer.parseInt requires the
                        // booking id to be numeric.
                        integers.add(Integer.parseInt(bookingList.get(pos).getId()));
                        // keep the completed booking, it is removed from the list below
                        BookingDataset completedBooking = bookingList.get(pos);
                        cancelselection(pos);

                        // The listener is told only when a row remains after the removal;
                        // completing the only booking in the list skips onComplete.
                        if (bookingList.size() > 0) {
                            deleteServiceListner.onComplete(completedBooking);
                        }
                    } else {
                        // optString returns "" for a missing message, so the toast can be blank.
                        Toast.makeText(context, "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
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
     * Cancels a booking on the server with the chosen reason and, on success, removes its row
     * without calling the listener.
     */
    public class CancleBooking extends AsyncTask<String, Void, Void> {
        String res;
        int pos;
        Dialog mDialog;
        String id;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = Utils.createDialog(context);
        }

        @Override
        protected Void doInBackground(String... params) {
            // The position is the fourth parameter; params[0] to params[2] are the booking id,
            // reason id and reason message.
            pos = Integer.parseInt(params[3]);
            integers.clear();
            OkHttpClient client = new OkHttpClient();
            // Besides the user id, it sends the saved role plus schedule_appointment_id,
            // cancel_reason_id and reason_msg.
            RequestBody formBody = new FormBody.Builder()
                    .add("action", "seeker")
                    .add("passing_value", "cancel_booking")
                    .add("user_id", "" + Pref.getValue(context, Constants.PREF_USERID, ""))
                    .add("schedule_appointment_id", "" + params[0])
                    .add("role", "" + Pref.getValue(context, Constants.PREF_ROLE, ""))
                    .add("cancel_reason_id", "" + params[1])
                    .add("reason_msg", "" + params[2])
                    .build();
            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(formBody)
                    .build();
            try {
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
            if (res != null && !res.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getString("status_code").equals("200")) {
                        // Uses the same removal path as CompleteBooking: one id into integers,
                        // then cancelselection.
                        integers.add(Integer.parseInt(bookingList.get(pos).getId()));
                        cancelselection(pos);
                    } else {
                        Toast.makeText(context, "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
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
     * -1 is what getAdapterPosition() returns for a row that is no longer laid out, so it is
     * ignored. notifyItemRemoved animates only that row and shifts the later ones.
     */
    public void remove(int position) {
        if (position > -1) {
            bookingList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Expects integers to hold the id added just before. The booking with exactly that id is
     * removed.
     */
    public void cancelselection(int pos) {
        // Each booking's id string is compared with the decimal text of integers.get(0), e.g. 42
        // matches "42" but not "042".
        for (int i = 0; i < bookingList.size(); i++) {
            if (bookingList.get(i).getId().equals("" + String.valueOf(integers.get(0)))) {
                remove(i);
            }
        }
    }
}
