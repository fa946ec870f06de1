/*
 * Shows a seeker's bookings as two tabs, pending and completed, each a child fragment swapped into
 * the continer_booking container inside this fragment's view. The two booking lists are created
 * once and handed, with is_review, to every tab fragment built here. Opening the view selects the
 * pending tab, and each tab button restyles both buttons and replaces the child fragment. The
 * inner task BookingList posts a booking_list request, refills both lists from the JSON reply by
 * job status, and then shows a new pending tab.
 */
package com.app.constructflowapp.activity.seeker;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.constructflowapp.R;
import com.app.constructflowapp.activity.NotificationListActivity;
import com.app.constructflowapp.databinding.FragmentMyBookingBinding;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every tab switch goes through fragmentManager, which is only set in init, so no tab method may
 * run before onCreateView has built the view.
 */
public class MyBookingFragment extends Fragment {

    FragmentMyBookingBinding binding;
    /**
     * Allocated once and never reassigned; the network task clears and refills them in place, so
     * references already given to tab fragments keep pointing at the same, refilled lists.
     */
    ArrayList<BookingVo> completeBookingList, pendingBookingList;
    /**
     * Progress dialog for BookingList, created in onPreExecute and dismissed in onPostExecute only
     * while it is still showing.
     */
    Dialog mDialog;
    /**
     * Null until init runs, which happens inside onCreateView.
     */
    FragmentManager fragmentManager;
    /**
     * Passed unchanged into each PendingBookingFragment and CompletedBookingFragment this class
     * creates.
     */
    String is_review;

