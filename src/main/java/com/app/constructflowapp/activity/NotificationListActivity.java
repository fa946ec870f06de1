/*
 * Fetches the logged-in user's notifications from the server and lists them in a RecyclerView, or
 * shows a no-data layout. init wires the back button and starts the getNotifications task, whose
 * onPreExecute, doInBackground and onPostExecute run in that order. A dialog from
 * Utils.createDialog is held during the request, and the blocking OkHttp call runs off the main
 * thread, leaving the raw body in res. The result is then parsed on the main thread into
 * NotificationVo entries appended to notificationList.
 */
package com.app.constructflowapp.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.constructflowapp.R;
import com.app.constructflowapp.adapter.NotificationListAdapter;
import com.app.constructflowapp.databinding.ActivityNotificationListBinding;
import com.app.constructflowapp.dataset.NotificationVo;
import com.app.constructflowapp.listner.UpdateBookingListner;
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

public class NotificationListActivity extends AppCompatActivity {

    ActivityNotificationListBinding binding;
    ArrayList<NotificationVo> notificationList = new ArrayList<>();
    NotificationListAdapter adapter;
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(NotificationListActivity.this, R.layout.activity_notification_list);
        init();
    }

    private void init() {
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        new getNotifications().execute();
    }

    public class getNotifications extends AsyncTask<String, Void, Void> {
        Dialog mDialog;
        /**
         * Raw response body. It stays null when the request throws, and onPostExecute treats that
         * like an empty response.
         */
        String res;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = Utils.createDialog(NotificationListActivity.this);
        }

        @Override
        protected Void doInBackground(String... strings) {
            OkHttpClient okHttpClient = new OkHttpClient();

            // The server operation is chosen by the action and passing_value form fields. user_id
            // is the stored id, sent as "" when none is stored.
            RequestBody body = new FormBody.Builder()
                    .add("action", "service_provider")
                    .add("passing_value", "notification_list")
                    .add("user_id", "" + Pref.getValue(NotificationListActivity.this, Constants.PREF_USERID, ""))
                    .build();

            Request request = new Request.Builder().url(Constants.SERVER_URL)
                    .post(body)
                    .build();
            try {
                // execute() blocks until the response arrives, which is allowed here because
                // doInBackground runs on a worker thread. Any exception, including an I/O failure,
                // is only printed.
                Response response = okHttpClient.newCall(request).execute();
                res = response.body().string();

            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog is dismissed before any branch, so it closes whether or not the result is
            // usable.
            mDialog.dismiss();
            if (res == null || res.equals("")) {
                Toast.makeText(NotificationListActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            } else {

                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // getString turns a numeric 200 into "200", so both forms pass. A missing
                    // status_code throws JSONException, which is caught below, and the screen
                    // stays as laid out.
                    if (jsonObject.getString("status_code").equals("200")) {
                        // optJSONArray returns null when the key is absent or is not an array. In
                        // that case no visibility is changed and no adapter is set.
                        JSONArray jsonArray = jsonObject.optJSONArray("notification_list");
                        if (jsonArray != null && !jsonArray.toString().equals("")) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Entries that are not objects are skipped, and optString gives ""
                                // for any missing field. For example, an array of three with one
                                // number in it yields two rows.
                                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                                if (jsonObject1 != null && !jsonObject1.toString().equals("")) {
                                    NotificationVo obj = new NotificationVo();
                                    obj.setId(jsonObject1.optString("id"));
                                    obj.setFrom_user_id(jsonObject1.optString("from_user_id"));
                                    obj.setTo_id(jsonObject1.optString("to_id"));
                                    obj.setService_id(jsonObject1.optString("service_id"));
                                    obj.setSchedule_appointment_id(jsonObject1.optString("schedule_appointment_id"));
                                    obj.setNotification_type(jsonObject1.optString("notification_type"));
                                    obj.setNotification_message(jsonObject1.optString("notification_message"));
                                    obj.setRead_flag(jsonObject1.optString("read_flag"));
                                    obj.setStatus(jsonObject1.optString("status"));
                                    obj.setCreated_at(jsonObject1.optString("created_at"));
                                    obj.setUpdated_at(jsonObject1.optString("updated_at"));
                                    notificationList.add(obj);
                                }
                            }
                            // An array with no usable entries shows the no-data layout, but the
                            // adapter is still attached.
                            if (notificationList.isEmpty()) {
                                binding.nodataLayout.setVisibility(View.VISIBLE);
                                binding.nestedView.setVisibility(View.GONE);
                            } else {
                                binding.nodataLayout.setVisibility(View.GONE);
                                binding.nestedView.setVisibility(View.VISIBLE);
                            }
                            // The update callback is empty, so positions reported through it have
                            // no effect here.
                            adapter = new NotificationListAdapter(NotificationListActivity.this, notificationList, new UpdateBookingListner() {
                                @Override
                                public void updateData(int position) {
                                }
                            });
                            LinearLayoutManager layoutManager = new LinearLayoutManager(NotificationListActivity.this, LinearLayoutManager.VERTICAL, false);
                            binding.rvNotificationList.setLayoutManager(layoutManager);
                            binding.rvNotificationList.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Any status other than "200" is shown as no data, without a toast.
                        binding.nodataLayout.setVisibility(View.VISIBLE);
                        binding.nestedView.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
