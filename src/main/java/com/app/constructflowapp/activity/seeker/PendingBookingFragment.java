/*
 * Loads the signed-in user's bookings from the server on a background task and shows, as the
 * pending list, only those whose job_status is "accept" and that carry a provider id. onCreateView
 * inflates the binding and starts BookingList. Its onPostExecute parses the JSON into BookingVo
 * objects with nested seeker, provider, bid and subservice data, refills the caller-supplied
 * pendingBookingList in place, then calls setData. setData picks the seeker or provider adapter
 * from fromScreen and switches between the list and an empty-state message. The progress dialog in
 * mDialog is shared by the task and onDestroyView, so whichever finishes first dismisses it.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.constructflowapp.R;
import com.app.constructflowapp.adapter.ProviderBookingListAdapter;
import com.app.constructflowapp.adapter.SeekerBookingListAdapter;
import com.app.constructflowapp.databinding.FragmentPendingBinding;
import com.app.constructflowapp.dataset.provider.ProviderVo;
import com.app.constructflowapp.dataset.provider.ServiceBidVo;
import com.app.constructflowapp.dataset.seeker.BookingVo;
import com.app.constructflowapp.dataset.seeker.CategoryVo;
import com.app.constructflowapp.dataset.seeker.ServiceVo;
import com.app.constructflowapp.listner.BookingItemListener;
import com.app.constructflowapp.payment.SavedCardActivity;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.Pref;
import com.app.constructflowapp.utils.Utils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PendingBookingFragment extends Fragment {
    FragmentPendingBinding binding;
    Context mContext;
    Dialog mDialog;

    /**
     * Supplied by the caller and cleared and refilled by each load; setData passes this same list
     * object to whichever adapter it builds, so it must not be null when a load finishes.
     */
    ArrayList<BookingVo> pendingBookingList;
    SeekerBookingListAdapter bookingListAdapter;
    ProviderBookingListAdapter providerBookingListAdapter;
    /**
     * Exactly "Seeker" (case-sensitive) selects the seeker adapter and any other value selects the
     * provider adapter; setData calls equals on it, so it must be non-null.
     */
    String fromScreen;
    /**
     * Outer listener held for the host; only the provider branch's onComplete forwards to it.
     */
    BookingItemListener updateBookingListner;
    /**
     * Fragment-wide review flag handed unchanged to the adapter, separate from the per-provider
     * is_review parsed from the response.
     */
    String is_review;

    /**
     * Used when the system re-creates the fragment; its host then puts a new instance in its place.
     */
    public PendingBookingFragment() {
    }

    /**
     * Stores references only; the list and fromScreen given here are what the load and setData
     * later read and write.
     */
    public PendingBookingFragment(ArrayList<BookingVo> pendingBookingList, String fromScreen, String is_review, BookingItemListener updateBookingListner) {
        this.pendingBookingList = pendingBookingList;
        this.fromScreen = fromScreen;
        this.updateBookingListner = updateBookingListner;
        this.is_review = is_review;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for building the payment Intent in the seeker adapter's onCompleteClick.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must exist before init starts the load, because onPostExecute reaches its
        // views through setData.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pending, container, false);
        init();
        return binding.getRoot();
    }

    private void init() {
        // Runs once per view creation, so returning to this fragment's view fetches again and
        // rebuilds the adapter from scratch.
        new BookingList().execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A load still running when the view goes takes its progress dialog with it.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private void setData() {
        // By this point the task has cleared and refilled the list, so this reflects the filtered
        // server result.
        if (pendingBookingList.isEmpty()) {
            binding.nodataLayout.setVisibility(View.VISIBLE);
            binding.bookingList.setVisibility(View.GONE);
            binding.noDataText.setText("Sorry...Your pending booking is not available yet");
        } else {
            binding.bookingList.setVisibility(View.VISIBLE);
            binding.nodataLayout.setVisibility(View.GONE);
        }
        // Both branches attach a fresh LinearLayoutManager and DefaultItemAnimator, so calling
        // setData again replaces the previous adapter rather than adding to it.
        if (fromScreen.equals("Seeker")) {
            bookingListAdapter = new SeekerBookingListAdapter(getActivity(), fromScreen, "pending", pendingBookingList, is_review, new BookingItemListener() {
                @Override
                public void onDismiss(String fromScreen, String booking_id) {
                    // Reads the size from the adapter's own bookingList field, so after a row is
                    // dismissed the empty state follows what the adapter now holds; for example,
                    // dismissing the last of one row switches to the no-data message.
                    if (bookingListAdapter.bookingList.size() == 0) {
                        binding.nodataLayout.setVisibility(View.VISIBLE);
                        binding.bookingList.setVisibility(View.GONE);
                        binding.noDataText.setText("Sorry...Your pending booking is not available yet");
                    } else {
                        binding.bookingList.setVisibility(View.VISIBLE);
                        binding.nodataLayout.setVisibility(View.GONE);
                    }
                }

                // Intentionally empty in seeker mode; completion is handled through
                // onCompleteClick instead.
                @Override
                public void onComplete(BookingVo bookingVo) {

                }

                @Override
                public void onCompleteClick(BookingVo bookingVo, int position) {
                    // Opens SavedCardActivity with the booking id and the bid's service request
                    // id; the tapped booking must carry a serviceBid, which is set only when the
                    // response contained a serviceBid object.
                    Intent intent = new Intent(mContext, SavedCardActivity.class);
                    intent.putExtra(Constants.ARG_BOOKING_ID, bookingVo.getId());
                    intent.putExtra(Constants.ARG_SERVICE_REQUEST_ID, bookingVo.getServiceBid().getService_request_id());
                    startActivity(intent);
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            binding.bookingList.setLayoutManager(layoutManager);
            binding.bookingList.setItemAnimator(new DefaultItemAnimator());
            binding.bookingList.setAdapter(bookingListAdapter);
        } else {
            // In provider mode only onComplete does anything: it passes the booking up to the
            // outer listener so the host can act on it.
            providerBookingListAdapter = new ProviderBookingListAdapter(getActivity(), fromScreen, "pending", pendingBookingList, is_review, new BookingItemListener() {
                @Override
                public void onDismiss(String fromScreen, String booking_id) {

                }

                @Override
                public void onComplete(BookingVo bookingVo) {
                    updateBookingListner.onComplete(bookingVo);
                }


                @Override
                public void onCompleteClick(BookingVo bookingVo, int position) {

                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            binding.bookingList.setLayoutManager(layoutManager);
            binding.bookingList.setItemAnimator(new DefaultItemAnimator());
            binding.bookingList.setAdapter(providerBookingListAdapter);
        }
    }

    /**
     * Fetches and parses on AsyncTask threads; doInBackground only fills res, and all list and
     * view work happens in onPostExecute on the main thread.
     */
    private class BookingList extends AsyncTask<Void, Void, Void> {
        /**
         * Raw response body; it stays null when the request throws, which onPostExecute reports
         * with the network-error toast.
         */
        String res;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Dismisses any dialog left from an earlier load so two loads never leave a stale
            // dialog behind before mDialog is replaced.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // Kept in mDialog so both onPostExecute and onDestroyView can dismiss it.
            mDialog = Utils.createDialog(getActivity());
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // A new client is created for every load.
            OkHttpClient client = new OkHttpClient();
            // Posts a form with fixed action and passing_value fields plus the user id and role
            // from Pref, each defaulting to "" when not stored; appending "" forces the stored
            // value into a String.
            RequestBody requestBody = new FormBody.Builder()
                    .add("action", "seeker")
                    .add("passing_value", "booking_list")
                    .add("user_id", Pref.getValue(getActivity(), Constants.PREF_USERID, "") + "")
                    .add("role", Pref.getValue(getActivity(), Constants.PREF_ROLE, "") + "").build();
            Request request = new Request.Builder().url(Constants.SERVER_URL).post(requestBody).build();

            Call call = client.newCall(request);
            try {
                // Any failure here, including an IO error or a missing body, is caught by the
                // broad catch and leaves res null.
                res = call.execute().body().string();
                Log.d("res", "booking: " + res);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog goes first, whatever the outcome, so it never outlives the load.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // A fragment that has left its activity shows nothing more.
            if (getActivity() == null) return;
            // A null or empty body skips parsing and shows the error toast instead.
            if (res != null && !res.equals("")) {
                // Cleared before parsing so a reload never duplicates entries; if getString throws
                // just below, setData is not reached and the existing adapter is not rebuilt.
                pendingBookingList.clear();
                try {
                    JSONObject mainObject = new JSONObject(res);
                    // getString throws JSONException when the key is missing, landing in the
                    // catch; a numeric 200 in the JSON is returned as the string "200", so it
                    // still matches below.
                    String status_code = mainObject.getString("status_code");
                    if (status_code.equals("200")) {
                        // optJSONArray yields null when the key is missing or not an array, in
                        // which case the loop is skipped and setData shows the empty state.
                        JSONArray dataArr = mainObject.optJSONArray("booking_data");
                        if (dataArr != null && !dataArr.toString().equals("")) {
                            for (int i = 0; i < dataArr.length(); i++) {

                                // Each element is expected to be an object; optString on the
                                // fields below returns "" for absent keys, and the literal string
                                // "null" for JSON null values.
                                JSONObject dataObj = dataArr.optJSONObject(i);
                                BookingVo bookingVo = new BookingVo();
                                bookingVo.setId(dataObj.optString("id"));
                                bookingVo.setUser_id(dataObj.optString("user_id"));
                                bookingVo.setProvider_id(dataObj.optString("provider_id"));
                                bookingVo.setDate(dataObj.optString("date"));
                                bookingVo.setFrom_time(dataObj.optString("from_time"));
                                bookingVo.setTo_time(dataObj.optString("to_time"));
                                bookingVo.setType(dataObj.optString("type"));
                                bookingVo.setMessage(dataObj.optString("message"));
                                bookingVo.setServices_id(dataObj.optString("services_id"));
                                bookingVo.setAddress(dataObj.optString("address"));
                                bookingVo.setJob_status(dataObj.optString("job_status"));
                                bookingVo.setPaid_status(dataObj.optString("paid_status"));
                                bookingVo.setStatus(dataObj.optString("status"));
                                bookingVo.setCreated_at(dataObj.optString("created_at"));
                                bookingVo.setUpdated_at(dataObj.optString("updated_at"));

                                // An empty seeker list is still attached when seeker_info is
                                // absent, so readers get an empty list rather than none.
                                JSONArray seekerArr = dataObj.optJSONArray("seeker_info");
                                ArrayList<ProviderVo> seekerInfo = new ArrayList<>();
                                if (seekerArr != null && !seekerArr.equals("")) {
                                    for (int j = 0; j < seekerArr.length(); j++) {
                                        ProviderVo providerVo = new ProviderVo();
                                        JSONObject seekerObject = seekerArr.optJSONObject(j);
                                        providerVo.setId(seekerObject.optString("id"));
                                        providerVo.setFacebook_id(seekerObject.optString("facebook_id"));
                                        providerVo.setGoogle_id(seekerObject.optString("google_id"));
                                        providerVo.setEmail(seekerObject.optString("email"));
                                        providerVo.setName(seekerObject.optString("name"));
                                        providerVo.setEmail(seekerObject.optString("email"));
                                        providerVo.setProfile_pic(seekerObject.optString("profile_pic"));
                                        providerVo.setAbout(seekerObject.optString("about"));
                                        providerVo.setPhone(seekerObject.optString("phone"));
                                        providerVo.setType(seekerObject.optString("type"));
                                        providerVo.setLatitude(seekerObject.optString("latitude"));
                                        providerVo.setLongitude(seekerObject.optString("longitude"));
                                        providerVo.setRole(seekerObject.optString("role"));
                                        providerVo.setDaily_hourly_charges(seekerObject.optString("daily_hourly_charges"));
                                        providerVo.setStatus(seekerObject.optString("status"));
                                        providerVo.setLast_login_time(seekerObject.optString("last_login_time"));
                                        providerVo.setCreated_at(seekerObject.optString("created_at"));
                                        providerVo.setUpdated_at(seekerObject.optString("updated_at"));
                                        seekerInfo.add(providerVo);
                                    }
                                }
                                bookingVo.setSeeker_info(seekerInfo);

                                // serviceBid is optional; when it is missing or not an object,
                                // setServiceBid is never called for this booking.
                                JSONObject serviceBidObj = dataObj.optJSONObject("serviceBid");
                                if (serviceBidObj != null && !serviceBidObj.equals("")) {
                                    ServiceBidVo serviceBid = new ServiceBidVo();
                                    serviceBid.setId(serviceBidObj.optString("id"));
                                    serviceBid.setService_id(serviceBidObj.optString("service_id"));
                                    serviceBid.setBid_amount(serviceBidObj.optString("bid_amount"));
                                    serviceBid.setService_request_id(serviceBidObj.optString("service_request_id"));
                                    serviceBid.setAccepted(serviceBidObj.optString("accepted"));
                                    serviceBid.setCreated_at(serviceBidObj.optString("created_at"));
                                    serviceBid.setUpdated_at(serviceBidObj.optString("updated_at"));
                                    bookingVo.setServiceBid(serviceBid);
                                }

                                // Provider entries are parsed the same way as seeker entries, plus
                                // the per-provider is_review field.
                                JSONArray providerInfoArr = dataObj.optJSONArray("service_provider_info");
                                ArrayList<ProviderVo> providerInfo = new ArrayList<>();
                                if (providerInfoArr != null && !providerInfoArr.equals("")) {
                                    for (int j = 0; j < providerInfoArr.length(); j++) {
                                        ProviderVo providerVo = new ProviderVo();
                                        JSONObject providerObject = providerInfoArr.optJSONObject(j);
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
                                        // Per-provider review flag from the server, independent of
                                        // the fragment's is_review field.
                                        providerVo.setIs_review(providerObject.optString("is_review"));
                                        providerInfo.add(providerVo);
                                    }
                                }
                                bookingVo.setService_provider_info(providerInfo);

                                // Created before the null check so a booking without
                                // subservice_info still gets an empty list.
                                ArrayList<ServiceVo> subserviceInfo = new ArrayList<>();

                                JSONArray subserviceArr = dataObj.optJSONArray("subservice_info");
                                // The length check means an empty array also leaves subserviceInfo
                                // empty.
                                if (subserviceArr != null && !subserviceArr.equals("") && subserviceArr.length() > 0) {
                                    for (int j = 0; j < subserviceArr.length(); j++) {
                                        ServiceVo serviceVo = new ServiceVo();
                                        JSONObject subserviceObj = subserviceArr.optJSONObject(j);
                                        serviceVo.setId(subserviceObj.optString("id"));
                                        serviceVo.setUser_id(subserviceObj.optString("user_id"));
                                        serviceVo.setService_category_id(subserviceObj.optString("service_category_id"));
                                        serviceVo.setTitle(subserviceObj.optString("title"));
                                        serviceVo.setDescription(subserviceObj.optString("description"));
                                        serviceVo.setCharges(subserviceObj.optString("charges"));
                                        serviceVo.setStatus(subserviceObj.optString("status"));
                                        serviceVo.setCreated_at(subserviceObj.optString("created_at"));
                                        serviceVo.setUpdated_at(subserviceObj.optString("updated_at"));

                                        // Categories are nested inside each subservice;
                                        // setService_category is called only when the
                                        // service_category array exists.
                                        JSONArray categoryArr = subserviceObj.optJSONArray("service_category");
                                        ArrayList<CategoryVo> serviceCategory = new ArrayList<>();
                                        if (categoryArr != null && !categoryArr.toString().equals("")) {
                                            for (int k = 0; k < categoryArr.length(); k++) {
                                                JSONObject categoryObj = categoryArr.optJSONObject(k);
                                                CategoryVo categoryVo = new CategoryVo();
                                                categoryVo.setId(categoryObj.optString("id"));
                                                categoryVo.setName(categoryObj.optString("name"));
                                                categoryVo.setImage(categoryObj.optString("image"));
                                                categoryVo.setStatus(categoryObj.optString("status"));
                                                categoryVo.setCreated_at(categoryObj.optString("created_at"));
                                                categoryVo.setUpdated_at(categoryObj.optString("updated_at"));
                                                serviceCategory.add(categoryVo);
                                            }
                                            serviceVo.setService_category(serviceCategory);
                                        }
                                        subserviceInfo.add(serviceVo);
                                    }
                                }
                                bookingVo.setSubservice_info(subserviceInfo);
                                // Only accepted bookings that already have a provider are listed as pending
                                if (bookingVo.getJob_status().equalsIgnoreCase("accept")) {
                                    // Because optString turns a JSON null into the text "null", a
                                    // booking with "provider_id": null arrives as the string
                                    // "null" and is rejected here; an absent key gives "" and
                                    // passes this check.
                                    if (bookingVo.getProvider_id() != null && !bookingVo.getProvider_id().equalsIgnoreCase("null")) {
                                        pendingBookingList.add(bookingVo);
                                    }
                                }

                            }
                        }
                        // Called after the loop even when booking_data was missing, so the empty
                        // state appears in that case.
                        setData();
                    } else {
                        // A non-200 status leaves the list cleared, so the empty state is shown
                        // and the server message is only logged.
                        setData();
                        Log.d("TAG", "onPostExecute: "+mainObject.optString("message"));
                    }
                } catch (JSONException e) {
                    // A malformed item mid-loop stops parsing here; earlier items stay in the list
                    // but setData is not called for this load.
                    e.printStackTrace();
                }
            } else {
                // Shown for a null or empty body, which covers both request failures and an empty
                // server reply.
                Toast.makeText(getActivity(), "Network Error Or Error", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
