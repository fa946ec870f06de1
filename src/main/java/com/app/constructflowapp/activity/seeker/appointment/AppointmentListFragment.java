/*
 * Shows the signed-in seeker's appointment requests in a list, which is reloaded from the server
 * each time the fragment resumes or updateData is called. getAppointmentList posts a form to
 * Constants.SERVER_URL on a background thread, parses the JSON reply into AppointmentVo objects
 * with nested ServiceVo, and rebuilds AppointmentListAdapter on the main thread. The adapter
 * reports taps back through AppointmentListener. A select opens ProviderBidListActivity for that
 * appointment. A delete asks for confirmation and then runs deleteAppointment, which re-runs
 * getAppointmentList on success. Both tasks share the mDialog progress dialog and the mContext
 * captured in onAttach.
 */
package com.app.constructflowapp.activity.seeker.appointment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.constructflowapp.R;
import com.app.constructflowapp.activity.NotificationListActivity;
import com.app.constructflowapp.activity.seeker.ProviderBidListActivity;
import com.app.constructflowapp.adapter.AppointmentListAdapter;
import com.app.constructflowapp.databinding.ActivityAppointmentListBinding;
import com.app.constructflowapp.dataset.seeker.AppointmentVo;
import com.app.constructflowapp.dataset.seeker.ServiceVo;
import com.app.constructflowapp.listner.AppointmentListener;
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