    public MyBookingFragment() {
        completeBookingList = new ArrayList<>();
        pendingBookingList = new ArrayList<>();
    }

    Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_booking, container, false);
        // init must follow the binding assignment, since it reads the tab buttons and commits the
        // pending tab into a container inside the binding's root.
        init();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("screen", "MyBooking List");
    }

    private void init() {
        // R.id.continer_booking lives inside this fragment's own view, so the tabs belong to this
        // fragment's child manager and go with it.
        fragmentManager = getChildFragmentManager();
        // fragmentManager has to be assigned before this call, which commits through it; this call
        // is what makes pending the tab shown on first display.
        setPendingFragment();
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        binding.ivNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), NotificationListActivity.class);
                startActivity(intent);
            }
        });
        // Selecting completed highlights that button, dims pending, and builds a fresh
        // CompletedBookingFragment from the current completed list, which includes bookings
        // appended through a pending tab's onComplete.
        binding.completeBookings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.pendingBookings.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                binding.completeBookings.setTextColor(getResources().getColor(R.color.white));
                binding.pendingBookings.setBackground(getResources().getDrawable(R.drawable.rounded_corner_white));
                binding.completeBookings.setBackground(getResources().getDrawable(R.drawable.rounded_corner_white_black));
                CompletedBookingFragment fragment = new CompletedBookingFragment(completeBookingList, "Seeker", is_review);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // replace removes any fragment already in the container before adding this one, so
                // the two tabs are never stacked; the tag tells them apart.
                transaction.replace(R.id.continer_booking, fragment, "Complete");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // Plain commit is used here because a click arrives while the fragment is on
                // screen, before the host saves its state.
                transaction.commit();
            }
        });

        binding.pendingBookings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.completeBookings.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                binding.pendingBookings.setTextColor(getResources().getColor(R.color.white));
                binding.completeBookings.setBackground(getResources().getDrawable(R.drawable.rounded_corner_white));
                binding.pendingBookings.setBackground(getResources().getDrawable(R.drawable.rounded_corner_white_black));
                // The listener is the only route back from the pending tab: onComplete appends the
                // booking to completeBookingList so the completed tab shows it when next opened,
                // while the other two callbacks do nothing here.
                PendingBookingFragment fragment = new PendingBookingFragment(pendingBookingList, "Seeker", is_review, new BookingItemListener() {
                    @Override
                    public void onDismiss(String fromScreen, String booking_id) {

                    }

                    @Override
                    public void onComplete(BookingVo bookingVo) {
                        completeBookingList.add(bookingVo);
                    }

                    @Override
                    public void onCompleteClick(BookingVo bookingVo, int position) {

                    }
                });
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.continer_booking, fragment, "Pending");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.commit();

            }
        });

    }

    /**
     * This only rebuilds the pending tab from the lists already in memory. It does not contact the
     * server. The pager may select this page before the view exists (a chat push opens the home on
     * it); onCreateView then shows the pending tab itself.
     */
    public void updateData() {
        // Worked case: called before onCreateView, binding is null and nothing happens; called
        // later, the pending tab is recreated and restyled even if completed was selected.
        if (binding != null) setPendingFragment();
    }

    /**
     * Restyles the buttons for pending and replaces the container with a new
     * PendingBookingFragment over pendingBookingList. It needs both binding and fragmentManager,
     * so it must run after init has set them.
     */
    public void setPendingFragment() {
        binding.completeBookings.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        binding.pendingBookings.setTextColor(getResources().getColor(R.color.white));
        binding.completeBookings.setBackground(getResources().getDrawable(R.drawable.rounded_corner_white));
        binding.pendingBookings.setBackground(getResources().getDrawable(R.drawable.rounded_corner_white_black));
        PendingBookingFragment fragment = new PendingBookingFragment(pendingBookingList, "Seeker", is_review, new BookingItemListener() {
            @Override
            public void onDismiss(String fromScreen, String booking_id) {

            }

            @Override
            public void onComplete(BookingVo bookingVo) {
                completeBookingList.add(bookingVo);
            }

            @Override
            public void onCompleteClick(BookingVo bookingVo, int position) {

            }
        });
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.continer_booking, fragment, "Pending");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // commitAllowingStateLoss lets this run from updateData or after the host saved its state
        // without the IllegalStateException that commit would throw there; the change may then be
        // lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Fetches this user's bookings on a worker thread; the lists, dialog and fragmentManager are
     * touched only in onPreExecute and onPostExecute, which run on the main thread.
     */
    private class BookingList extends AsyncTask<Void, Void, Void> {
        /**
         * Raw reply body; stays null when the request throws, which onPostExecute reports as a
         * network error.
         */
        String res;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Created on the main thread before the worker starts, so onPostExecute can always
            // find it here.
            mDialog = Utils.createDialog(getActivity());

        }

        @Override
        protected Void doInBackground(Void... voids) {
            OkHttpClient client = new OkHttpClient();
            // Form fields for the booking_list call; the empty-string prefix turns the Pref value
            // into a String, and an absent user id or role is sent as its empty default.
            FormBody formBody = new FormBody.Builder()
                    .add("action", "seeker")
                    .add("passing_value", "booking_list")
                    .add("user_id", "" + Pref.getValue(getActivity(), Constants.PREF_USERID, ""))
                    .add("role", "" + Pref.getValue(getActivity(), Constants.PREF_ROLE, ""))
                    .build();

            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(formBody)
                    .build();
            try {
                // A blocking call, which is why it sits in doInBackground; any IO failure, or a
                // reply without a body, lands in the catch and leaves res null.
                res = client.newCall(request).execute().body().string();
                Log.d("res", "booking: " + res);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Dismissed before parsing so the dialog closes whatever the outcome below.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }

            if (res != null && !res.equals("")) {
                // Both lists are emptied before parsing, so a reply replaces the previous bookings
                // instead of adding to them.
                pendingBookingList.clear();
                completeBookingList.clear();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // getString throws JSONException when status_code is absent, and the catch
                    // below only logs it; the value is compared as text, so a numeric 200 also
                    // matches after getString coerces it.
                    String statusCode = jsonObject.getString("status_code");

                    if (statusCode.equals("200")) {

                        JSONArray jsonArray = jsonObject.optJSONArray("booking_data");
                        if (jsonArray != null && !jsonArray.toString().equals("")) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.optJSONObject(i);

                                BookingVo bookingVo = new BookingVo();
                                // optString yields an empty string for a missing key and the text
                                // null for a JSON null, so each field set here is a non-null
                                // String.
                                bookingVo.setId(object.optString("id"));
                                bookingVo.setUser_id(object.optString("user_id"));
                                bookingVo.setProvider_id(object.optString("provider_id"));
                                bookingVo.setDate(object.optString("date"));
                                bookingVo.setFrom_time(object.optString("from_time"));
                                bookingVo.setTo_time(object.optString("to_time"));
                                bookingVo.setType(object.optString("type"));
                                bookingVo.setMessage(object.optString("message"));
                                bookingVo.setServices_id(object.optString("services_id"));
                                bookingVo.setAddress(object.optString("address"));
                                bookingVo.setJob_status(object.optString("job_status"));
                                bookingVo.setPaid_status(object.optString("paid_status"));
                                bookingVo.setStatus(object.optString("status"));
                                bookingVo.setCreated_at(object.optString("created_at"));
                                bookingVo.setUpdated_at(object.optString("updated_at"));
                                // Holds the seeker_info entries as ProviderVo items; each booking
                                // gets its own new list, empty when seeker_info is absent.
                                ArrayList<ProviderVo> providerList = new ArrayList<>();

                                JSONArray seekerjsonArray = object.optJSONArray("seeker_info");
                                if (seekerjsonArray != null && !seekerjsonArray.equals("")) {
                                    for (int k = 0; k < seekerjsonArray.length(); k++) {
                                        ProviderVo seekerVo = new ProviderVo();
                                        JSONObject seekerObject = seekerjsonArray.optJSONObject(k);
                                        seekerVo.setId(seekerObject.optString("id"));
                                        seekerVo.setFacebook_id(seekerObject.optString("facebook_id"));
                                        seekerVo.setGoogle_id(seekerObject.optString("google_id"));
                                        seekerVo.setEmail(seekerObject.optString("email"));
                                        seekerVo.setName(seekerObject.optString("name"));
                                        seekerVo.setEmail(seekerObject.optString("email"));
                                        seekerVo.setProfile_pic(seekerObject.optString("profile_pic"));
                                        seekerVo.setAbout(seekerObject.optString("about"));
                                        seekerVo.setPhone(seekerObject.optString("phone"));
                                        seekerVo.setType(seekerObject.optString("type"));
                                        seekerVo.setLatitude(seekerObject.optString("latitude"));
                                        seekerVo.setLongitude(seekerObject.optString("longitude"));
                                        seekerVo.setRole(seekerObject.optString("role"));
                                        seekerVo.setDaily_hourly_charges(seekerObject.optString("daily_hourly_charges"));
                                        seekerVo.setStatus(seekerObject.optString("status"));
                                        seekerVo.setLast_login_time(seekerObject.optString("last_login_time"));
                                        seekerVo.setCreated_at(seekerObject.optString("created_at"));
                                        seekerVo.setUpdated_at(seekerObject.optString("updated_at"));
                                        providerList.add(seekerVo);

                                    }
                                }
                                bookingVo.setSeeker_info(providerList);


                                // serviceBid is a single object, not an array; when it is absent
                                // setServiceBid is not called for this booking.
                                JSONObject serviceBidJsonObject = object.optJSONObject("serviceBid");
                                if (serviceBidJsonObject != null && !serviceBidJsonObject.equals("")) {
                                    ServiceBidVo serviceBidVo = new ServiceBidVo();
                                    serviceBidVo.setId(serviceBidJsonObject.optString("id"));
                                    serviceBidVo.setService_id(serviceBidJsonObject.optString("service_id"));
                                    serviceBidVo.setBid_amount(serviceBidJsonObject.optString("bid_amount"));
                                    serviceBidVo.setService_request_id(serviceBidJsonObject.optString("service_request_id"));
                                    serviceBidVo.setAccepted(serviceBidJsonObject.optString("accepted"));
                                    serviceBidVo.setCreated_at(serviceBidJsonObject.optString("created_at"));
                                    serviceBidVo.setUpdated_at(serviceBidJsonObject.optString("updated_at"));
                                    bookingVo.setServiceBid(serviceBidVo);
                                }

                                // service_provider_info gets the same field mapping as
                                // seeker_info, into a separate list.
                                ArrayList<ProviderVo> providervoList = new ArrayList<>();

                                JSONArray jsonArrayPro = object.optJSONArray("service_provider_info");
                                if (jsonArrayPro != null && !jsonArrayPro.equals("")) {
                                    for (int k = 0; k < jsonArrayPro.length(); k++) {
                                        ProviderVo providerVo = new ProviderVo();
                                        JSONObject providerObject = jsonArrayPro.optJSONObject(k);
                                        providerVo.setId(providerObject.optString("id"));
                                        providerVo.setFacebook_id(providerObject.optString("facebook_id"));
                                        providerVo.setGoogle_id(providerObject.optString("google_id"));
                                        providerVo.setEmail(providerObject.optString("email"));
                                        providerVo.setName(providerObject.optString("name"));
                                        providerVo.setEmail(providerObject.optString("email"));
                                        providerVo.setProfile_pic(providerObject.optString("profile_pic"));
                                        providerVo.setAbout(providerObject.optString("about"));
                                        providerVo.setPhone(providerObject.optString("phone"));
                                        providerVo.setType(providerObject.optString("type"));
                                        providerVo.setLatitude(providerObject.optString("latitude"));
                                        providerVo.setLongitude(providerObject.optString("longitude"));
                                        providerVo.setRole(providerObject.optString("role"));
                                        providerVo.setDaily_hourly_charges(providerObject.optString("daily_hourly_charges"));
                                        providerVo.setStatus(providerObject.optString("status"));
                                        providerVo.setLast_login_time(providerObject.optString("last_login_time"));
                                        providerVo.setCreated_at(providerObject.optString("created_at"));
                                        providerVo.setUpdated_at(providerObject.optString("updated_at"));
                                        providervoList.add(providerVo);
                                    }
                                }
                                bookingVo.setService_provider_info(providervoList);

                                ArrayList<ServiceVo> serviceVoArrayList = new ArrayList<>();

                                JSONArray jsonArraySub = object.optJSONArray("subservice_info");
                                // Each subservice may carry its own service_category array, parsed
                                // below into CategoryVo items.
                                if (jsonArraySub != null && !jsonArraySub.equals("") && jsonArraySub.length() > 0) {
                                    for (int k = 0; k < jsonArraySub.length(); k++) {
                                        ServiceVo serviceVo = new ServiceVo();
                                        JSONObject subServiceObject = jsonArraySub.optJSONObject(k);
                                        serviceVo.setId(subServiceObject.optString("id"));
                                        serviceVo.setUser_id(subServiceObject.optString("user_id"));
                                        serviceVo.setService_category_id(subServiceObject.optString("service_category_id"));
                                        serviceVo.setTitle(subServiceObject.optString("title"));
                                        serviceVo.setDescription(subServiceObject.optString("description"));
                                        serviceVo.setCharges(subServiceObject.optString("charges"));
                                        serviceVo.setStatus(subServiceObject.optString("status"));
                                        serviceVo.setCreated_at(subServiceObject.optString("created_at"));
                                        serviceVo.setUpdated_at(subServiceObject.optString("updated_at"));

                                        JSONArray serviceCategoryjsonArray = subServiceObject.optJSONArray("service_category");
                                        ArrayList<CategoryVo> stateList = new ArrayList<>();
                                        if (serviceCategoryjsonArray != null && !serviceCategoryjsonArray.toString().equals("")) {
                                            for (int j = 0; j < serviceCategoryjsonArray.length(); j++) {
                                                JSONObject catObject = serviceCategoryjsonArray.optJSONObject(j);
                                                CategoryVo loc = new CategoryVo();
                                                loc.setId(catObject.optString("id"));
                                                loc.setName(catObject.optString("name"));
                                                loc.setImage(catObject.optString("image"));
                                                loc.setStatus(catObject.optString("status"));
                                                loc.setCreated_at(catObject.optString("created_at"));
                                                loc.setUpdated_at(catObject.optString("updated_at"));
                                                stateList.add(loc);

                                            }
                                            // Only set when the category array exists; without it
                                            // this ServiceVo's category list is never assigned
                                            // here.
                                            serviceVo.setService_category(stateList);
                                        }
                                        serviceVoArrayList.add(serviceVo);
                                    }
                                }
                                bookingVo.setSubservice_info(serviceVoArrayList);

                                // Only accepted bookings that have an assigned provider count as pending
                                if (bookingVo.getJob_status().equalsIgnoreCase("completed")) {
                                    // Worked case: job_status values completed, accept with
                                    // provider_id 12, and accept with provider_id null give one
                                    // completed and one pending booking; the third, like any other
                                    // status such as pending, lands in neither list. A JSON null
                                    // provider_id arrives as the text null, hence that comparison.
                                    completeBookingList.add(bookingVo);
                                } else if (bookingVo.getJob_status().equalsIgnoreCase("accept")
                                        && bookingVo.getProvider_id() != null && !bookingVo.getProvider_id().equalsIgnoreCase("null")) {
                                    pendingBookingList.add(bookingVo);
                                }
                            }


                            Log.e("completedsize", completeBookingList.size() + "");
                            // Shows the refilled pending tab directly, like setPendingFragment but
                            // without restyling the buttons, and only when status is 200 and
                            // booking_data is an array.
                            PendingBookingFragment fragment = new PendingBookingFragment(pendingBookingList, "Seeker", is_review, new BookingItemListener() {
                                @Override
                                public void onDismiss(String fromScreen, String booking_id) {

                                }

                                @Override
                                public void onComplete(BookingVo bookingVo) {
                                    completeBookingList.add(bookingVo);
                                }

                                @Override
                                public void onCompleteClick(BookingVo bookingVo, int position) {

                                }
                            });
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.continer_booking, fragment, "Pending");
                            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            // commitAllowingStateLoss because the reply can arrive after the host
                            // has saved its state.
                            transaction.commitAllowingStateLoss();

                        }
                    } else {
                        // A non-200 reply only logs the server message; the lists stay emptied and
                        // the current tab is not rebuilt.
                        Log.d("TAG", "onPostExecute: " + jsonObject.optString("message"));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Reached when res is null or empty, that is when the request failed or returned
                // no body text; the lists keep their previous contents.
                Toast.makeText(getActivity(), "Network Error Or Error", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
