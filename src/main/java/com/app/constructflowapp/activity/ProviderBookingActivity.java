/*
 * Fetches the signed-in user's bookings from the server and shows them as two switchable lists,
 * pending and completed, in one fragment container. onCreate binds the views, wires the back arrow
 * and the two tab labels, then starts BookingList. BookingList shows a wait dialog, posts a form
 * request off the main thread, and on the main thread parses the JSON into BookingDataset objects
 * with nested seeker, provider and sub-service data. It sorts them into the two list fields and
 * puts the pending fragment in the container. The tab handlers build their fragments from those
 * same two fields and is_review, so a tab tapped before the response arrives gets empty lists.
 */
package com.app.constructflowapp.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.constructflowapp.R;
import com.app.constructflowapp.dataset.BookingDataset;
import com.app.constructflowapp.dataset.SubServiceDataset;
import com.app.constructflowapp.dataset.UserDataSet;
import com.app.constructflowapp.dataset.UserImageDataset;
import com.app.constructflowapp.fragment.CompletedBookingListFragment;
import com.app.constructflowapp.fragment.PendingBookingListFragment;
import com.app.constructflowapp.listner.DeleteServiceListner;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.Pref;
import com.app.constructflowapp.utils.Utils;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that lists bookings, built for the "Provider" role label that it passes to both list
 * fragments.
 */
