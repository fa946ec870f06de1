/*
 * Loads a seeker's bookings from the server and shows them in two tabs, pending and completed.
 * Creating the view starts BookingList, which posts the saved user id and role, parses the
 * booking_data array into BookingDataset objects with nested seeker, provider and sub-service
 * data, and sorts each one into one of two shared lists by job_status. When parsing succeeds, a
 * pending-list fragment is placed in the container. After that, the two tab labels swap which list
 * fragment is shown, passing this fragment's own list fields and is_review. The pending fragment's
 * completion callback appends to the completed list.
 */
package com.app.constructflowapp.fragment;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.constructflowapp.R;
import com.app.constructflowapp.dataset.BookingDataset;
import com.app.constructflowapp.dataset.SubServiceDataset;
import com.app.constructflowapp.dataset.UserDataSet;
import com.app.constructflowapp.dataset.UserImageDataset;
import com.app.constructflowapp.listner.DeleteServiceListner;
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

public class SeekerBookingListFragment extends Fragment {

    /**
     * Assigned in onCreateView and used both by the tab click handlers and by onPostExecute to
     * replace the fragment inside continer_booking.
     */
    FragmentManager fragmentManager;
    /**
     * Created in onPreExecute and dismissed in onPostExecute or onDestroyView; each dismiss checks
     * for null because it stays null until the first load starts.
     */
    Dialog mDialog;
    FrameLayout continerbooking;
    TextView pendingbookings, completebookings;
    /**
     * is_review ends up holding the is_review value of the last provider entry parsed, and that
     * single value is handed to every list fragment built afterwards.
     */
    String userId, role, is_review;

    View view;
    ImageView booking_back;

    /**
     * Filled by each load with bookings whose job_status is "completed" in any letter case, and
     * grown further by the pending fragment's onComplete callback.
     */
    ArrayList<BookingDataset> completedBookingList = new ArrayList<>();
    /**
     * Receives every parsed booking that is not completed, including bookings with an empty or
     * missing job_status.
     */
    ArrayList<BookingDataset> pendingBookingList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The load is started before the click listeners are wired, but its result arrives later
        // on the main thread, so a tab tapped before then gets both lists still empty.
        view = inflater.inflate(R.layout.activity_provider_booking, container, false);

        continerbooking = (FrameLayout) view.findViewById(R.id.continer_booking);
        completebookings = (TextView) view.findViewById(R.id.complete_bookings);
        pendingbookings = (TextView) view.findViewById(R.id.pending_bookings);


        // The tab fragments are swapped into continer_booking, which lives inside this fragment's
        // own view, so they belong to this fragment's child manager and go with it.
        fragmentManager = getChildFragmentManager();
        booking_back = (ImageView) view.findViewById(R.id.booking_back);
        // The back arrow in the shared layout is hidden, and nothing in this fragment listens to
        // it.
        booking_back.setVisibility(View.GONE);

        // Each onCreateView starts a fresh load; onPostExecute clears both lists before refilling
        // them, so reloading does not duplicate entries.
        new BookingList().execute();

        // Restyles the labels so the tapped one has white text on the dark-edged background and
        // the other reverts, then swaps in a new completed-list fragment. Each tap builds a new
        // fragment rather than reusing the one tagged "Complete".
        completebookings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pendingbookings.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                completebookings.setTextColor(getResources().getColor(R.color.white));

                pendingbookings.setBackground(getResources().getDrawable(R.drawable.rounded_corner_white));
                completebookings.setBackground(getResources().getDrawable(R.drawable.rounded_corner_white_black));