public class AppointmentListFragment extends Fragment {
    /**
     * Set in onAttach and used by both tasks for preferences, toasts, the adapter and starting
     * activities.
     */
    Context mContext;
    ActivityAppointmentListBinding binding;
    /**
     * Progress dialog reference shared by both tasks; each task replaces it in onPreExecute and
     * dismisses it in onPostExecute.
     */
    Dialog mDialog;
    /**
     * The same list instance is handed to every adapter and is cleared and refilled on each fetch,
     * so adapter positions index straight into it.
     */
    ArrayList<AppointmentVo> appointmentList = new ArrayList<>();
    AppointmentListAdapter adapter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_appointment_list, container, false);
        // Runs after the binding is inflated because it sets listeners on the binding's views.
        init();
        return binding.getRoot();
    }
    private void init() {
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
    }




    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means returning from ProviderBidListActivity or the
        // notification screen shows fresh data.
        Log.e("screen","getAppointmentList");
        new getAppointmentList().execute();

    }

    /**
     * Lets the host reload the list on demand; it starts the same task that onResume starts.
     */
    public void updateData(){
        new getAppointmentList().execute();
    }


    /**
     * Fetch flow: a progress dialog in onPreExecute, a blocking HTTP post in doInBackground, then
     * parsing and UI updates in onPostExecute on the main thread.
     */
    public class getAppointmentList extends AsyncTask<Void, Void,Void> {
        /**
         * Stays null when the request throws, and onPostExecute treats that as a network error.
         */
        String res;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A dialog from an earlier run is closed before the reference is overwritten;
            // otherwise it would stay on screen with no handle left to dismiss it.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = Utils.createDialog(getContext());
        }
        @Override
        protected Void doInBackground(Void... voids) {
            OkHttpClient client = new OkHttpClient();
            FormBody formBody = new FormBody.Builder()
                    .add("action", "seeker")
                    .add("passing_value", "my_appointment_request")
                    .add("user_id", "" + Pref.getValue(mContext, Constants.PREF_USERID, ""))
                    .build();
            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(formBody)
                    .build();
            try {
                // The call is synchronous on the worker thread. Any exception, whether I/O or a
                // missing body, is caught and leaves res null.
                res = client.newCall(request).execute().body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismissed before any parsing, so the dialog closes on the success, error and
            // bad-JSON paths alike.
            mDialog.dismiss();
            if (res != null && !res.equals("")) {
                JSONObject jObj;
                try {
                    // If the reply isn't valid JSON, the exception is thrown here, before the
                    // clear, so the previous rows and layout stay as they were.
                    jObj = new JSONObject(res);
                    String status = jObj.optString("status_code");
                    // Cleared before the status check, so a non-200 reply empties the list and
                    // shows the no-data layout instead of keeping stale rows.
                    appointmentList.clear();
                    // optString returns "" for a missing key, so a reply without status_code
                    // counts as a failure.
                    if (status.equals("200")) {
                        JSONArray data = jObj.optJSONArray("data");
                        if(data != null && !data.equals("")) {
                            for (int i = 0; i < data.length(); i++) {
                                AppointmentVo appointmentVo =new AppointmentVo();
                                JSONObject obj = data.optJSONObject(i);
                                // When an entry isn't a JSON object, obj is null and an
                                // AppointmentVo with no fields set is still added at the end of
                                // the loop.
                                if (obj != null && !obj.equals("")) {
                                    appointmentVo.setId(obj.optString("id"));
                                    appointmentVo.setUser_id(obj.optString("user_id"));
                                    appointmentVo.setProvider_id(obj.optString("provider_id"));
                                    appointmentVo.setDate(obj.optString("date"));
                                    appointmentVo.setTime(obj.optString("time"));
                                    appointmentVo.setFrom_time(obj.optString("from_time"));
                                    appointmentVo.setTo_time(obj.optString("to_time"));
                                    appointmentVo.setSa_date_time(obj.optString("sa_date_time"));
                                    appointmentVo.setAddress(obj.optString("address"));
                                    appointmentVo.setType(obj.optString("type"));
                                    appointmentVo.setMessage(obj.optString("message"));
                                    appointmentVo.setServices_id(obj.optString("services_id"));
                                    appointmentVo.setJob_status(obj.optString("job_status"));
                                    appointmentVo.setPaid_status(obj.optString("paid_status"));
                                    appointmentVo.setSeeker_btn(obj.optString("seeker_btn"));
                                    appointmentVo.setSp_btn(obj.optString("sp_btn"));
                                    appointmentVo.setStatus(obj.optString("status"));
                                    appointmentVo.setCreated_at(obj.optString("created_at"));
                                    appointmentVo.setUpdated_at(obj.optString("updated_at"));
                                    // optString yields "" for any missing key, so the fields of a
                                    // parsed entry are empty strings rather than null.
                                    appointmentVo.setBidCount(obj.optString("bidCount"));

                                    // service_info is optional. Without it the service info is
                                    // left unset, and the adapter then shows the message text in
                                    // place of a service title.
                                    JSONObject serviceObj = obj.optJSONObject("service_info");
                                    if(serviceObj != null && !serviceObj.equals("")){
                                        ServiceVo serviceVo =new ServiceVo();
                                        serviceVo.setId(serviceObj.optString("id"));
                                        serviceVo.setUser_id(serviceObj.optString("user_id"));
                                        serviceVo.setService_category_id(serviceObj.optString("service_category_id"));
                                        serviceVo.setTitle(serviceObj.optString("title"));
                                        serviceVo.setDescription(serviceObj.optString("description"));
                                        serviceVo.setCharges(serviceObj.optString("charges"));
                                        serviceVo.setImage(serviceObj.optString("image"));
                                        serviceVo.setType(serviceObj.optString("type"));
                                        serviceVo.setStatus(serviceObj.optString("status"));
                                        serviceVo.setType(serviceObj.optString("type"));
                                        serviceVo.setCreated_at(serviceObj.optString("created_at"));
                                        serviceVo.setUpdated_at(serviceObj.optString("updated_at"));
                                        appointmentVo.setService_info(serviceVo);
                                    }
                                }
                                appointmentList.add(appointmentVo);
                            }
                        }
                    }

                    // Switches between the empty-state layout and the list layout on every parsed
                    // reply.
                    if (appointmentList.isEmpty()) {
                        binding.nodataLayout.setVisibility(View.VISIBLE);
                        binding.mainLayout.setVisibility(View.GONE);
                    } else {
                        binding.nodataLayout.setVisibility(View.GONE);
                        binding.mainLayout.setVisibility(View.VISIBLE);
                    }

                    // A new adapter is built on each fetch over the same list, and the listener
                    // callbacks resolve positions against that list.
                    adapter = new AppointmentListAdapter(mContext, appointmentList, new AppointmentListener() {
                        @Override
                        public void onSelect(int pos) {
                            Intent intent = new Intent(mContext, ProviderBidListActivity.class);
                            // Only the appointment id is passed on; the bid list screen receives
                            // it under ARG_APPOINTMENT_ID.
                            intent.putExtra(Constants.ARG_APPOINTMENT_ID, appointmentList.get(pos).getId());
                            mContext.startActivity(intent);
                        }

                        @Override
                        public void onDelete(int pos) {
                            // The activity is used as the AlertDialog context, and the dialog
                            // can't be cancelled by tapping outside it, so the user must pick Yes
                            // or No.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(getString(R.string.app_name))
                                    .setMessage("Are you sure you want to delete this appointment?")
                                    .setCancelable(false)
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // The id is read when Yes is tapped and passed to the
                                            // delete task as params[0].
                                            new deleteAppointment().execute(appointmentList.get(pos).getId());
                                        }
                                    })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.create().show();
                        }
                    });
                    // The vertical layout manager is set again on each fetch together with the new
                    // adapter.
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                    binding.rvRequestList.setLayoutManager(mLayoutManager);
                    binding.rvRequestList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Covers both a failed request (res null) and an empty reply body.
                Toast.makeText(mContext, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts a delete for one appointment id. On a 200 reply it shows the server's data text as a
     * toast and reloads the list.
     */
    public class deleteAppointment extends AsyncTask<String, Void,Void> {
        String res;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = Utils.createDialog(mContext);
        }
        @Override
        protected Void doInBackground(String... params) {
            OkHttpClient client = new OkHttpClient();
            FormBody formBody = new FormBody.Builder()
                    .add("action", "seeker")
                    .add("passing_value", "delete_appointment_request")
                    .add("schedule_appointment_id", "" + params[0])
                    .build();
            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(formBody)
                    .build();
            try {
                // As in the fetch task, any exception leaves res null, which leads to the network
                // error toast.
                res = client.newCall(request).execute().body().string();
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
                JSONObject jObj;
                try {
                    jObj = new JSONObject(res);
                    String status = jObj.optString("status_code");
                    // Other status codes give no feedback and leave the list unchanged.
                    if(status.equals("200")){
                        Toast.makeText(mContext, jObj.optString("data"), Toast.LENGTH_SHORT).show();
                        // The deleted row disappears only through this reload, because the list
                        // isn't edited locally.
                        new getAppointmentList().execute();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(mContext, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