public class ProviderBookingActivity extends AppCompatActivity {
    TextView completebookings, pendingbookings;
    Dialog mDialog;
    FrameLayout continerbooking;
    /**
     * Filled only by BookingList.onPostExecute and never cleared; a new activity instance, for
     * example after rotation, starts with fresh empty lists and reloads.
     */
    ArrayList<BookingDataset> completedBookingList = new ArrayList<>();
    ArrayList<BookingDataset> pendingBookingList = new ArrayList<>();
    ImageView booking_back;
    /**
     * Null until the response is parsed. After parsing it holds the value from the last provider
     * entry read, and that single value is what both fragments receive.
     */
    String is_review;
    FragmentManager fragmentManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provider_booking);


        // The container id used in both tab transactions and in the transaction after loading, so
        // every fragment swap replaces whatever list is currently shown.
        continerbooking = findViewById(R.id.continer_booking);
        completebookings = findViewById(R.id.complete_bookings);
        pendingbookings = findViewById(R.id.pending_bookings);
        booking_back = findViewById(R.id.booking_back);

        // Kept in a field so the tab handlers and the inner BookingList task share one manager for
        // their transactions.
        fragmentManager = getSupportFragmentManager();

        // Back arrow just closes the screen; the parent screen's state is untouched.
        booking_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Completed tab: restyles both labels so the tapped one looks selected, then swaps in a
        // completed-list fragment.
        completebookings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The two tab handlers set colors and backgrounds in mirror order; any new styling
                // must be added to both handlers so the selected and unselected looks stay
                // swapped.
                pendingbookings.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                completebookings.setTextColor(getResources().getColor(R.color.white));
                pendingbookings.setBackground(getResources().getDrawable(R.drawable.rounded_corner_white));
                completebookings.setBackground(getResources().getDrawable(R.drawable.rounded_corner_white_black));

                // Receives the activity's own completedBookingList object, so what it shows
                // depends on how far loading has got when the tab is tapped.
                CompletedBookingListFragment completedBookingFragment = new CompletedBookingListFragment(completedBookingList, "Provider",is_review);
                FragmentTransaction ft2 = fragmentManager.beginTransaction();
                // The "Complete" tag and the "Pending" tag below name whichever fragment is in the
                // container, which lets a lookup by tag find the current tab.
                ft2.replace(R.id.continer_booking, completedBookingFragment, "Complete");
                ft2.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft2.commit();


            }
        });

        // Pending tab: same steps as the completed tab with the roles of the two labels reversed.
        pendingbookings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                completebookings.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                pendingbookings.setTextColor(getResources().getColor(R.color.white));
                completebookings.setBackground(getResources().getDrawable(R.drawable.rounded_corner_white));
                pendingbookings.setBackground(getResources().getDrawable(R.drawable.rounded_corner_white_black));


                // Built the same way as the fragment shown after loading, with the shared pending
                // list, the "Provider" label and the current is_review value.
                PendingBookingListFragment pendingBookingFragment = new PendingBookingListFragment(pendingBookingList, "Provider",is_review,new DeleteServiceListner() {
                    @Override
                    public void onComplete(BookingDataset bookingDataset) { }


                    @Override
                    public void onDismiss(String jobStatus, String bookingId) {

                    }
                });
                FragmentTransaction ft2 = fragmentManager.beginTransaction();
                ft2.replace(R.id.continer_booking, pendingBookingFragment, "Pending");
                ft2.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft2.commit();


            }
        });


        // Started once per onCreate; each launch or recreation of the screen makes its own
        // request.
        new BookingList().execute();


    }


    /**
     * Inner, non-static task, so it reads and writes the activity's fields (mDialog, both lists,
     * is_review, fragmentManager) directly. The steps run in order: onPreExecute on the main
     * thread, doInBackground on a worker, then onPostExecute back on the main thread.
     */
    public class BookingList extends AsyncTask<Void, Void, Void> {
        /**
         * Raw response body; it stays null when the request throws, and onPostExecute treats null
         * or empty as a network error.
         */
        String res;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created on the main thread before the request. It is dismissed at the start of
            // onPostExecute, so it closes on every outcome while the screen is open.
            mDialog = Utils.createDialog(ProviderBookingActivity.this);

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A new client per request; nothing is shared with other calls in this class.
            OkHttpClient client = new OkHttpClient();
            // Sends the user id and role saved in preferences, with "" as the default when nothing
            // is stored; the "" + prefix makes each value a String for FormBody.
            FormBody formBody = new FormBody.Builder()
                    .add("action", "seeker")
                    .add("passing_value", "booking_list")
                    .add("user_id", "" + Pref.getValue(ProviderBookingActivity.this, Constants.PREF_USERID, ""))
                    .add("role", "" + Pref.getValue(ProviderBookingActivity.this, Constants.PREF_ROLE, ""))
                    .build();
            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(formBody)
                    .build();
            try {
                // execute() blocks this worker thread until the server answers or the call fails;
                // any HTTP status still yields a body to parse.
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
            // A screen closed or rotated away while loading has lost its dialog window; nothing is shown.
            if (isFinishing() || isDestroyed()) return;
            // Runs before any parsing, so the dialog closes whether the result is a list, a server
            // message or an error.
            mDialog.dismiss();
            // Three outcomes follow: a status_code of "200" fills and shows the lists, any other
            // code shows the server's message, and a null or empty body shows a generic error.
            if (res != null && !res.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // getString throws when status_code is absent; that JSONException is caught
                    // below, so such a reply only logs and leaves the screen with no list and no
                    // message.
                    if (jsonObject.getString("status_code").equals("200")) {
                        // optJSONArray gives null when booking_data is missing or not an array; in
                        // that case no fragment is added at all, even with a 200 status.
                        JSONArray bookingArray = jsonObject.optJSONArray("booking_data");
                        if (bookingArray != null && !bookingArray.toString().equals("")) {
                            // Each booking object is copied field by field into a BookingDataset;
                            // optString returns "" for absent keys, so missing fields become empty
                            // strings rather than nulls.
                            for (int bookingIndex = 0; bookingIndex < bookingArray.length(); bookingIndex++) {
                                JSONObject bookingObject = bookingArray.optJSONObject(bookingIndex);
                                BookingDataset bookingDataset = new BookingDataset();
                                bookingDataset.setId(bookingObject.optString("id"));
                                bookingDataset.setUser_id(bookingObject.optString("user_id"));
                                bookingDataset.setProvider_id(bookingObject.optString("provider_id"));
                                bookingDataset.setDate(bookingObject.optString("date"));
                                // timeslot_data is an object whose time field becomes the booking
                                // time; when it is absent, setTime is not called.
                                JSONObject timeSlotObject = bookingObject.optJSONObject("timeslot_data");
                                if (timeSlotObject != null && !timeSlotObject.equals("")) {
                                    bookingDataset.setTime(timeSlotObject.optString("time"));
                                }
                                bookingDataset.setType(bookingObject.optString("type"));
                                bookingDataset.setMessage(bookingObject.optString("message"));
                                bookingDataset.setServices_id(bookingObject.optString("services_id"));
                                bookingDataset.setJob_status(bookingObject.optString("job_status"));
                                bookingDataset.setStatus(bookingObject.optString("status"));
                                bookingDataset.setAddress(bookingObject.optString("address"));
                                bookingDataset.setCreated_at(bookingObject.optString("created_at"));
                                bookingDataset.setUpdated_at(bookingObject.optString("updated_at"));

                                // A booking always gets a seeker list, possibly empty, since the
                                // list is created before checking whether seeker_info exists.
                                ArrayList<UserDataSet> userDataSets = new ArrayList<>();
                                JSONArray jsonSeekerInfo = bookingObject.optJSONArray("seeker_info");
                                if (jsonSeekerInfo != null && !jsonSeekerInfo.equals("")) {
                                    for (int index = 0; index < jsonSeekerInfo.length(); index++) {
                                        UserDataSet userDataSet = new UserDataSet();
                                        JSONObject jsonUserObject = jsonSeekerInfo.optJSONObject(index);
                                        userDataSet.setId(jsonUserObject.optString("id"));
                                        userDataSet.setFacebook_id(jsonUserObject.optString("facebook_id"));
                                        userDataSet.setGoogle_id(jsonUserObject.optString("google_id"));
                                        userDataSet.setEmail(jsonUserObject.optString("email"));
                                        userDataSet.setName(jsonUserObject.optString("name"));
                                        userDataSet.setEmail(jsonUserObject.optString("email"));
                                        userDataSet.setProfile_pic(jsonUserObject.optString("profile_pic"));
                                        userDataSet.setAbout(jsonUserObject.optString("about"));
                                        userDataSet.setPhone(jsonUserObject.optString("phone"));
                                        userDataSet.setType(jsonUserObject.optString("type"));
                                        userDataSet.setLatitude(jsonUserObject.optString("latitude"));
                                        userDataSet.setLongitude(jsonUserObject.optString("longitude"));
                                        userDataSet.setRole(jsonUserObject.optString("role"));
                                        userDataSet.setDaily_hourly_charges(jsonUserObject.optString("daily_hourly_charges"));
                                        userDataSet.setStatus(jsonUserObject.optString("status"));
                                        userDataSet.setLast_login_time(jsonUserObject.optString("last_login_time"));
                                        userDataSet.setCreated_at(jsonUserObject.optString("created_at"));
                                        userDataSet.setUpdated_at(jsonUserObject.optString("updated_at"));
                                        userDataSets.add(userDataSet);
                                    }
                                }
                                bookingDataset.setSeeker_info(userDataSets);

                                // Provider entries use the same field mapping as seekers, plus
                                // is_review, which is stored on each provider.
                                ArrayList<UserDataSet> providerDataSets = new ArrayList<>();
                                JSONArray jsonProviderInfo = bookingObject.optJSONArray("service_provider_info");
                                if (jsonProviderInfo != null && !jsonProviderInfo.equals("")) {
                                    for (int index = 0; index < jsonProviderInfo.length(); index++) {
                                        UserDataSet providerDataSet = new UserDataSet();
                                        JSONObject jsonProviderObject = jsonProviderInfo.optJSONObject(index);
                                        providerDataSet.setId(jsonProviderObject.optString("id"));
                                        providerDataSet.setFacebook_id(jsonProviderObject.optString("facebook_id"));
                                        providerDataSet.setGoogle_id(jsonProviderObject.optString("google_id"));
                                        providerDataSet.setEmail(jsonProviderObject.optString("email"));
                                        providerDataSet.setName(jsonProviderObject.optString("name"));
                                        providerDataSet.setEmail(jsonProviderObject.optString("email"));
                                        providerDataSet.setProfile_pic(jsonProviderObject.optString("profile_pic"));
                                        providerDataSet.setAbout(jsonProviderObject.optString("about"));
                                        providerDataSet.setPhone(jsonProviderObject.optString("phone"));
                                        providerDataSet.setType(jsonProviderObject.optString("type"));
                                        providerDataSet.setLatitude(jsonProviderObject.optString("latitude"));
                                        providerDataSet.setLongitude(jsonProviderObject.optString("longitude"));
                                        providerDataSet.setRole(jsonProviderObject.optString("role"));
                                        providerDataSet.setDaily_hourly_charges(jsonProviderObject.optString("daily_hourly_charges"));
                                        providerDataSet.setStatus(jsonProviderObject.optString("status"));
                                        providerDataSet.setLast_login_time(jsonProviderObject.optString("last_login_time"));
                                        providerDataSet.setCreated_at(jsonProviderObject.optString("created_at"));
                                        providerDataSet.setUpdated_at(jsonProviderObject.optString("updated_at"));
                                         // Overwritten for every provider of every booking; each
                                         // booking's provider keeps its own, which the list reads.
                                         is_review = jsonProviderObject.optString("is_review");
                                        providerDataSet.setIs_review(is_review);
                                        providerDataSets.add(providerDataSet);
                                    }
                                }
                                bookingDataset.setService_provider_info(providerDataSets);



                                // Each sub-service also carries its service_category array, mapped
                                // into UserImageDataset objects.
                                ArrayList<SubServiceDataset> subServiceDatasets = new ArrayList<>();
                                JSONArray subServiceArray = bookingObject.optJSONArray("subservice_info");
                                if (subServiceArray != null && !subServiceArray.equals("")) {
                                    for (int subServiceIndex = 0; subServiceIndex < subServiceArray.length(); subServiceIndex++) {
                                        SubServiceDataset subServiceDataset = new SubServiceDataset();
                                        JSONObject subServiceObject = subServiceArray.optJSONObject(subServiceIndex);
                                        subServiceDataset.setId(subServiceObject.optString("id"));
                                        subServiceDataset.setUser_id(subServiceObject.optString("user_id"));
                                        subServiceDataset.setService_category_id(subServiceObject.optString("service_category_id"));
                                        subServiceDataset.setTitle(subServiceObject.optString("title"));
                                        subServiceDataset.setDescription(subServiceObject.optString("description"));
                                        subServiceDataset.setCharges(subServiceObject.optString("charges"));
                                        subServiceDataset.setStatus(subServiceObject.optString("status"));
                                        subServiceDataset.setCreated_at(subServiceObject.optString("created_at"));
                                        subServiceDataset.setUpdated_at(subServiceObject.optString("updated_at"));
                                        // setService_category is called once for each category
                                        // entry, passing one object per call rather than a list.
                                        JSONArray subServiceCategoryArray = subServiceObject.optJSONArray("service_category");
                                        if (subServiceCategoryArray != null && !subServiceCategoryArray.toString().equals("")) {
                                            for (int userImageIndex = 0; userImageIndex < subServiceCategoryArray.length(); userImageIndex++) {
                                                JSONObject jsonSubServiceCategoryObject = subServiceCategoryArray.optJSONObject(userImageIndex);
                                                UserImageDataset userImageDataset = new UserImageDataset();
                                                userImageDataset.setId(jsonSubServiceCategoryObject.optString("id"));
                                                userImageDataset.setName(jsonSubServiceCategoryObject.optString("name"));
                                                userImageDataset.setImage(jsonSubServiceCategoryObject.optString("image"));
                                                userImageDataset.setStatus(jsonSubServiceCategoryObject.optString("status"));
                                                userImageDataset.setCreated_at(jsonSubServiceCategoryObject.optString("created_at"));
                                                userImageDataset.setUpdated_at(jsonSubServiceCategoryObject.optString("updated_at"));
                                                subServiceDataset.setService_category(userImageDataset);
                                            }
                                        }
                                        subServiceDatasets.add(subServiceDataset);
                                    }
                                }
                                bookingDataset.setSubservice_info(subServiceDatasets);

                                // Sorting rule: "completed" in any letter case goes to the
                                // completed list; every other job_status, including "" from a
                                // missing key, goes to pending. For example "Completed" is
                                // completed, while "cancelled" shows as pending.
                                if (bookingDataset.getJob_status().equalsIgnoreCase("completed")){
                                    completedBookingList.add(bookingDataset);

                                }else {
                                    pendingBookingList.add(bookingDataset);

                                }

                            }

                            // After all bookings are sorted, the pending list is shown first; the
                            // completed list is only shown when its tab is tapped.
                            PendingBookingListFragment pendingBookingFragment = new PendingBookingListFragment(pendingBookingList, "Provider",is_review,new DeleteServiceListner() {
                                @Override
                                public void onComplete(BookingDataset bookingDataset) {

                                }

                                @Override
                                public void onDismiss(String jobStatus, String bookingId) {

                                }
                            });
                            // Uses the same container and "Pending" tag as the pending tab, so a
                            // later tab tap replaces this fragment.
                            FragmentTransaction ft2 = fragmentManager.beginTransaction();
                            ft2.replace(R.id.continer_booking, pendingBookingFragment, "Pending");
                            ft2.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            // The list may arrive after the screen saved its state (app left).
                            ft2.commitAllowingStateLoss();
                        }
                    } else {
                        // Non-200 replies show the server's message field; the "" + prefix makes
                        // the toast text a String even when that field is empty.
                        Toast.makeText(ProviderBookingActivity.this, "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // Malformed JSON is only logged; the dialog is already dismissed, so the
                    // screen stays empty with no message.
                    e.printStackTrace();
                }
            } else {
                // Covers both a failed request (null) and an empty body.
                Toast.makeText(ProviderBookingActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            }

        }
    }

}