                // The "Seeker" string and the current is_review are passed along with the
                // completed list as it stands at the moment of the tap.
                CompletedBookingListFragment fragment = new CompletedBookingListFragment(completedBookingList, "Seeker",is_review);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.continer_booking, fragment, "Complete");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // A plain commit works here because a click only arrives while the fragment is
                // active and its state has not been saved.
                transaction.commit();
            }
        });

        pendingbookings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mirror of the completed-tab handler: the pending label takes the white-on-dark
                // style, and the completed label goes back to the plain rounded background.
                completebookings.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                pendingbookings.setTextColor(getResources().getColor(R.color.white));

                completebookings.setBackground(getResources().getDrawable(R.drawable.rounded_corner_white));
                pendingbookings.setBackground(getResources().getDrawable(R.drawable.rounded_corner_white_black));

                // onDismiss is left empty, so only a completion reported by the pending fragment
                // has any effect here.
                PendingBookingListFragment fragment = new PendingBookingListFragment(pendingBookingList, "Seeker",is_review, new DeleteServiceListner() {
                    @Override
                    public void onDismiss(String reason_id, String reason_msg) {

                    }

                    @Override
                    public void onComplete(BookingDataset bookingDataset) {
                        // The finished booking is appended to the completed list, so the next
                        // completed tab shows it without a reload; this callback leaves
                        // pendingBookingList unchanged.
                        completedBookingList.add(bookingDataset);
                    }
                });
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Replacing under the same container id removes whichever tab fragment was there,
                // so only one list fragment is attached at a time.
                transaction.replace(R.id.continer_booking, fragment, "Pending");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.commit();
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // The task itself is not cancelled here, so its onPostExecute still runs later and reaches
        // the activity check below the dialog dismissal.
        super.onDestroyView();
        // A load still running when the view goes takes its progress dialog with it.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Runs in three steps: onPreExecute builds the dialog on the main thread, doInBackground makes
     * the blocking HTTP call, and onPostExecute parses the reply and updates the UI on the main
     * thread. res carries the body from the second step to the third.
     */
    private class BookingList extends AsyncTask<Void, Void, Void> {

        /**
         * Stays null when the request throws, which sends onPostExecute to the error toast.
         */
        String res;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The reference is stored on the fragment rather than the task so that onDestroyView
            // can also dismiss it.
            mDialog = Utils.createDialog( getActivity());
        }

        @Override
        protected Void doInBackground(Void... params) {
            OkHttpClient client = new OkHttpClient();
            // The form sends action=seeker and passing_value=booking_list, plus the user id and
            // role read from preferences with "" as the fallback. The string concatenation makes
            // sure each value is added as text.
            FormBody.Builder formBuilder = new FormBody.Builder()
                    .add("action", "seeker")
                    .add("passing_value", "booking_list")
                    .add("user_id", "" + Pref.getValue(getActivity(), Constants.PREF_USERID, ""))
                    .add("role", "" + Pref.getValue(getActivity(), Constants.PREF_ROLE, ""));

            RequestBody formBody = formBuilder.build();

            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(formBody)
                    .build();
            try {
                // execute() blocks this background thread until the reply arrives. Any failure,
                // including a missing body, lands in the catch and leaves res null. A non-2xx
                // reply still has its body read and parsed.
                Response response = client.newCall(request).execute();
                res = response.body().string();
                Log.d("res", "booking: " + res);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is dismissed before the activity check, so it closes even when nothing
            // else is shown.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // A fragment that has left its activity shows nothing more.
            if (getActivity() == null) return;

            // A null or empty body counts as a network failure and produces only the toast,
            // leaving both lists as they were.
            if (res != null && !res.equals("")) {

                // The lists are cleared before the JSON is parsed, so a body that fails to parse,
                // or a non-200 status, leaves both lists empty.
                pendingBookingList.clear();
                completedBookingList.clear();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // getString throws when status_code is absent, which jumps to the catch.
                    // org.json coerces a numeric 200 to the text "200", so that form matches too.
                    String status_code = jsonObject.getString("status_code");
                    String message = jsonObject.optString("message");

                    if (status_code.equals("200")) {

                        // optJSONArray gives null when booking_data is missing or not an array; in
                        // that case no list fragment is placed at all.
                        JSONArray data = jsonObject.optJSONArray("booking_data");
                        if (data != null && !data.toString().equals("")) {

                            for (int i = 0; i < data.length(); i++) {

                                JSONObject bookingJSONObject = data.optJSONObject(i);

                                BookingDataset bookingDataset = new BookingDataset();

                                bookingDataset.setId(bookingJSONObject.optString("id"));
                                bookingDataset.setUser_id(bookingJSONObject.optString("user_id"));
                                bookingDataset.setProvider_id(bookingJSONObject.optString("provider_id"));
                                bookingDataset.setDate(bookingJSONObject.optString("date"));
                                // The time comes from the nested timeslot_data object; when that
                                // object is absent, setTime is never called for this booking.
                                JSONObject timeslotDataObj = bookingJSONObject.optJSONObject("timeslot_data");
                                if (timeslotDataObj != null && !timeslotDataObj.equals("")){
                                    bookingDataset.setTime(timeslotDataObj.optString("time"));
                                }

                                bookingDataset.setType(bookingJSONObject.optString("type"));
                                bookingDataset.setMessage(bookingJSONObject.optString("message"));
                                bookingDataset.setServices_id(bookingJSONObject.optString("services_id"));
                                bookingDataset.setAddress(bookingJSONObject.optString("address"));
                                bookingDataset.setJob_status(bookingJSONObject.optString("job_status"));
                                bookingDataset.setStatus(bookingJSONObject.optString("status"));
                                bookingDataset.setCreated_at(bookingJSONObject.optString("created_at"));
                                bookingDataset.setUpdated_at(bookingJSONObject.optString("updated_at"));

                                // Each booking gets its own list, so a missing seeker_info yields
                                // an empty list rather than null.
                                ArrayList<UserDataSet> seekerInfoList = new ArrayList<>();
                                JSONArray seekerInfoarr = bookingJSONObject.optJSONArray("seeker_info");

                                if (seekerInfoarr != null && !seekerInfoarr.equals("")) {

                                    for (int j = 0; j < seekerInfoarr.length(); j++) {

                                        UserDataSet userImagesDataset = new UserDataSet();
                                        JSONObject seekerInfoJSONObject = seekerInfoarr.optJSONObject(j);

                                        userImagesDataset.setId(seekerInfoJSONObject.optString("id"));
                                        userImagesDataset.setFacebook_id(seekerInfoJSONObject.optString("facebook_id"));
                                        userImagesDataset.setGoogle_id(seekerInfoJSONObject.optString("google_id"));
                                        userImagesDataset.setEmail(seekerInfoJSONObject.optString("email"));
                                        userImagesDataset.setName(seekerInfoJSONObject.optString("name"));
                                        userImagesDataset.setEmail(seekerInfoJSONObject.optString("email"));
                                        userImagesDataset.setProfile_pic(seekerInfoJSONObject.optString("profile_pic"));
                                        userImagesDataset.setAbout(seekerInfoJSONObject.optString("about"));
                                        userImagesDataset.setPhone(seekerInfoJSONObject.optString("phone"));
                                        userImagesDataset.setType(seekerInfoJSONObject.optString("type"));
                                        userImagesDataset.setLatitude(seekerInfoJSONObject.optString("latitude"));
                                        userImagesDataset.setLongitude(seekerInfoJSONObject.optString("longitude"));
                                        userImagesDataset.setRole(seekerInfoJSONObject.optString("role"));
                                        userImagesDataset.setDaily_hourly_charges(seekerInfoJSONObject.optString("daily_hourly_charges"));
                                        userImagesDataset.setStatus(seekerInfoJSONObject.optString("status"));
                                        userImagesDataset.setLast_login_time(seekerInfoJSONObject.optString("last_login_time"));
                                        userImagesDataset.setCreated_at(seekerInfoJSONObject.optString("created_at"));
                                        userImagesDataset.setUpdated_at(seekerInfoJSONObject.optString("updated_at"));

                                        seekerInfoList.add(userImagesDataset);
                                    }
                                }

                                bookingDataset.setSeeker_info(seekerInfoList);

                                // The providers are parsed field by field exactly like the
                                // seekers, with one addition: each provider also records an
                                // is_review value.
                                ArrayList<UserDataSet> serviceProviderInfoList = new ArrayList<>();
                                JSONArray serviceProviderInfoarr = bookingJSONObject.optJSONArray("service_provider_info");

                                if (serviceProviderInfoarr != null && !serviceProviderInfoarr.equals("")) {
                                    for (int j = 0; j < serviceProviderInfoarr.length(); j++) {
                                        UserDataSet userImagesDataset = new UserDataSet();
                                        JSONObject serviceProviderInfoJSONObject = serviceProviderInfoarr.optJSONObject(j);
                                        userImagesDataset.setId(serviceProviderInfoJSONObject.optString("id"));
                                        userImagesDataset.setFacebook_id(serviceProviderInfoJSONObject.optString("facebook_id"));
                                        userImagesDataset.setGoogle_id(serviceProviderInfoJSONObject.optString("google_id"));
                                        userImagesDataset.setEmail(serviceProviderInfoJSONObject.optString("email"));
                                        userImagesDataset.setName(serviceProviderInfoJSONObject.optString("name"));
                                        userImagesDataset.setEmail(serviceProviderInfoJSONObject.optString("email"));
                                        userImagesDataset.setProfile_pic(serviceProviderInfoJSONObject.optString("profile_pic"));
                                        userImagesDataset.setAbout(serviceProviderInfoJSONObject.optString("about"));
                                        userImagesDataset.setPhone(serviceProviderInfoJSONObject.optString("phone"));
                                        userImagesDataset.setType(serviceProviderInfoJSONObject.optString("type"));
                                        userImagesDataset.setLatitude(serviceProviderInfoJSONObject.optString("latitude"));
                                        userImagesDataset.setLongitude(serviceProviderInfoJSONObject.optString("longitude"));
                                        userImagesDataset.setRole(serviceProviderInfoJSONObject.optString("role"));
                                        userImagesDataset.setDaily_hourly_charges(serviceProviderInfoJSONObject.optString("daily_hourly_charges"));
                                        userImagesDataset.setStatus(serviceProviderInfoJSONObject.optString("status"));
                                        userImagesDataset.setLast_login_time(serviceProviderInfoJSONObject.optString("last_login_time"));
                                        userImagesDataset.setCreated_at(serviceProviderInfoJSONObject.optString("created_at"));
                                        userImagesDataset.setUpdated_at(serviceProviderInfoJSONObject.optString("updated_at"));
                                        serviceProviderInfoList.add(userImagesDataset);
                                        // This is overwritten for every provider entry of every
                                        // booking; each booking's provider keeps its own, which
                                        // the list reads. Before the first load finishes it is
                                        // still null.
                                        is_review=serviceProviderInfoJSONObject.optString("is_review");
                                        // Each provider dataset keeps the value read from its own
                                        // entry, independent of the shared field assigned above.
                                        userImagesDataset.setIs_review(is_review);
                                    }
                                }

                                bookingDataset.setService_provider_info(serviceProviderInfoList);

                                ArrayList<SubServiceDataset> subServiceDatasetArrayList = new ArrayList<>();

                                // A missing or empty subservice_info leaves the booking with an
                                // empty, non-null sub-service list.
                                JSONArray subServiceInfoArray = bookingJSONObject.optJSONArray("subservice_info");
                                if (subServiceInfoArray != null && !subServiceInfoArray.equals("")) {

                                    if (subServiceInfoArray.length() > 0) {
                                        for (int l = 0; l < subServiceInfoArray.length(); l++) {
                                            SubServiceDataset subServiceDataset = new SubServiceDataset();
                                            JSONObject subServiceInfoArrayJSONObject = subServiceInfoArray.optJSONObject(l);

                                            subServiceDataset.setId(subServiceInfoArrayJSONObject.optString("id"));
                                            subServiceDataset.setUser_id(subServiceInfoArrayJSONObject.optString("user_id"));
                                            subServiceDataset.setService_category_id(subServiceInfoArrayJSONObject.optString("service_category_id"));
                                            subServiceDataset.setTitle(subServiceInfoArrayJSONObject.optString("title"));
                                            subServiceDataset.setDescription(subServiceInfoArrayJSONObject.optString("description"));
                                            subServiceDataset.setCharges(subServiceInfoArrayJSONObject.optString("charges"));
                                            subServiceDataset.setStatus(subServiceInfoArrayJSONObject.optString("status"));
                                            subServiceDataset.setCreated_at(subServiceInfoArrayJSONObject.optString("created_at"));
                                            subServiceDataset.setUpdated_at(subServiceInfoArrayJSONObject.optString("updated_at"));

                                            // setService_category is called once per category
                                            // entry, in array order, on the same sub-service
                                            // object.
                                            JSONArray service_categories = subServiceInfoArrayJSONObject.optJSONArray("service_category");
                                            if (service_categories != null && !service_categories.toString().equals("")) {

                                                for (int m = 0; m < service_categories.length(); m++) {
                                                    JSONObject serviceCategoriesJsonObject = service_categories.optJSONObject(m);
                                                    UserImageDataset userImagesDataset = new UserImageDataset();
                                                    userImagesDataset.setId(serviceCategoriesJsonObject.optString("id"));
                                                    userImagesDataset.setName(serviceCategoriesJsonObject.optString("name"));
                                                    userImagesDataset.setImage(serviceCategoriesJsonObject.optString("image"));
                                                    userImagesDataset.setStatus(serviceCategoriesJsonObject.optString("status"));
                                                    userImagesDataset.setCreated_at(serviceCategoriesJsonObject.optString("created_at"));
                                                    userImagesDataset.setUpdated_at(serviceCategoriesJsonObject.optString("updated_at"));
                                                    subServiceDataset.setService_category(userImagesDataset);

                                                }
                                            }

                                            subServiceDatasetArrayList.add(subServiceDataset);
                                        }
                                    }
                                }
                                // The sub-service list is attached before the booking is sorted,
                                // so both tabs receive fully built bookings.
                                bookingDataset.setSubservice_info(subServiceDatasetArrayList);
                                // optString returns "" for a missing key. So "Completed" or
                                // "COMPLETED" goes to the completed list, while "pending",
                                // "cancelled" or an absent job_status all go to the pending list.
                                if(bookingDataset.getJob_status().equalsIgnoreCase("completed"))
                                completedBookingList.add(bookingDataset);
                                else
                                    pendingBookingList.add(bookingDataset);
                            }
                            // Logs how many bookings were sorted as completed during this parse.
                            Log.e("completedsize",completedBookingList.size()+"");
                            // After parsing, the pending tab is shown by default, built with the
                            // is_review left by the last provider parsed. The tab labels keep
                            // whatever styling they already had.
                            PendingBookingListFragment fragment = new PendingBookingListFragment(pendingBookingList, "Seeker",is_review, new DeleteServiceListner() {
                                @Override
                                public void onDismiss(String reason_id, String reason_msg) {

                                }

                                @Override
                                public void onComplete(BookingDataset bookingDataset) {
                                    completedBookingList.add(bookingDataset);
                                }
                            });
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.continer_booking, fragment, "Pending");
                            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            // The reply can arrive after the activity has saved its state, and a
                            // plain commit would then throw IllegalStateException. This call
                            // accepts that the swap may be lost on restore.
                            transaction.commitAllowingStateLoss();
                        }
                    } else {
                        // A non-200 status is only logged. The lists stay empty and the container
                        // keeps whatever it already showed.
                        Log.d("TAG", "onPostExecute: " + message);
                    }
                } catch (JSONException e) {
                    // Only the constructor and getString calls above can throw JSONException,
                    // since every other read uses the opt methods. Reaching this catch therefore
                    // means both lists are left empty.
                    e.printStackTrace();
                }
            } else {
                // Shown when res is null or empty, which covers both a failed request and a reply
                // with an empty body.
                Toast.makeText(getActivity(), "Network Error Or Error", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
