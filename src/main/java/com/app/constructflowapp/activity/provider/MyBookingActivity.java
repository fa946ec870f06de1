/*
 * Shows a provider's bookings in one container, with two tab buttons that swap between a pending
 * fragment and a completed fragment. init commits a pending fragment at startup and wires the
 * back, notification and tab buttons. The nested BookingList task posts a form request, parses the
 * JSON reply into BookingVo objects and sorts them into the two shared lists by job status. It
 * then commits a fresh pending fragment built from those lists. Every pending fragment created
 * here gets a listener whose onComplete appends the booking to completeBookingList, so the next
 * Completed tab click includes it. When launched with a "notificationData" bundle, the activity
 * also opens the chat list for the user and booking named in that bundle.
 */
package com.app.constructflowapp.activity.provider;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.constructflowapp.R;
import com.app.constructflowapp.activity.NotificationListActivity;
import com.app.constructflowapp.activity.chat.ChatListActivity;
import com.app.constructflowapp.activity.seeker.CompletedBookingFragment;
import com.app.constructflowapp.activity.seeker.PendingBookingFragment;
import com.app.constructflowapp.databinding.ActivityMyBookingBinding;
import com.app.constructflowapp.dataset.provider.ProviderVo;
import com.app.constructflowapp.dataset.provider.ServiceBidVo;
import com.app.constructflowapp.dataset.seeker.BookingVo;
import com.app.constructflowapp.dataset.seeker.CategoryVo;
import com.app.constructflowapp.dataset.seeker.ServiceVo;
import com.app.constructflowapp.listner.BookingItemListener;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.Pref;
import com.app.constructflowapp.utils.Utils;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBookingActivity extends AppCompatActivity {

    /**
     * Data-binding handle for activity_my_booking; the tab buttons, back and notification icons,
     * and the continer_booking container are all reached through it.
     */
    ActivityMyBookingBinding binding;
    FragmentManager fragmentManager;
    /**
     * Loading dialog created in BookingList.onPreExecute and dismissed in onPostExecute only if it
     * is still showing.
     */
    Dialog mDialog;

    /**
     * Filled by BookingList from bookings whose job_status equals "completed" in any letter case,
     * and also appended to by each pending fragment's onComplete callback; handed to every
     * CompletedBookingFragment created here.
     */
    ArrayList<BookingVo> completeBookingList = new ArrayList<>();
    /**
     * Filled by BookingList with every booking that is not completed; the same list object is
     * passed to each PendingBookingFragment created here.
     */
    ArrayList<BookingVo> pendingBookingList = new ArrayList<>();
    /**
     * Passed unchanged as the third constructor argument to every pending and completed fragment
     * this activity creates.
     */
    String is_review;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be bound before init, because init reads views through binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_booking);
        // init runs before the notification check, so the pending fragment is committed here even
        // when the chat screen is started on top of it; pressing back from chat returns to this
        // screen.
        init();
        if (getIntent().hasExtra("notificationData")) {
            // Four bundle keys are copied into the chat intent: user_id, name, profile_pic and
            // booking_id, each under its matching Constants argument key.
            Bundle bundle = getIntent().getBundleExtra("notificationData");
            Intent intent = new Intent(this, ChatListActivity.class);
            intent.putExtra(Constants.ARG_USER_ID, bundle.getString("user_id"));
            intent.putExtra(Constants.ARG_USER_NAME, bundle.getString("name"));
            intent.putExtra(Constants.ARG_PROFILE_PIC, bundle.getString("profile_pic"));
            intent.putExtra(Constants.ARG_BOOKING_ID, bundle.getString("booking_id"));
            startActivity(intent);
        }
    }

    /**
     * Commits the first pending fragment and wires the back, notification and two tab buttons;
     * called once from onCreate.
     */
    private void init() {

        fragmentManager = getSupportFragmentManager();
        // Built from pendingBookingList as it stands at this point, and a later BookingList result
        // replaces it with a new fragment. Only onComplete does anything: it appends the booking
        // to completeBookingList so that a later Completed tab click shows it. The same anonymous
        // listener is repeated at the Pending tab handler and in onPostExecute, so any change to
        // it must be made in all three places.
        PendingBookingFragment pendingBookingFragment = new PendingBookingFragment(pendingBookingList, "Provider", is_review, new BookingItemListener() {
            @Override
            public void onCompleteClick(BookingVo bookingVo, int position) {

            }

            @Override
            public void onDismiss(String from, String userid) {

            }

            @Override
            public void onComplete(BookingVo pendingBookingVo) {
                completeBookingList.add(pendingBookingVo);
            }
        });
        FragmentTransaction fragmentTransactionTabForm = fragmentManager.beginTransaction();
        fragmentTransactionTabForm.replace(R.id.continer_booking, pendingBookingFragment, "Pending");
        fragmentTransactionTabForm.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // commitAllowingStateLoss does not throw if the activity state has already been saved, at
        // the cost of losing this transaction on restore.
        fragmentTransactionTabForm.commitAllowingStateLoss();

        // Back simply finishes the activity; no fragment back stack is used, since no transaction
        // here calls addToBackStack.
        binding.ivBack.setOnClickListener(view -> finish());

        binding.ivNotification.setOnClickListener(view -> {
            Intent intent = new Intent(MyBookingActivity.this, NotificationListActivity.class);
            startActivity(intent);
        });


        // Highlights the Completed tab with white text on rounded_corner_white_black and resets
        // Pending to colorPrimaryDark on rounded_corner_white. On each click it builds a new
        // CompletedBookingFragment from the current completeBookingList.
        binding.completeBookings.setOnClickListener(view -> {
            binding.pendingBookings.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            binding.completeBookings.setTextColor(getResources().getColor(R.color.white));
            binding.pendingBookings.setBackground(getResources().getDrawable(R.drawable.rounded_corner_white));
            binding.completeBookings.setBackground(getResources().getDrawable(R.drawable.rounded_corner_white_black));
            CompletedBookingFragment completedBookingFragment = new CompletedBookingFragment(completeBookingList, "Provider", is_review);
            FragmentTransaction fragmentTransactionTabForm1 = fragmentManager.beginTransaction();
            // replace removes whichever fragment is in continer_booking, so only one tab's
            // fragment exists at a time; the tags "Complete" and "Pending" are the only names they
            // can be found by.
            fragmentTransactionTabForm1.replace(R.id.continer_booking, completedBookingFragment, "Complete");
            fragmentTransactionTabForm1.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // Unlike the startup commit, plain commit throws IllegalStateException if called after
            // state is saved; a click normally arrives while the activity is resumed.
            fragmentTransactionTabForm1.commit();
        });

        // Mirror image of the Completed handler: restyles both buttons the other way and shows a
        // new pending fragment over the current pendingBookingList.
        binding.pendingBookings.setOnClickListener(view -> {
            binding.completeBookings.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            binding.pendingBookings.setTextColor(getResources().getColor(R.color.white));
            binding.completeBookings.setBackground(getResources().getDrawable(R.drawable.rounded_corner_white));
            binding.pendingBookings.setBackground(getResources().getDrawable(R.drawable.rounded_corner_white_black));
            // Same listener as the startup fragment; onComplete again appends to
            // completeBookingList, which is not cleared until the next BookingList result.
            PendingBookingFragment pendingBookingFragment1 = new PendingBookingFragment(pendingBookingList, "Provider", is_review, new BookingItemListener() {
                @Override
                public void onCompleteClick(BookingVo bookingVo, int position) {

                }

                @Override
                public void onDismiss(String from, String userid) {

                }

                @Override
                public void onComplete(BookingVo pendingBookingVo) {
                    completeBookingList.add(pendingBookingVo);
                }
            });
            FragmentTransaction fragmentTransactionTabForm3 = fragmentManager.beginTransaction();
            fragmentTransactionTabForm3.replace(R.id.continer_booking, pendingBookingFragment1, "Pending");
            fragmentTransactionTabForm3.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // Plain commit here too, so this handler depends on running while the activity state
            // is not yet saved.
            fragmentTransactionTabForm3.commit();
        });
    }

    // Loads the user's bookings and splits them into pending and completed lists.
    private class BookingList extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the dialog exists before the request
            // starts.
            super.onPreExecute();
            // The returned dialog is kept in the activity field so onPostExecute can dismiss it.
            mDialog = Utils.createDialog(MyBookingActivity.this);
        }

        /**
         * Raw response body, written on the worker thread and read in onPostExecute; AsyncTask
         * makes the write visible to the UI thread. It stays null when the request throws.
         */
        String res;

        @Override
        protected Void doInBackground(Void... voids) {

            // A new OkHttpClient per run; the request is a form POST to Constants.SERVER_URL.
            OkHttpClient okHttpClient = new OkHttpClient();
            // Four fields: action=seeker, passing_value=booking_list, and the stored user id and
            // role; the "" + turns each Pref value into a String, and a missing preference sends
            // an empty value.
            RequestBody requestBody = new FormBody.Builder()
                    .add("action", "seeker")
                    .add("passing_value", "booking_list")
                    .add("user_id", "" + Pref.getValue(MyBookingActivity.this, Constants.PREF_USERID, ""))
                    .add("role", "" + Pref.getValue(MyBookingActivity.this, Constants.PREF_ROLE, ""))
                    .build();
            Request request = new Request.Builder().url(Constants.SERVER_URL)
                    .post(requestBody)
                    .build();

            try {
                // execute() blocks, which is allowed only because doInBackground runs off the main
                // thread.
                Response response = okHttpClient.newCall(request).execute();
                // string() reads the whole body into memory; any exception from the call or the
                // read is caught below and leaves res null.
                res = response.body().string();
                Log.d("res", "booking: " + res);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog is dismissed before any result handling, so it closes on success, server
            // error and network failure alike.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // A null or empty body skips parsing and shows the toast at the end, leaving both
            // lists untouched.
            if (res != null && !res.equals("")) {
                // Both lists are cleared before parsing, so a reload replaces their contents
                // instead of appending. They stay empty if the status is not 200 or booking_data
                // is absent.
                pendingBookingList.clear();
                completeBookingList.clear();
                try {
                    // Parsing errors such as a missing status_code throw JSONException, which
                    // jumps to the catch below and skips the fragment refresh.
                    JSONObject parent = new JSONObject(res);
                    if (parent.getString("status_code").equals("200")) {
                        // optJSONArray returns null when booking_data is missing or not an array;
                        // in that case no bookings are added and no new fragment is committed.
                        JSONArray bookingArray = parent.optJSONArray("booking_data");
                        if (bookingArray != null && !bookingArray.toString().equals("")) {
                            for (int i = 0; i < bookingArray.length(); i++) {
                                JSONObject bookingJsonObject = bookingArray.optJSONObject(i);
                                BookingVo bookingVo = new BookingVo();
                                // optString returns "" for a missing key, so a missing field is
                                // stored as an empty string rather than causing an exception.
                                bookingVo.setId(bookingJsonObject.optString("id"));
                                bookingVo.setUser_id(bookingJsonObject.optString("user_id"));
                                bookingVo.setProvider_id(bookingJsonObject.optString("provider_id"));
                                bookingVo.setDate(bookingJsonObject.optString("date"));
                                bookingVo.setFrom_time(bookingJsonObject.optString("from_time"));
                                bookingVo.setTo_time(bookingJsonObject.optString("to_time"));
                                bookingVo.setType(bookingJsonObject.optString("type"));
                                bookingVo.setMessage(bookingJsonObject.optString("message"));
                                bookingVo.setServices_id(bookingJsonObject.optString("services_id"));
                                bookingVo.setAddress(bookingJsonObject.optString("address"));
                                bookingVo.setJob_status(bookingJsonObject.optString("job_status"));
                                bookingVo.setPaid_status(bookingJsonObject.optString("paid_status"));
                                bookingVo.setStatus(bookingJsonObject.optString("status"));
                                bookingVo.setCreated_at(bookingJsonObject.optString("created_at"));
                                bookingVo.setUpdated_at(bookingJsonObject.optString("updated_at"));
                                // Each booking gets its own new list, and setSeeker_info is called
                                // even when seeker_info is missing, so the booking then holds an
                                // empty list.
                                ArrayList<ProviderVo> seeker_info_List = new ArrayList<>();
                                JSONArray seekerArray = bookingJsonObject.optJSONArray("seeker_info");
                                if (seekerArray != null && !seekerArray.equals("")) {
                                    for (int j = 0; j < seekerArray.length(); j++) {
                                        ProviderVo seekerVo = new ProviderVo();
                                        JSONObject seekerobj = seekerArray.optJSONObject(j);
                                        seekerVo.setId(seekerobj.optString("id"));
                                        seekerVo.setFacebook_id(seekerobj.optString("facebook_id"));
                                        seekerVo.setGoogle_id(seekerobj.optString("google_id"));
                                        seekerVo.setEmail(seekerobj.optString("email"));
                                        seekerVo.setName(seekerobj.optString("name"));
                                        seekerVo.setEmail(seekerobj.optString("email"));
                                        seekerVo.setProfile_pic(seekerobj.optString("profile_pic"));
                                        seekerVo.setAbout(seekerobj.optString("about"));
                                        seekerVo.setPhone(seekerobj.optString("phone"));
                                        seekerVo.setType(seekerobj.optString("type"));
                                        seekerVo.setLatitude(seekerobj.optString("latitude"));
                                        seekerVo.setLongitude(seekerobj.optString("longitude"));
                                        seekerVo.setRole(seekerobj.optString("role"));
                                        seekerVo.setDaily_hourly_charges(seekerobj.optString("daily_hourly_charges"));
                                        seekerVo.setStatus(seekerobj.optString("status"));
                                        seekerVo.setLast_login_time(seekerobj.optString("last_login_time"));
                                        seekerVo.setCreated_at(seekerobj.optString("created_at"));
                                        seekerVo.setUpdated_at(seekerobj.optString("updated_at"));

                                        seeker_info_List.add(seekerVo);

                                    }
                                }
                                bookingVo.setSeeker_info(seeker_info_List);
                                // serviceBid is a single object, not an array; when it is absent,
                                // setServiceBid is not called at all.
                                JSONObject serviceBidobj = bookingJsonObject.optJSONObject("serviceBid");
                                if (serviceBidobj != null && !serviceBidobj.equals("")) {
                                    ServiceBidVo serviceBidVo = new ServiceBidVo();
                                    serviceBidVo.setId(serviceBidobj.optString("id"));
                                    serviceBidVo.setService_id(serviceBidobj.optString("service_id"));
                                    serviceBidVo.setBid_amount(serviceBidobj.optString("bid_amount"));
                                    serviceBidVo.setService_request_id(serviceBidobj.optString("service_request_id"));
                                    serviceBidVo.setAccepted(serviceBidobj.optString("accepted"));
                                    serviceBidVo.setCreated_at(serviceBidobj.optString("created_at"));
                                    serviceBidVo.setUpdated_at(serviceBidobj.optString("updated_at"));
                                    bookingVo.setServiceBid(serviceBidVo);
                                }

                                // Provider entries use the same ProviderVo type and field set as
                                // the seeker entries above, in a separate list.
                                ArrayList<ProviderVo> service_provider_info_List = new ArrayList<>();
                                JSONArray serviceArray = bookingJsonObject.optJSONArray("service_provider_info");
                                if (serviceArray != null && !serviceArray.equals("")) {
                                    for (int k = 0; k < serviceArray.length(); k++) {
                                        ProviderVo providerVo = new ProviderVo();
                                        JSONObject providerobj = serviceArray.optJSONObject(k);

                                        providerVo.setId(providerobj.optString("id"));
                                        providerVo.setFacebook_id(providerobj.optString("facebook_id"));
                                        providerVo.setGoogle_id(providerobj.optString("google_id"));
                                        providerVo.setEmail(providerobj.optString("email"));
                                        providerVo.setName(providerobj.optString("name"));
                                        providerVo.setEmail(providerobj.optString("email"));
                                        providerVo.setProfile_pic(providerobj.optString("profile_pic"));
                                        providerVo.setAbout(providerobj.optString("about"));
                                        providerVo.setPhone(providerobj.optString("phone"));
                                        providerVo.setType(providerobj.optString("type"));
                                        providerVo.setLatitude(providerobj.optString("latitude"));
                                        providerVo.setLongitude(providerobj.optString("longitude"));
                                        providerVo.setRole(providerobj.optString("role"));
                                        providerVo.setDaily_hourly_charges(providerobj.optString("daily_hourly_charges"));
                                        providerVo.setStatus(providerobj.optString("status"));
                                        providerVo.setLast_login_time(providerobj.optString("last_login_time"));
                                        providerVo.setCreated_at(providerobj.optString("created_at"));
                                        providerVo.setUpdated_at(providerobj.optString("updated_at"));

                                        service_provider_info_List.add(providerVo);
                                    }
                                }
                                bookingVo.setService_provider_info(service_provider_info_List);

                                // Each subservice may carry its own service_category array, parsed
                                // into CategoryVo objects.
                                ArrayList<ServiceVo> subservice_info_List = new ArrayList<>();
                                JSONArray subserviceArray = bookingJsonObject.optJSONArray("subservice_info");
                                if (subserviceArray != null && !subserviceArray.equals("")) {
                                    if (subserviceArray.length() > 0) {
                                        for (int j = 0; j < subserviceArray.length(); j++) {
                                            ServiceVo servicevo = new ServiceVo();
                                            JSONObject subserviceArrayobj = subserviceArray.optJSONObject(j);

                                            servicevo.setId(subserviceArrayobj.optString("id"));
                                            servicevo.setUser_id(subserviceArrayobj.optString("user_id"));
                                            servicevo.setService_category_id(subserviceArrayobj.optString("service_category_id"));
                                            servicevo.setTitle(subserviceArrayobj.optString("title"));
                                            servicevo.setDescription(subserviceArrayobj.optString("description"));
                                            servicevo.setCharges(subserviceArrayobj.optString("charges"));
                                            servicevo.setStatus(subserviceArrayobj.optString("status"));
                                            servicevo.setCreated_at(subserviceArrayobj.optString("created_at"));
                                            servicevo.setUpdated_at(subserviceArrayobj.optString("updated_at"));

                                            JSONArray category_info = subserviceArrayobj.optJSONArray("service_category");
                                            ArrayList<CategoryVo> service_category = new ArrayList<>();
                                            // Unlike the other nested lists, setService_category
                                            // is called only when the array exists; otherwise the
                                            // ServiceVo is added without a category list being
                                            // set.
                                            if (category_info != null && !category_info.toString().equals("")) {
                                                for (int k = 0; k < category_info.length(); k++) {
                                                    JSONObject categoryInfo = category_info.optJSONObject(k);
                                                    CategoryVo categoryVo = new CategoryVo();
                                                    categoryVo.setId(categoryInfo.optString("id"));
                                                    categoryVo.setName(categoryInfo.optString("name"));
                                                    categoryVo.setImage(categoryInfo.optString("image"));
                                                    categoryVo.setStatus(categoryInfo.optString("status"));
                                                    categoryVo.setCreated_at(categoryInfo.optString("created_at"));
                                                    categoryVo.setUpdated_at(categoryInfo.optString("updated_at"));
                                                    service_category.add(categoryVo);
                                                }
                                                servicevo.setService_category(service_category);
                                            }
                                            subservice_info_List.add(servicevo);
                                        }
                                    }
                                }
                                bookingVo.setSubservice_info(subservice_info_List);
                                // Matching ignores case, so "Completed" or "COMPLETED" goes to the
                                // completed list. Any other value, including "" from a missing
                                // job_status, counts as pending.
                                if (bookingVo.getJob_status().equalsIgnoreCase("completed")) {
                                    completeBookingList.add(bookingVo);
                                } else {
                                    pendingBookingList.add(bookingVo);
                                }
                            }
                            Log.e("completedsize", completeBookingList.size() + "");
                            // A fresh pending fragment over the just-filled lists is always shown
                            // after a 200 result, whichever tab button is highlighted at that
                            // moment.
                            PendingBookingFragment pendingBookingFragment = new PendingBookingFragment(pendingBookingList, "Provider", is_review, new BookingItemListener() {
                                @Override
                                public void onCompleteClick(BookingVo bookingVo, int position) {
                                }

                                @Override
                                public void onDismiss(String from, String userid) {
                                }

                                @Override
                                public void onComplete(BookingVo pendingBookingVo) {
                                    completeBookingList.add(pendingBookingVo);
                                }
                            });
                            FragmentTransaction fragmentTransactionTabForm = fragmentManager.beginTransaction();
                            fragmentTransactionTabForm.replace(R.id.continer_booking, pendingBookingFragment, "Pending");
                            fragmentTransactionTabForm.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            // The result can arrive after the activity state is saved, and
                            // commitAllowingStateLoss avoids the IllegalStateException that commit
                            // would throw then.
                            fragmentTransactionTabForm.commitAllowingStateLoss();
                        }

                    } else {
                        // A non-200 status is only logged with the server's message; no toast is
                        // shown and the cleared lists stay empty.
                        Log.d("TAG", "onPostExecute: " + parent.optString("message"));
                    }

                } catch (JSONException e) {
                    // A JSONException part-way through the loop leaves the bookings parsed so far
                    // in the lists but commits no new fragment.
                    e.printStackTrace();
                }

            } else {
                // Reached only when res is null or empty: either the request threw or the server
                // returned an empty body.
                Toast.makeText(MyBookingActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
