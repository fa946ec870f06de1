/*
 * Shows a service provider the service requests addressed to them and lets them place a bid on
 * one. onCreate sets up the comparator and back button, then starts getServiceRequestList, which
 * posts the stored user id to Constants.SERVER_URL off the UI thread and, back on the UI thread,
 * parses the JSON into ServiceRequestVo objects, sorts them newest first and binds a new adapter.
 * Tapping a row calls showBidDialog, whose button starts addBid; a bid answered with status 200
 * closes the dialog and reloads the list. Both tasks share mDialog, each setting it in
 * onPreExecute and dismissing it in onPostExecute.
 */
package com.app.constructflowapp.activity.provider;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.adapter.ServiceRequestListAdapter;
import com.app.constructflowapp.databinding.ActivityAddBidDialogBinding;
import com.app.constructflowapp.databinding.ActivityProviderRequestBidListBinding;
import com.app.constructflowapp.dataset.provider.ScheduleAppointmentVo;
import com.app.constructflowapp.dataset.provider.ServiceBidVo;
import com.app.constructflowapp.dataset.provider.ServiceRequestVo;
import com.app.constructflowapp.dataset.seeker.ServiceVo;
import com.app.constructflowapp.listner.UpdateBookingListner;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.Pref;
import com.app.constructflowapp.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProviderRequestBidListActivity extends AppCompatActivity {
    ActivityProviderRequestBidListBinding binding;
    /**
     * Holds the dialog from Utils.createDialog for whichever task started last; each task's
     * onPostExecute dismisses whatever this field holds at that moment.
     */
    Dialog mDialog;
    ServiceRequestListAdapter adapter;
    /**
     * Backing list for the adapter, rebuilt in place on every load: cleared, refilled from the
     * response, then sorted with byDate.
     */
    ArrayList<ServiceRequestVo> serviceRequestList = new ArrayList<>();
    /**
     * The bid-entry dialog for the row last tapped; addBid dismisses it after a successful bid, so
     * it is kept as a field rather than as a local.
     */
    Dialog addBidDialog;
    /**
     * Orders requests by updated_at, newest first; getServiceRequestList sorts with it, so it must
     * be set before that task finishes.
     */
    Comparator<ServiceRequestVo> byDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_provider_request_bid_list);
        // init runs before the load starts because the load's onPostExecute sorts with byDate and
        // reads binding.
        init();
        new getServiceRequestList().execute();
    }

    private void init() {

        byDate = new Comparator<ServiceRequestVo>() {
            @Override
            public int compare(ServiceRequestVo o1, ServiceRequestVo o2) {
                // This formatter is not used for the comparison; both dates are parsed with the
                // pattern given to Utils.convertStringToDate.
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");

                Date d1 = null;
                Date d2 = null;

                // If parsing throws, any date not yet parsed stays null, and the null branch below
                // makes the pair compare equal, so the two keep their relative order because
                // Collections.sort is stable.
                try {
                    d1 = Utils.convertStringToDate(o1.getUpdated_at(), "yyyy-MM-dd HH:mm:ss");
                    d2 = Utils.convertStringToDate(o2.getUpdated_at(), "yyyy-MM-dd HH:mm:ss");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //descending order
                if (d1 != null && d2 != null) {
                    // Example: a request updated later has the larger time, gets -1 and so sorts
                    // ahead of one updated earlier.
                    if (d1.getTime() > d2.getTime()) {
                        return -1;
                    } else if (d1.getTime() < d2.getTime()) {
                        return 1;
                    } else {
                        return 0;
                    }
                } else {
                    return 0;
                }
            }
        };


        binding.servicesBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds a fresh full-screen dialog on each row tap, showing the request's message and date,
     * and validates the typed amount before handing it to addBid together with the request id.
     */
    private void showBidDialog(ServiceRequestVo vo) {
        addBidDialog = new Dialog(this);
        addBidDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ActivityAddBidDialogBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_add_bid_dialog, null, false);
        addBidDialog.setContentView(mBinding.getRoot());
        // The back key can close the dialog but a touch outside it cannot; ivClose closes it too.
        addBidDialog.setCanceledOnTouchOutside(false);
        addBidDialog.setCancelable(true);
        // Keeps the keyboard hidden when the dialog window gains focus, even though the amount
        // field asks for focus below.
        addBidDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        addBidDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        addBidDialog.getWindow().setBackgroundDrawableResource(R.color.tranparentwhite);

        mBinding.txtRequest.setText(vo.getMessage());
        // Shows the appointment's date when the request has an appointment with a date, parsed as
        // "yyyy-MM-dd"; otherwise falls back to the request's updated_at in "yyyy-MM-dd HH:mm:ss".
        if (vo.getSchedule_appointment() != null && vo.getSchedule_appointment().getDate() != null) {
            mBinding.txtRequestDate.setText(Utils.getDateTime(Utils.convertStringToDate(vo.getSchedule_appointment().getDate(), "yyyy-MM-dd")));
        } else {

            mBinding.txtRequestDate.setText(Utils.getDateTime(Utils.convertStringToDate(vo.getUpdated_at(), "yyyy-MM-dd HH:mm:ss")));
        }
        mBinding.edtBidAmt.requestFocus();

        mBinding.txtAddBid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field only shows a toast; the dialog stays open so the user can retry.
                if (mBinding.edtBidAmt.getText().toString().isEmpty()) {
                    Toast.makeText(ProviderRequestBidListActivity.this, "Please enter bid amount", Toast.LENGTH_SHORT).show();
                } else {
                    // Example: "0" is rejected with the "valid bid amount" toast, while "150"
                    // passes and starts addBid with "150" and the request id.
                    if (Integer.parseInt(mBinding.edtBidAmt.getText().toString()) <= 0) {
                        Toast.makeText(ProviderRequestBidListActivity.this, "Please enter valid bid amount", Toast.LENGTH_SHORT).show();
                    } else {

                        new addBid().execute(mBinding.edtBidAmt.getText().toString(), vo.getId());
                    }
                }
            }
        });

        mBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBidDialog.dismiss();
            }
        });

        addBidDialog.show();
    }

    /**
     * Posts one bid; the caller passes the amount as strings[0] and the service request id as
     * strings[1].
     */
    public class addBid extends AsyncTask<String, Void, Void> {
        String res;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the shared dialog before the request starts; onPostExecute dismisses it.
            mDialog = Utils.createDialog(ProviderRequestBidListActivity.this);
        }

        @Override
        protected Void doInBackground(String... strings) {

            OkHttpClient client = new OkHttpClient();
            RequestBody formBody = new FormBody.Builder()
                    .add("action", "service_bid")
                    .add("passing_value", "service_bid")
                    .add("user_id", Pref.getValue(ProviderRequestBidListActivity.this, Constants.PREF_USERID, "") + "")
                    .add("bid_amount", strings[0] + "")
                    .add("service_request_id", strings[1] + "")
                    .build();
            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(formBody)
                    .build();
            try {
                // Runs synchronously, which is allowed here because doInBackground is off the UI
                // thread; any exception leaves res null, and onPostExecute treats that as a
                // network error.
                Response response = client.newCall(request).execute();
                res = response.body().string();


            } catch (Exception e) {
                e.printStackTrace();

            }


            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // A screen being left shows nothing more; its dialog goes with its window.
            if (isFinishing() || isDestroyed()) return;
            mDialog.dismiss();

            if (res == null || res.equals("")) {
                Toast.makeText(ProviderRequestBidListActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(res);
                String status_code = jsonObject.optString("status_code");
                // Only status_code "200" counts as success; optString yields "" when the key is
                // missing, so any other answer leaves the bid dialog open with no message.
                if (status_code.equals("200")) {
                    if (addBidDialog != null)
                        addBidDialog.dismiss();
                    // Reloads the list so the new bid appears; this task's mDialog.dismiss() above
                    // has already run, so the reload's own dialog can safely replace the field.
                    new getServiceRequestList().execute();

                    Toast.makeText(ProviderRequestBidListActivity.this, "Bid added successfully.", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads every request for the user from the server and rebuilds the list and adapter from the
     * answer.
     */
    public class getServiceRequestList extends AsyncTask<Void, Void, Void> {
        String res;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = Utils.createDialog(ProviderRequestBidListActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            OkHttpClient client = new OkHttpClient();
            RequestBody formBody = new FormBody.Builder()
                    .add("action", "service_provider")
                    .add("passing_value", "service_request")
                    .add("users_id", Pref.getValue(ProviderRequestBidListActivity.this, Constants.PREF_USERID, "") + "")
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
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // A screen being left shows nothing more; its dialog goes with its window.
            if (isFinishing() || isDestroyed()) return;
            mDialog.dismiss();

            if (res == null || res.equals("")) {
                Toast.makeText(ProviderRequestBidListActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(res);
                String status_code = jsonObject.optString("status_code");
                // The list is cleared before the status check, so a non-200 answer empties it and
                // the no-data layout is shown.
                serviceRequestList.clear();
                if (status_code.equals("200")) {

                    JSONArray jsonArray = jsonObject.optJSONArray("data");

                    // optJSONArray returns null when "data" is missing or is not an array, which
                    // leaves the list empty.
                    if (jsonArray != null && !jsonArray.equals("")) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // The object is created before the entry is checked, so an entry that
                            // is not a JSON object still adds an empty ServiceRequestVo and the
                            // list keeps one item per array entry.
                            ServiceRequestVo vo = new ServiceRequestVo();
                            JSONObject obj = jsonArray.optJSONObject(i);
                            if (obj != null && !obj.equals("")) {
                                vo.setId(obj.optString("id"));
                                vo.setSeeker_id(obj.optString("seeker_id"));
                                vo.setProvider_id(obj.optString("provider_id"));
                                vo.setSchedule_appointment_id(obj.optString("schedule_appointment_id"));
                                vo.setMessage(obj.optString("message"));
                                vo.setCreated_at(obj.optString("created_at"));
                                vo.setUpdated_at(obj.optString("updated_at"));

                                // A request without an appointment object keeps a null
                                // schedule_appointment; showBidDialog checks for that before
                                // reading its date.
                                JSONObject schedule_appointment = obj.optJSONObject("schedule_appointment");
                                if (schedule_appointment != null && !schedule_appointment.equals("")) {
                                    ScheduleAppointmentVo mi = new ScheduleAppointmentVo();
                                    mi.setId(schedule_appointment.optString("id"));
                                    mi.setUser_id(schedule_appointment.optString("user_id"));
                                    mi.setProvider_id(schedule_appointment.optString("provider_id"));
                                    mi.setDate(schedule_appointment.optString("date"));
                                    mi.setTime(schedule_appointment.optString("time"));
                                    mi.setFrom_time(schedule_appointment.optString("from_time"));
                                    mi.setTo_time(schedule_appointment.optString("to_time"));
                                    mi.setSa_date_time(schedule_appointment.optString("sa_date_time"));
                                    mi.setAddress(schedule_appointment.optString("address"));
                                    mi.setType(schedule_appointment.optString("type"));
                                    mi.setMessage(schedule_appointment.optString("message"));
                                    mi.setServices_id(schedule_appointment.optString("services_id"));
                                    mi.setJob_status(schedule_appointment.optString("job_status"));
                                    mi.setPaid_status(schedule_appointment.optString("paid_status"));
                                    mi.setSeeker_btn(schedule_appointment.optString("seeker_btn"));
                                    mi.setSp_btn(schedule_appointment.optString("sp_btn"));
                                    mi.setStatus(schedule_appointment.optString("status"));
                                    mi.setCreated_at(schedule_appointment.optString("created_at"));
                                    mi.setUpdated_at(schedule_appointment.optString("updated_at"));

                                    ArrayList<ServiceVo> service_info = new ArrayList<>();
                                    // service_info is read from the request object, not from the
                                    // appointment, and is stored only when an appointment object
                                    // is present.
                                    JSONArray sarry = obj.optJSONArray("service_info");
                                    if (sarry != null && !sarry.equals("")) {

                                        for (int j = 0; j < sarry.length(); j++) {

                                            // optJSONObject returns null for a non-object entry,
                                            // and the optString calls below are made on it without
                                            // a check.
                                            JSONObject object = sarry.optJSONObject(j);
                                            ServiceVo serviceVo = new ServiceVo();
                                            serviceVo.setId(object.optString("id"));
                                            serviceVo.setUser_id(object.optString("user_id"));
                                            serviceVo.setService_category_id(object.optString("service_category_id"));
                                            serviceVo.setTitle(object.optString("title"));
                                            serviceVo.setDescription(object.optString("description"));
                                            serviceVo.setCharges(object.optString("charges"));
                                            serviceVo.setImage(object.optString("image"));
                                            serviceVo.setType(object.optString("type"));
                                            serviceVo.setStatus(object.optString("status"));
                                            serviceVo.setType(object.optString("type"));
                                            serviceVo.setCreated_at(object.optString("created_at"));
                                            serviceVo.setUpdated_at(object.optString("updated_at"));

                                            service_info.add(serviceVo);
                                        }

                                    }
                                    mi.setService_info(service_info);

                                    vo.setSchedule_appointment(mi);
                                }

                                // The existing bid, if any, is attached so the adapter can show
                                // it; a request without one keeps a null service_bid.
                                JSONObject service_bid = obj.optJSONObject("service_bid");
                                if (service_bid != null && !service_bid.equals("")) {
                                    ServiceBidVo vo1 = new ServiceBidVo();
                                    vo1.setId(service_bid.optString("id"));
                                    vo1.setService_id(service_bid.optString("service_id"));
                                    vo1.setBid_amount(service_bid.optString("bid_amount"));
                                    vo1.setService_request_id(service_bid.optString("service_request_id"));
                                    vo1.setAccepted(service_bid.optString("accepted"));
                                    vo1.setCreated_at(service_bid.optString("created_at"));
                                    vo1.setUpdated_at(service_bid.optString("updated_at"));

                                    vo.setService_bid(vo1);
                                }

                            }
                            serviceRequestList.add(vo);

                        }

                    }
                }


                // Switches between the no-data layout and the list according to whether any
                // entries were parsed, including empty ones.
                if (serviceRequestList.isEmpty()) {
                    binding.nodataLayout.setVisibility(View.VISIBLE);
                    binding.nestedView.setVisibility(View.GONE);
                } else {
                    binding.nodataLayout.setVisibility(View.GONE);
                    binding.nestedView.setVisibility(View.VISIBLE);
                }

                // Sorting happens before the adapter is built, so row positions follow the
                // newest-first order.
                Collections.sort(serviceRequestList, byDate);

                // A new adapter and layout manager are attached on every load instead of the
                // existing ones being updated.
                adapter = new ServiceRequestListAdapter(ProviderRequestBidListActivity.this, serviceRequestList, new UpdateBookingListner() {

                    @Override
                    public void updateData(int pos) {
                        // pos is used as an index into serviceRequestList, which is sorted by this
                        // point, so the tapped row and the request given to showBidDialog line up
                        // only while the adapter shows the list in that same order.
                        showBidDialog(serviceRequestList.get(pos));
                    }
                });
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(ProviderRequestBidListActivity.this, RecyclerView.VERTICAL, false);
                binding.rvRequestList.setLayoutManager(mLayoutManager);
                binding.rvRequestList.setAdapter(adapter);
                // This call follows setAdapter on a brand-new adapter, so the list is drawn from
                // the current data either way.
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
