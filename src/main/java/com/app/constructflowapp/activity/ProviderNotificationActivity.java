/*
 * Lists notifications for the user id kept in preferences. onCreate binds the views and an adapter
 * over userreviewList, then starts one Notification task. That task posts a form to the server on
 * a worker thread, then, back on the main thread, parses the JSON reply into BookingDataset items,
 * appends them to the list and switches between the recycler and the no-data layout. The back
 * image simply finishes the activity.
 */
package com.app.constructflowapp.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.adapter.UserRatingListAdapter;
import com.app.constructflowapp.dataset.BookingDataset;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProviderNotificationActivity extends AppCompatActivity {
    RecyclerView notificationrecycleview;
    UserRatingListAdapter userRatingListAdapter;
    LinearLayout nodatalayout;
    TextView nodatatext,nodataheader;
    ImageView notificationback;
    /**
     * Backing list handed to the adapter in onCreate. Only Notification.onPostExecute fills it, on
     * the main thread, and nothing here clears it.
     */
    ArrayList<BookingDataset> userreviewList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provider_notification);
        notificationrecycleview=(RecyclerView)findViewById(R.id.notification_recycleview);
        nodatalayout=(LinearLayout)findViewById(R.id.nodata_layout);
        nodatatext=(UserTextView)findViewById(R.id.no_data_text);
        nodataheader=(UserTextView)findViewById(R.id.no_data_header);
        notificationback=(ImageView)findViewById(R.id.notification_back);
        // The adapter is created before any data exists, so the recycler stays empty until the
        // task calls notifyDataSetChanged.
        userRatingListAdapter = new UserRatingListAdapter(this,"notification",userreviewList);
        LinearLayoutManager receieptLayoutManager = new LinearLayoutManager(this);
        notificationrecycleview.setLayoutManager(receieptLayoutManager);
        notificationrecycleview.setItemAnimator(new DefaultItemAnimator());
        notificationrecycleview.setAdapter(userRatingListAdapter);

        notificationback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Started once per onCreate, so a recreated activity, for example after rotation, makes a
        // fresh request into a new, empty list.
        Notification notification=new Notification();
        notification.execute();

    }

    /**
     * Loads the list in three steps. onPreExecute builds the progress dialog on the main thread,
     * doInBackground makes the blocking HTTP call and keeps the raw body in res, and onPostExecute
     * reads res on the main thread. As an inner class it can reach the activity's views and list.
     */
    public class Notification extends AsyncTask<String, Void, Void> {
        Dialog mDialog;
        /**
         * Raw response text. It stays null when the call throws, which onPostExecute reports with
         * the error toast.
         */
        String res;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = Utils.createDialog(ProviderNotificationActivity.this);
        }
        @Override
        protected Void doInBackground(String... params) {
            OkHttpClient client = new OkHttpClient();
            // These form fields ask for the provider notification list for the stored user id. The
            // "" + prefix turns whatever Pref returns into a String.
            RequestBody form_data = new FormBody.Builder()
                    .add("action", "service_provider")
                    .add("passing_value", "notification_list")
                    .add("user_id", "" + Pref.getValue(ProviderNotificationActivity.this, Constants.PREF_USERID, ""))
                    .build();
            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(form_data)
                    .build();
            try {
                // execute() blocks, which works here only because doInBackground runs off the main
                // thread. Any failure, including an I/O error, is printed and leaves res null.
                Response response = client.newCall(request).execute();
                res = response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog is dismissed first, so it goes away on every path, including the error
            // toast and a JSON failure.
            mDialog.dismiss();
            // A null or empty body means there is no usable reply. Only the toast is shown, and
            // the views keep their layout state.
            if (res != null && !res.equals("")) {
                try {
                    JSONObject objres = new JSONObject(res);
                    // A missing status_code makes getString throw a JSONException, which is caught
                    // below, so nothing changes on screen. Any code other than "200" shows the
                    // no-data layout.
                    if (objres.getString("status_code").equals("200")) {
                        // optJSONArray gives null when the key is absent or is not an array. That
                        // skips the whole block, so a 200 reply without a list changes no
                        // visibility.
                        JSONArray jarray = objres.optJSONArray("notification_list");
                        if (jarray != null && !jarray.toString().equals("")) {
                            for (int i = 0; i < jarray.length(); i++) {
                                // Entries that are not objects come back null and are skipped, and
                                // each absent field becomes an empty string through optString. For
                                // example, one object with id "7" and notification_message
                                // "Booking accepted" adds one item with that message.
                                JSONObject jobj = jarray.optJSONObject(i);
                                if (jobj != null && !jobj.toString().equals("")) {
                                    BookingDataset bookingDataset = new BookingDataset();
                                    bookingDataset.setId(jobj.optString("id"));
                                    bookingDataset.setUser_id(jobj.optString("from_user_id"));
                                    bookingDataset.setProvider_id(jobj.optString("to_id"));
                                    bookingDataset.setMessage(jobj.optString("notification_message"));
                                    bookingDataset.setStatus(jobj.optString("status"));
                                    bookingDataset.setCreated_at(jobj.optString("created_at"));
                                    bookingDataset.setUpdated_at(jobj.optString("updated_at"));
                                    userreviewList.add(bookingDataset);
                                }
                            }
                            // Visibility is decided after the loop, so a list that holds only
                            // non-object entries still ends on the no-data layout.
                            if (userreviewList.isEmpty()) {
                                nodatalayout.setVisibility(View.VISIBLE);
                                notificationrecycleview.setVisibility(View.GONE);
                            } else {
                                nodatalayout.setVisibility(View.GONE);
                                notificationrecycleview.setVisibility(View.VISIBLE);
                            }
                            userRatingListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        nodatalayout.setVisibility(View.VISIBLE);
                        notificationrecycleview.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(ProviderNotificationActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
