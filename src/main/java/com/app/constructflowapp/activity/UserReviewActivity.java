/*
 * Shows the reviews returned by the server for the user id held in preferences as a vertical list,
 * with a no-data layout when there are none. onCreate starts the ReviewList task and then attaches
 * an adapter to userreviewList. The task posts the request on a worker thread, then on the main
 * thread parses the JSON, appends to that same list and notifies the adapter. Because
 * onPostExecute is delivered on the main thread only after onCreate returns, the adapter always
 * exists by the time results arrive.
 */
package com.app.constructflowapp.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.adapter.UserRatingListAdapter;
import com.app.constructflowapp.dataset.BookingDataset;
import com.app.constructflowapp.dataset.UserDataSet;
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

public class UserReviewActivity extends AppCompatActivity {

    ImageView reviewback;
    RecyclerView userratinglist;
    /**
     * Shared by the adapter and ReviewList: the task only appends to this instance, and the
     * adapter reads it, so new rows appear once notifyDataSetChanged runs.
     */
    ArrayList<BookingDataset> userreviewList = new ArrayList<>();
    UserRatingListAdapter userRatingListAdapter;
    FragmentManager fragmentManager;
    LinearLayout nodata_layout;

    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_review);

        userratinglist = (RecyclerView) findViewById(R.id.user_rating_list);
        reviewback = (ImageView) findViewById(R.id.review_back);
        nodata_layout = (LinearLayout) findViewById(R.id.nodata_layout);
        fragmentManager = getSupportFragmentManager();

        // Started before the adapter is built; this is fine because the result callback cannot run
        // until onCreate has finished on the main thread.
        new ReviewList().execute();

        userRatingListAdapter = new UserRatingListAdapter(this, "userrating",userreviewList);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        userratinglist.setLayoutManager(layoutManager);
        userratinglist.setItemAnimator(new DefaultItemAnimator());
        userratinglist.setAdapter(userRatingListAdapter);

        reviewback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public class ReviewList extends AsyncTask<Void, Void, Void> {

        String res;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This is a shared activity field. onPostExecute dismisses it first while the screen is
            // open, so it closes on every outcome, including a JSON parse failure.
            mDialog = Utils.createDialog(UserReviewActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            OkHttpClient okHttpClient = new OkHttpClient();
            RequestBody formBody = new FormBody.Builder()
                    .add("action", "seeker")
                    .add("passing_value", "review_list")
                    .add("user_id", ""+Pref.getValue(UserReviewActivity.this, Constants.PREF_USERID,""))
                    .build();
            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(formBody).build();

            try {
                Response response = okHttpClient.newCall(request).execute();
                res = response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // A screen closed or rotated away meanwhile has lost its dialog window and views.
            if (isFinishing() || isDestroyed()) return;

            mDialog.dismiss();
            // A null res, from a failed call, or an empty body ends in the network toast and
            // leaves the list and no-data views as they were.
            if (res != null && !res.equals("")) {
                try {
                    JSONObject jo = new JSONObject(res);
                    // getString throws when status_code is absent, which lands in the
                    // JSONException catch; any status other than 200 shows the no-data layout.
                    if (jo.getString("status_code").equals("200")) {

                        JSONArray jsonArray=jo.optJSONArray("review_list");

                        // optJSONArray returns null when review_list is missing or not an array,
                        // so the loop is skipped and the empty-state branch below is taken.
                        if (jsonArray != null && !jsonArray.toString().equals("")) {

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.optJSONObject(i);

                                BookingDataset bookingDataset=new BookingDataset();

                                bookingDataset.setId(jsonObject.optString("id"));
                                bookingDataset.setUser_id(jsonObject.optString("user_id"));
                                bookingDataset.setProvider_id(jsonObject.optString("provider_id"));
                                bookingDataset.setRating(jsonObject.optString("rating"));
                                // The server's text field becomes the message shown for the
                                // review.
                                bookingDataset.setMessage(jsonObject.optString("text"));
                                bookingDataset.setStatus(jsonObject.optString("status"));
                                bookingDataset.setCreated_at(jsonObject.optString("created_at"));
                                bookingDataset.setUpdated_at(jsonObject.optString("updated_at"));

                                ArrayList<UserDataSet> userDataSets=new ArrayList<>();
                                // Each seeker_info element contributes only its id and name; when
                                // the key is missing the review keeps an empty seeker list.
                                JSONArray jsonService=jsonObject.optJSONArray("seeker_info");

                                if (jsonService != null && !jsonService.equals("")) {

                                    for (int j = 0; j < jsonService.length(); j++) {

                                        UserDataSet dataset=new UserDataSet();
                                        JSONObject jsonService_category = jsonService.optJSONObject(j);

                                        dataset.setId(jsonService_category.optString("id"));
                                        dataset.setName(jsonService_category.optString("name"));

                                        userDataSets.add(dataset);

                                    }
                                }

                                bookingDataset.setSeeker_info(userDataSets);

                                userreviewList.add(bookingDataset);

                            }
                        }

                        // With two parsed reviews, the list is shown and the no-data layout
                        // hidden; with a 200 status but no reviews, the reverse.
                        if (userreviewList.isEmpty()) {
                            nodata_layout.setVisibility(View.VISIBLE);
                            userratinglist.setVisibility(View.GONE);
                        } else {
                            nodata_layout.setVisibility(View.GONE);
                            userratinglist.setVisibility(View.VISIBLE);
                        }

                        userRatingListAdapter.notifyDataSetChanged();

                    }else {
                        nodata_layout.setVisibility(View.VISIBLE);
                        userratinglist.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    // A malformed response leaves the views unchanged; the dialog has already been
                    // dismissed above.
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(UserReviewActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
