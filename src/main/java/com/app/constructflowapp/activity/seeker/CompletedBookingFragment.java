/*
 * Loads the signed-in user's bookings from the server and lists only those whose job status is
 * completed. Creating the view starts a BookingList task, which posts the stored user id and role
 * and parses the JSON reply into BookingVo objects with nested seeker, provider, bid and
 * subservice data. Parsing refills completeBookingList in place, and setData then binds that list
 * to the RecyclerView through a seeker or provider adapter chosen by fromScreen. The progress
 * dialog lives in mDialog, shared by the task and onDestroyView, so either can close it.
 */
package com.app.constructflowapp.activity.seeker;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.constructflowapp.R;
import com.app.constructflowapp.adapter.ProviderBookingListAdapter;
import com.app.constructflowapp.adapter.SeekerBookingListAdapter;
import com.app.constructflowapp.databinding.FragmentCompletedBookingBinding;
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

public class CompletedBookingFragment extends Fragment {
    FragmentCompletedBookingBinding binding;
    Context mContext;
    /**
     * Progress dialog made by the load task. It stays a field so onPostExecute and onDestroyView
     * can both dismiss it, and a new load can close an old one first.
     */
    Dialog mDialog;
    /**
     * Only one of the two adapters is built on a given setData call, depending on fromScreen.
     */
    SeekerBookingListAdapter bookingListAdapter;
    ProviderBookingListAdapter providerBookingListAdapter;
    /**
     * The list handed in by the constructor. The load clears and refills this same object, so the
     * caller's reference also ends up holding only the completed bookings.
     */
    ArrayList<BookingVo> completeBookingList;
    /**
     * Passed through unchanged to whichever adapter setData builds. It stays "" when the
     * no-argument constructor is used.
     */
    String is_review = "";
    /**
     * The exact, case-sensitive value "Seeker" selects the seeker adapter. Any other value selects
     * the provider adapter.
     */
    String fromScreen;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Used when the system re-creates the fragment; its host then puts a new instance in its place.
     */
    public CompletedBookingFragment() {
    }

