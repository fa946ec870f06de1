/*
 * Lists the bids that providers made for one scheduled appointment and lets the seeker accept one.
 * onCreate reads the appointment id from the launching intent, wires the back and accept buttons,
 * then starts getProviderBidList. That task posts a form to Constants.SERVER_URL on a background
 * thread and, back on the main thread, turns the JSON reply into ServiceRequestVo entries holding
 * nested ServiceBidVo, ProviderVo and RatingVo values. The activity and ProviderBidListAdapter
 * share serviceBidList, and the adapter's selected_pos picks the entry whose bid acceptBid sends
 * to the server. Both tasks keep their progress dialog in the single mDialog field and dismiss it
 * when they finish.
 */
package com.app.constructflowapp.activity.seeker;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.adapter.ProviderBidListAdapter;
import com.app.constructflowapp.databinding.ActivityVendorListBinding;
import com.app.constructflowapp.dataset.provider.ProviderVo;
import com.app.constructflowapp.dataset.provider.RatingVo;
import com.app.constructflowapp.dataset.provider.ServiceBidVo;
import com.app.constructflowapp.dataset.provider.ServiceRequestVo;
import com.app.constructflowapp.listner.UpdateBookingListner;
import com.app.constructflowapp.utils.Constants;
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

public class ProviderBidListActivity extends AppCompatActivity {
    ActivityVendorListBinding binding;
    private Dialog mDialog;
    /**
     * Filled only by getProviderBidList and read by index through adapter.selected_pos in the
     * accept callback and in acceptBid, so its order must match the adapter's rows.
     */
    ArrayList<ServiceRequestVo> serviceBidList = new ArrayList<>();
    ProviderBidListAdapter adapter;
    String serviceID = "0";
    /**
     * Stays "0" when the intent carries no ARG_APPOINTMENT_ID extra, and the list request then
     * sends "0" as schedule_appointment_id.
     */
    String appointmentId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_vendor_list);
        // The appointment id must be known before the bid list request starts
        readExtra();
        init();
    }


    /**
     * Overwrites the default only when the extra is present, so a missing extra leaves
     * appointmentId at "0".
     */
    private void readExtra() {
        if (getIntent() != null && getIntent().hasExtra(Constants.ARG_APPOINTMENT_ID)) {
            appointmentId = getIntent().getStringExtra(Constants.ARG_APPOINTMENT_ID);
        }
    }


    private void init() {
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        binding.rlAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A selected_pos of 0 or more means a row is picked. Otherwise, including when no
                // adapter exists yet because the list request failed, the user gets a toast and
                // the screen closes without any request.
                if (adapter != null && adapter.selected_pos >= 0) {
                    new acceptBid().execute();
                } else {
                    Toast.makeText(ProviderBidListActivity.this, "Please select any bid request", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
        // The list is requested once per creation of the activity; nothing else in this class
        // reloads it.
        new getProviderBidList().execute();
    }

    /**
     * Does the network call in doInBackground and all parsing and view changes in onPostExecute,
     * which runs on the main thread, so the views and serviceBidList are touched only there.
     */
    public class getProviderBidList extends AsyncTask<Void, Void, Void> {
        /**
         * Raw reply body; stays null when the call throws, which onPostExecute reports as a
         * network error.
         */
        String res;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = Utils.createDialog(ProviderBidListActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            OkHttpClient client = new OkHttpClient();
            // The form fields choose the server action: action service_bid with passing_value
            // list_of_bid asks for the bids of the given appointment.
            RequestBody formBody = new FormBody.Builder()
                    .add("action", "service_bid")
                    .add("passing_value", "list_of_bid")
                    .add("schedule_appointment_id", appointmentId + "")
                    .build();
            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(formBody)
                    .build();

            try {
                Response response = client.newCall(request).execute();
                // Any exception, whether from connecting or from reading the body, is only printed
                // and leaves res null.
                res = response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A screen being left shows nothing more; its dialog goes with its window.
            if (isFinishing() || isDestroyed()) return;
            // Dismissed before any outcome is handled, so the dialog closes on the error, empty
            // and success paths alike.
            mDialog.dismiss();
            if (res == null || res.equals("")) {
                Toast.makeText(ProviderBidListActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject job = new JSONObject(res);
                    String status = job.optString("status_code");
                    // Cleared only after the reply has parsed as a JSON object, so a reply that is
                    // not JSON leaves the earlier list in place.
                    serviceBidList.clear();
                    // status_code is compared as text; a missing key yields "" from optString, so
                    // any reply other than "200" leaves the list empty and shows the no-data
                    // layout.
                    if (status.equals("200")) {
                        JSONArray jsonArray = job.optJSONArray("data");
                        if (jsonArray != null && !jsonArray.equals("")) {
                            for (int j = 0; j < jsonArray.length(); j++) {
                                // One entry is added per array element even when the element is
                                // not an object: for a data array of two items whose second is a
                                // number, the list gets two entries and the second has no fields
                                // set.
                                ServiceRequestVo requestVo = new ServiceRequestVo();
                                JSONObject object = jsonArray.optJSONObject(j);
                                if (object != null && !object.equals("")) {
                                    requestVo.setId(object.optString("id"));
                                    requestVo.setSeeker_id(object.optString("seeker_id"));
                                    requestVo.setProvider_id(object.optString("provider_id"));
                                    requestVo.setSchedule_appointment_id(object.optString("schedule_appointment_id"));
                                    requestVo.setMessage(object.optString("message"));
                                    requestVo.setCreated_at(object.optString("created_at"));
                                    requestVo.setUpdated_at(object.optString("updated_at"));


                                    // service_bid is optional; an entry without it has no bid, and
                                    // the selection callback keeps the accept button hidden while
                                    // that row is selected.
                                    JSONObject serviceJsonObject = object.optJSONObject("service_bid");
                                    if (serviceJsonObject != null && !serviceJsonObject.equals("")) {
                                        ServiceBidVo bidVo = new ServiceBidVo();

                                        bidVo.setId(serviceJsonObject.optString("id"));
                                        bidVo.setService_id(serviceJsonObject.optString("service_id"));
                                        bidVo.setBid_amount(serviceJsonObject.optString("bid_amount"));
                                        bidVo.setService_request_id(serviceJsonObject.optString("service_request_id"));
                                        bidVo.setAccepted(serviceJsonObject.optString("accepted"));
                                        bidVo.setCreated_at(serviceJsonObject.optString("created_at"));
                                        bidVo.setUpdated_at(serviceJsonObject.optString("updated_at"));

                                        requestVo.setService_bid(bidVo);
                                    }
                                    // provider is optional in the same way; without it setProvider
                                    // is not called for this entry.
                                    JSONObject providerJsonObject = object.optJSONObject("provider");
                                    if (providerJsonObject != null && !providerJsonObject.equals("")) {
                                        ProviderVo providerVo = new ProviderVo();

                                        providerVo.setId(providerJsonObject.optString("id"));
                                        providerVo.setEmail(providerJsonObject.optString("email"));
                                        providerVo.setName(providerJsonObject.optString("name"));
                                        providerVo.setFacebook_id(providerJsonObject.optString("facebook_id"));
                                        providerVo.setApple_id(providerJsonObject.optString("apple_id"));
                                        providerVo.setGoogle_id(providerJsonObject.optString("google_id"));
                                        providerVo.setProfile_pic(providerJsonObject.optString("profile_pic"));
                                        providerVo.setAbout(providerJsonObject.optString("about"));
                                        providerVo.setPhone(providerJsonObject.optString("phone"));
                                        providerVo.setType(providerJsonObject.optString("type"));
                                        providerVo.setLatitude(providerJsonObject.optString("latitude"));
                                        providerVo.setLongitude(providerJsonObject.optString("longitude"));
                                        providerVo.setAddress(providerJsonObject.optString("address"));
                                        providerVo.setRole(providerJsonObject.optString("role"));
                                        providerVo.setDaily_hourly_charges(providerJsonObject.optString("daily_hourly_charges"));
                                        providerVo.setTimezone(providerJsonObject.optString("timezone"));
                                        providerVo.setFirst_time_login(providerJsonObject.optString("first_time_login"));
                                        providerVo.setStatus(providerJsonObject.optString("status"));
                                        providerVo.setStripe_account(providerJsonObject.optString("stripe_account"));
                                        providerVo.setProvider_type_id(providerJsonObject.optString("provider_type_id"));
                                        providerVo.setLast_login_time(providerJsonObject.optString("last_login_time"));
                                        providerVo.setCreated_at(providerJsonObject.optString("created_at"));
                                        providerVo.setUpdated_at(providerJsonObject.optString("updated_at"));

                                        // Each object in avg_reviews becomes a RatingVo with its
                                        // aggregate kept as text. Elements that are not objects
                                        // are skipped, so the rating list can be shorter than the
                                        // array.
                                        JSONArray reviewArray = providerJsonObject.optJSONArray("avg_reviews");
                                        if (reviewArray != null && !reviewArray.equals("")) {
                                            ArrayList<RatingVo> ratingArrayList = new ArrayList<>();
                                            for (int t = 0; t < reviewArray.length(); t++) {
                                                JSONObject reviewObject = reviewArray.optJSONObject(t);
                                                if (reviewObject != null && !reviewObject.equals("")) {
                                                    RatingVo ratingVo = new RatingVo();
                                                    ratingVo.setAggregate(reviewObject.optString("aggregate"));
                                                    ratingVo.setProvider_id(reviewObject.optString("provider_id"));
                                                    ratingArrayList.add(ratingVo);
                                                }
                                            }

                                            // Called only when avg_reviews is an array; otherwise
                                            // setAvg_reviews is never called for this provider.
                                            providerVo.setAvg_reviews(ratingArrayList);
                                        }

                                        requestVo.setProvider(providerVo);
                                    }
                                }
                                serviceBidList.add(requestVo);
                            }
                        }
                    }
                    // Both branches hide the accept button; it appears only later, when the
                    // adapter calls updateData with a row selected.
                    if (serviceBidList.isEmpty()) {
                        binding.nodataLayout.setVisibility(View.VISIBLE);
                        binding.rvVendorBidList.setVisibility(View.GONE);
                        binding.rlAccept.setVisibility(View.GONE);
                    } else {
                        binding.nodataLayout.setVisibility(View.GONE);
                        binding.rvVendorBidList.setVisibility(View.VISIBLE);
                        binding.rlAccept.setVisibility(View.GONE);
                    }

                    // The accept button is shown only while an entry that carries a bid is selected
                    adapter = new ProviderBidListAdapter(ProviderBidListActivity.this, serviceBidList, new UpdateBookingListner() {
                        @Override
                        public void updateData(int pos) {
                            if (adapter != null && adapter.selected_pos > -1 && serviceBidList.get(adapter.selected_pos).getService_bid() != null) {
                                binding.rlAccept.setVisibility(View.VISIBLE);
                            } else {
                                binding.rlAccept.setVisibility(View.GONE);
                            }
                        }
                    });
                    // A new adapter and layout manager are built on each successful parse, so any
                    // selection from an earlier adapter is dropped with it.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(ProviderBidListActivity.this, RecyclerView.VERTICAL, false);
                    binding.rvVendorBidList.setLayoutManager(layoutManager);
                    binding.rvVendorBidList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // Only the JSONObject constructor throws here, since the opt getters do not,
                    // so this catches a reply that is not valid JSON. The list, the visibility and
                    // any earlier adapter stay as they were.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the accept request for the bid of the selected entry and closes the screen when the
     * server answers with status 200.
     */
    public class acceptBid extends AsyncTask<Void, Void, Void> {
        String res;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces mDialog, so the field holds only the dialog of the most recently started
            // task.
            mDialog = Utils.createDialog(ProviderBidListActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            OkHttpClient client = new OkHttpClient();
            // This runs on the background thread and reads adapter.selected_pos at that moment.
            // The accept button shows only while the selected entry carries a service bid, so
            // getService_bid() is set here.
            RequestBody formBody = new FormBody.Builder()
                    .add("action", "service_bid")
                    .add("passing_value", "accept_bid")
                    .add("service_request_id", serviceBidList.get(adapter.selected_pos).getService_bid().getService_request_id() + "")
                    .add("service_id", serviceBidList.get(adapter.selected_pos).getService_bid().getService_id() + "")
                    .build();
            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(formBody)
                    .build();

            try {
                Response response = client.newCall(request).execute();
                // As in the list task, any failure is only printed and leaves res null, which
                // onPostExecute shows as a network error.
                res = response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A screen being left shows nothing more; its dialog goes with its window.
            if (isFinishing() || isDestroyed()) return;
            mDialog.dismiss();
            // A null or empty body gives the same error toast as in the list task, and the screen
            // stays open so the user can try again.
            if (res == null || res.equals("")) {
                Toast.makeText(ProviderBidListActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject job = new JSONObject(res);
                    String status = job.optString("status_code");
                    // Only "200" gives feedback and closes the screen. Any other status_code
                    // leaves the screen open without a message and with the same row still
                    // selected.
                    if (status.equals("200")) {
                        Toast.makeText(ProviderBidListActivity.this, "Bid accepted successfully", Toast.LENGTH_SHORT).show();
                        // Returns to the previous screen; this class sets no result for the
                        // caller.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