    /**
     * Keeps references rather than copies. The list passed here is the one later cleared and
     * refilled by BookingList.onPostExecute.
     */
    public CompletedBookingFragment(ArrayList<BookingVo> completeBooking, String fromScreen, String isReview) {
        this.completeBookingList = completeBooking;
        this.fromScreen = fromScreen;
        this.is_review = isReview;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_completed_booking, container, false);
        init();
        return binding.getRoot();
    }

    private void init() {
        // A fresh task is created each time because an AsyncTask instance can only be executed
        // once. Each recreation of the view therefore triggers a new request.
        new BookingList().execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A load still running when the view goes takes its progress dialog with it.
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }

    /**
     * Runs after each load that reaches a status code. It toggles the empty state and then builds
     * the adapter, which gets "completed" as its list kind even when the list is empty.
     */
    private void setData() {
        // For an empty list, the no-data layout and its message show and the RecyclerView is
        // hidden.
        if (completeBookingList.isEmpty()) {
            binding.nodataLayout.setVisibility(View.VISIBLE);
            binding.bookingList.setVisibility(View.GONE);
            binding.noDataText.setText("Sorry...Your completed booking is not available yet");
        } else {
            binding.bookingList.setVisibility(View.VISIBLE);
            binding.noDataHeader.setVisibility(View.GONE);
        }
        // For example, "seeker" in lower case fails this check and falls through to the provider
        // adapter.
        if (fromScreen.equals("Seeker")) {
            // Every callback in this listener is empty, so completion or dismiss events the
            // adapter reports have no effect here.
            bookingListAdapter = new SeekerBookingListAdapter(getActivity(), fromScreen, "completed", completeBookingList, is_review, new BookingItemListener() {
                @Override
                public void onCompleteClick(BookingVo data, int position) {

                }

                @Override
                public void onComplete(BookingVo data) {
                }

                @Override
                public void onDismiss(String data, String from) {

                }

            });
            // A new layout manager and animator are installed on every setData call, replacing the
            // ones from any earlier load.
            binding.bookingList.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.bookingList.setItemAnimator(new DefaultItemAnimator());
            binding.bookingList.setAdapter(bookingListAdapter);
        } else {
            providerBookingListAdapter = new ProviderBookingListAdapter(getActivity(), fromScreen, "completed", completeBookingList, is_review, new BookingItemListener() {
                @Override
                public void onCompleteClick(BookingVo data, int position) {

                }

                @Override
                public void onComplete(BookingVo data) {

                }

                @Override
                public void onDismiss(String data, String from) {

                }
            });
            binding.bookingList.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.bookingList.setItemAnimator(new DefaultItemAnimator());
            binding.bookingList.setAdapter(providerBookingListAdapter);
        }
    }

    /**
     * Background load with a three-step order: onPreExecute shows the dialog, doInBackground fills
     * res, and onPostExecute parses res on the main thread. res stays null whenever the request
     * fails.
     */
    private class BookingList extends AsyncTask<Void, Void, Void> {
        String res;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Closes any dialog left from an earlier load so that only the newest one remains
            // referenced.
            if (mDialog != null && mDialog.isShowing())
                mDialog.dismiss();
            mDialog = Utils.createDialog(getActivity());
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A new client is made per load, so no connection pool is shared between runs.
            OkHttpClient client = new OkHttpClient();
            // The form carries action=seeker, passing_value=booking_list and the saved user id and
            // role. Each saved value falls back to "" when it was never stored.
            RequestBody formBody = new FormBody.Builder().add("action", "seeker").add("passing_value", "booking_list").add("user_id", "" + Pref.getValue(getActivity(), Constants.PREF_USERID, "")).add("role", "" + Pref.getValue(getActivity(), Constants.PREF_ROLE, "")).build();
            Request request = new Request.Builder().url(Constants.SERVER_URL).post(formBody).build();
            try {
                // A blocking call, which is acceptable because it runs on the background thread.
                // Any exception, including a network failure or a missing body, is caught below
                // and leaves res null.
                Response response = client.newCall(request).execute();
                res = response.body().string();
                Log.d("res", "booking: " + res);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // The dialog is closed before the activity check, so it is dismissed even when the
            // fragment has already detached.
            if (mDialog != null && mDialog.isShowing())
                mDialog.dismiss();
            // A fragment that has left its activity shows nothing more.
            if (getActivity() == null) return;
            // A null or empty reply goes to the toast branch at the end, and the list and view are
            // left as they were.
            if (res != null && !res.equals("")) {
                // Clearing before parsing makes a reload replace the earlier rows instead of
                // appending to them. It also means a non-200 reply shows an empty list.
                completeBookingList.clear();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // getString throws when status_code is absent, which jumps to the catch with
                    // the list already cleared and the view not refreshed. Android's org.json
                    // coerces a numeric 200 to "200", so either form matches below.
                    String status = jsonObject.getString("status_code");
                    if (status.equals("200")) {
                        JSONArray bookingArray = jsonObject.optJSONArray("booking_data");
                        // A JSONArray's text is at least "[]", so only a missing or non-array
                        // booking_data skips the loop. An empty array simply runs zero times.
                        if (bookingArray != null && !bookingArray.toString().equals("")) {
                            for (int i = 0; i < bookingArray.length(); i++) {
                                JSONObject bookingObj = bookingArray.optJSONObject(i);
                                BookingVo bookingVo = new BookingVo();
                                // optString returns "" for a missing key, so every field set here
                                // is a string and never null.
                                bookingVo.setId(bookingObj.optString("id"));
                                bookingVo.setUser_id(bookingObj.optString("user_id"));
                                bookingVo.setProvider_id(bookingObj.optString("provider_id"));
                                bookingVo.setDate(bookingObj.optString("date"));
                                bookingVo.setFrom_time(bookingObj.optString("from_time"));
                                bookingVo.setTo_time(bookingObj.optString("to_time"));
                                bookingVo.setType(bookingObj.optString("type"));
                                bookingVo.setMessage(bookingObj.optString("message"));
                                bookingVo.setServices_id(bookingObj.optString("services_id"));
                                bookingVo.setAddress(bookingObj.optString("address"));
                                bookingVo.setJob_status(bookingObj.optString("job_status"));
                                bookingVo.setPaid_status(bookingObj.optString("paid_status"));
                                bookingVo.setStatus(bookingObj.optString("status"));
                                bookingVo.setCreated_at(bookingObj.optString("created_at"));
                                bookingVo.setUpdated_at(bookingObj.optString("updated_at"));

                                // The seeker list is always set on the booking, and it is empty
                                // when seeker_info is absent.
                                ArrayList<ProviderVo> seekerInfo = new ArrayList<>();
                                JSONArray seekerArray = bookingObj.optJSONArray("seeker_info");
                                // Only the null test affects the outcome, because a JSONArray
                                // never equals a String.
                                if (seekerArray != null && !seekerArray.equals("")) {
                                    for (int j = 0; j < seekerArray.length(); j++) {
                                        ProviderVo seekerVo = new ProviderVo();
                                        JSONObject seekerObject = seekerArray.optJSONObject(j);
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

                                        seekerInfo.add(seekerVo);
                                    }
                                }
                                bookingVo.setSeeker_info(seekerInfo);

                                // The bid is set only when serviceBid is a JSON object. Otherwise
                                // setServiceBid is never called for this booking.
                                JSONObject serviceBidObject = bookingObj.optJSONObject("serviceBid");
                                if (serviceBidObject != null && !serviceBidObject.equals("")) {
                                    ServiceBidVo serviceBidVo = new ServiceBidVo();
                                    serviceBidVo.setId(serviceBidObject.optString("id"));
                                    serviceBidVo.setService_id(serviceBidObject.optString("service_id"));
                                    serviceBidVo.setBid_amount(serviceBidObject.optString("bid_amount"));
                                    serviceBidVo.setService_request_id(serviceBidObject.optString("service_request_id"));
                                    serviceBidVo.setAccepted(serviceBidObject.optString("accepted"));
                                    serviceBidVo.setCreated_at(serviceBidObject.optString("created_at"));
                                    serviceBidVo.setUpdated_at(serviceBidObject.optString("updated_at"));
                                    bookingVo.setServiceBid(serviceBidVo);
                                }


                                // Provider entries are read the same way as seeker entries, with
                                // one extra field, is_review, taken per provider.
                                ArrayList<ProviderVo> providerInfo = new ArrayList<>();
                                JSONArray providerArray = bookingObj.optJSONArray("service_provider_info");
                                if (providerArray != null && !providerArray.equals("")) {
                                    for (int k = 0; k < providerArray.length(); k++) {
                                        ProviderVo providerVo = new ProviderVo();
                                        JSONObject providerObj = providerArray.optJSONObject(k);
                                        providerVo.setId(providerObj.optString("id"));
                                        providerVo.setFacebook_id(providerObj.optString("facebook_id"));
                                        providerVo.setGoogle_id(providerObj.optString("google_id"));
                                        providerVo.setEmail(providerObj.optString("email"));
                                        providerVo.setName(providerObj.optString("name"));
                                        providerVo.setEmail(providerObj.optString("email"));
                                        providerVo.setProfile_pic(providerObj.optString("profile_pic"));
                                        providerVo.setAbout(providerObj.optString("about"));
                                        providerVo.setPhone(providerObj.optString("phone"));
                                        providerVo.setType(providerObj.optString("type"));
                                        providerVo.setLatitude(providerObj.optString("latitude"));
                                        providerVo.setLongitude(providerObj.optString("longitude"));
                                        providerVo.setRole(providerObj.optString("role"));
                                        providerVo.setDaily_hourly_charges(providerObj.optString("daily_hourly_charges"));
                                        providerVo.setStatus(providerObj.optString("status"));
                                        providerVo.setLast_login_time(providerObj.optString("last_login_time"));
                                        providerVo.setCreated_at(providerObj.optString("created_at"));
                                        providerVo.setUpdated_at(providerObj.optString("updated_at"));
                                        // This per-provider review flag is separate from the
                                        // fragment-wide is_review passed to the adapter.
                                        providerVo.setIs_review(providerObj.optString("is_review"));
                                        providerInfo.add(providerVo);
                                    }
                                }
                                bookingVo.setService_provider_info(providerInfo);
                                ArrayList<ServiceVo> subserviceInfo = new ArrayList<>();
                                JSONArray subServiceArray = bookingObj.optJSONArray("subservice_info");
                                // A missing or empty subservice_info leaves subserviceInfo empty,
                                // and it is still set on the booking below.
                                if (subServiceArray != null && !subServiceArray.equals("") && subServiceArray.length() > 0) {
                                    for (int j = 0; j < subServiceArray.length(); j++) {
                                        ServiceVo serviceVo = new ServiceVo();
                                        JSONObject serviceObject = subServiceArray.optJSONObject(j);
                                        serviceVo.setId(serviceObject.optString("id"));
                                        serviceVo.setUser_id(serviceObject.optString("user_id"));
                                        serviceVo.setService_category_id(serviceObject.optString("service_category_id"));
                                        serviceVo.setTitle(serviceObject.optString("title"));
                                        serviceVo.setDescription(serviceObject.optString("description"));
                                        serviceVo.setCharges(serviceObject.optString("charges"));
                                        serviceVo.setStatus(serviceObject.optString("status"));
                                        serviceVo.setCreated_at(serviceObject.optString("created_at"));
                                        serviceVo.setUpdated_at(serviceObject.optString("updated_at"));

                                        // The category list is attached only when service_category
                                        // is an array. Otherwise setService_category is not called
                                        // for that service.
                                        JSONArray serviceCategoryArray = serviceObject.optJSONArray("service_category");
                                        ArrayList<CategoryVo> serviceCategoryList = new ArrayList<>();
                                        if (serviceCategoryArray != null && !serviceCategoryArray.toString().equals("")) {
                                            for (int k = 0; k < serviceCategoryArray.length(); k++) {
                                                JSONObject serviceObj = serviceCategoryArray.optJSONObject(k);
                                                CategoryVo categoryVo = new CategoryVo();
                                                categoryVo.setId(serviceObj.optString("id"));
                                                categoryVo.setName(serviceObj.optString("name"));
                                                categoryVo.setImage(serviceObj.optString("image"));
                                                categoryVo.setStatus(serviceObj.optString("status"));
                                                categoryVo.setCreated_at(serviceObj.optString("created_at"));
                                                categoryVo.setUpdated_at(serviceObj.optString("updated_at"));
                                                serviceCategoryList.add(categoryVo);
                                            }
                                            serviceVo.setService_category(serviceCategoryList);
                                        }

                                        subserviceInfo.add(serviceVo);
                                    }
                                }
                                bookingVo.setSubservice_info(subserviceInfo);

                                // Every booking is parsed, but only those with job_status
                                // "completed" in any letter case are kept. For example, with
                                // statuses "Completed", "pending" and "COMPLETED", the list ends
                                // with two entries.
                                if (bookingVo.getJob_status().equalsIgnoreCase("completed")) {
                                    completeBookingList.add(bookingVo);
                                }
                            }
                        }
                        // Called even when booking_data was missing, which shows the no-data
                        // layout with an empty list.
                        setData();
                    } else {
                        // A status other than "200" renders the already-cleared list, so the user
                        // sees the empty state, and the server's message goes only to the log.
                        setData();
                        Log.d("TAG", "onPostExecute: " + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    // A malformed reply ends here after the clear. setData is not called, so the
                    // RecyclerView keeps the previous adapter, which holds the now-emptied list.
                    e.printStackTrace();
                }
            } else {
                // getActivity() is non-null at this point because of the return above, so the
                // toast has a context.
                Toast.makeText(getActivity(), "Network Error Or Error", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
