/*
 * Shows the signed-in seeker's profile and offers logout, edit, share and rate actions. When the
 * view is created, an AsyncTask posts the stored user id to the server. It parses the returned
 * user record into a UserDataSet and copies selected fields both onto the screen and into the
 * fragment's string fields. Those string fields are what the edit button sends to
 * EditProfileActivity. onActivityResult overwrites the fields and the views with whatever that
 * activity returns under the PROFILE request code. The progress dialog in mDialog is created in
 * the task's pre-execute step and dismissed in its post-execute step.
 */
package com.app.constructflowapp.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.constructflowapp.R;
import com.app.constructflowapp.activity.EditProfileActivity;
import com.app.constructflowapp.activity.LoginActivity;
import com.app.constructflowapp.dataset.UserDataSet;
import com.app.constructflowapp.dataset.UserImageDataset;
import com.app.constructflowapp.utils.Pref;
import com.app.constructflowapp.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.app.constructflowapp.utils.Constants.IMAGE_URL;
import static com.app.constructflowapp.utils.Constants.PREF_LOCATION;
import static com.app.constructflowapp.utils.Constants.PREF_USERID;
import static com.app.constructflowapp.utils.Constants.PROFILE;
import static com.app.constructflowapp.utils.Constants.SERVER_URL;

public class SeekerProfileFragment extends Fragment {

    /**
     * Root of the inflated layout; it is replaced on every onCreateView, and each view lookup
     * below reads from it.
     */
    View view;
    CircleImageView img_prodashboard_profile;
    TextView logout, txt_prodashboard_name, txt_prodashboard_location, shareapptext,
            rateapptext, phonetext, emailtext;
    ImageView edit_img;
    private Dialog mDialog;
    UserDataSet userDataset;
    /**
     * Cached profile values that the edit button forwards; they stay null until the fetch
     * succeeds, so tapping edit earlier sends null extras.
     */
    String name, about, email, address, earning, rating, phone, profile_pic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragmnet_seeker_profile, container, false);
        logout = view.findViewById(R.id.logout_text);
        shareapptext = view.findViewById(R.id.shareapp_text);
        rateapptext = view.findViewById(R.id.rateapp_text);
        phonetext = view.findViewById(R.id.phone_text);
        txt_prodashboard_name = view.findViewById(R.id.txt_prodashboard_name);
        txt_prodashboard_location = view.findViewById(R.id.txt_prodashboard_location);
        img_prodashboard_profile = view.findViewById(R.id.img_prodashboard_profile);
        emailtext = view.findViewById(R.id.email_text);
        edit_img = view.findViewById(R.id.edit_img);

        // A fresh dataset is made for each view creation, and the fetch below fills it in
        // onPostExecute.
        userDataset = new UserDataSet();

        // The fetch starts only after every view above has been looked up, because onPostExecute
        // writes straight into those views on the main thread.
        new getProfile().execute();

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getString(R.string.app_name))
                        .setIcon(R.drawable.splash_logo)
                        .setMessage("Are you sure that you want to Logout?")
                        .setCancelable(false)
                        .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // getProfile reads this key with an empty default, so after
                                // removal a later request would send an empty user_id.
                                Pref.removeValue(getActivity(), PREF_USERID);
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                                // finishAffinity closes this activity and those below it in the
                                // task, so Back from the login screen cannot return to the
                                // profile.
                                getActivity().finishAffinity();
                            }
                        })
                        .setNegativeButton("no", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                AlertDialog alert11 = builder.create();
                alert11.show();


            }
        });

        edit_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The cached fields are passed as extras; onActivityResult later reads back name,
                // about, email, address, phone and profile_pic, but not earning or rating.
                Intent intent = new Intent(getActivity(), EditProfileActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("about", about);
                intent.putExtra("email", email);
                intent.putExtra("address", address);
                intent.putExtra("earning", earning);
                intent.putExtra("rating", rating);
                intent.putExtra("phone", phone);
                intent.putExtra("profile_pic", profile_pic);
                intent.putExtra("from", "seeker");
                // Calling startActivityForResult on the fragment, not the activity, delivers the
                // result to this fragment's onActivityResult with the PROFILE request code.
                startActivityForResult(intent, PROFILE);

            }
        });
        shareapptext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                // The store web link is built from the runtime package name, so it follows
                // whatever application id the build uses.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                startActivity(Intent.createChooser(sendIntent, "Share link!"));
            }
        });

        rateapptext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The market scheme opens the store app; when no activity handles it,
                    // ActivityNotFoundException is thrown and the catch opens the web link in a
                    // browser instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                }
            }
        });

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Logs at error level every time the fragment resumes; the profile is not refetched here,
        // only in onCreateView.
        Log.e("screen", "My Profile List");
    }

    /**
     * Inner, non-static task, so it reads and writes the fragment's fields and views; res is the
     * raw response body, or stays null when the request fails.
     */
    public class getProfile extends AsyncTask<Void, Void, Void> {
        String res;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Any dialog still showing from an earlier run is dismissed before the reference is
            // overwritten, so it is not left on screen without a handle.
            if (mDialog != null && mDialog.isShowing())
                mDialog.dismiss();

            mDialog = Utils.createDialog(getActivity());

        }

        @Override
        protected Void doInBackground(Void... voids) {
            OkHttpClient client = new OkHttpClient();

            // Form-encoded POST naming the action, the sub-action and the user id; the
            // empty-string prefix turns the stored preference into a String, and the value is
            // empty when no id is stored.
            RequestBody formBody = new FormBody.Builder()
                    .add("action", "user")
                    .add("passing_value", "get_profile")
                    .add("user_id", "" + Pref.getValue(getContext(), PREF_USERID, ""))
                    .build();
            Request request = new Request.Builder()
                    .url(SERVER_URL)
                    .post(formBody)
                    .build();
            try {
                // A synchronous call on the worker thread; any exception, including a null body,
                // is caught, leaving res null, which onPostExecute reports as a network error.
                Response response = client.newCall(request).execute();
                res = response.body().string();
                Log.d("res", "profile: " + res);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // A fragment whose activity is gone shows nothing more; its dialog went with the window.
            if (getActivity() == null) return;
            // The dialog is dismissed before any parsing so it disappears on every later path: the
            // error toast, a non-200 status, and a JSON failure.
            mDialog.dismiss();

            if (res == null || res.equals("")) {
                Toast.makeText(getActivity(), "Network Error Or Error", Toast.LENGTH_SHORT).show();
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(res);
                // getString throws JSONException when status_code is missing, and the catch below
                // then leaves the screen unchanged; any code other than "200" also changes
                // nothing.
                String status = jsonObject.getString("status_code");
                if (status.equals("200")) {

                    // optJSONObject returns null when userdata is missing or is not an object, and
                    // in that case no field or view is updated.
                    JSONObject userJsonObject = jsonObject.optJSONObject("userdata");
                    if (userJsonObject != null && !userJsonObject.equals("")) {

                        userDataset.setId(userJsonObject.optString("id"));
                        userDataset.setFacebook_id(userJsonObject.optString("facebook_id"));
                        userDataset.setGoogle_id(userJsonObject.optString("google_id"));
                        userDataset.setEmail(userJsonObject.optString("email"));
                        userDataset.setName(userJsonObject.optString("name"));
                        userDataset.setEmail(userJsonObject.optString("email"));
                        userDataset.setProfile_pic(userJsonObject.optString("profile_pic"));
                        userDataset.setAbout(userJsonObject.optString("about"));
                        userDataset.setPhone(userJsonObject.optString("phone"));
                        userDataset.setType(userJsonObject.optString("type"));
                        userDataset.setLatitude(userJsonObject.optString("latitude"));
                        userDataset.setLongitude(userJsonObject.optString("longitude"));
                        userDataset.setRole(userJsonObject.optString("role"));
                        userDataset.setDaily_hourly_charges(userJsonObject.optString("daily_hourly_charges"));
                        userDataset.setStatus(userJsonObject.optString("status"));
                        userDataset.setLast_login_time(userJsonObject.optString("last_login_time"));
                        userDataset.setCreated_at(userJsonObject.optString("created_at"));
                        userDataset.setUpdated_at(userJsonObject.optString("updated_at"));
                        userDataset.setAvarage_rating(userJsonObject.optString("avarage_rating"));
                        userDataset.setTotal_earning(userJsonObject.optString("total_earning"));
                        userDataset.setService(userJsonObject.optString("service"));
                        // Fall back to the stored location when the profile has no address
                        if (userJsonObject.optString("address") != null && !userJsonObject.optString("address").equals("") && !userJsonObject.optString("address").equals(" ") && !userJsonObject.optString("address").equals("null")) {
                            userDataset.setAddress(userJsonObject.optString("address"));
                        } else {
                            // optString yields an empty string for a missing key, so a missing,
                            // empty, single-space or literal "null" address takes this branch; for
                            // example "null" fails the last test and the saved PREF_LOCATION, or
                            // an empty string, is shown.
                            userDataset.setAddress(Pref.getValue(getActivity(), PREF_LOCATION, ""));
                        }

                        ArrayList<UserImageDataset> userImageDatasets = new ArrayList<>();
                        // optJSONArray returns null when user_images is missing or is not an
                        // array; the loop is then skipped and an empty list is stored.
                        JSONArray jsonarray = userJsonObject.optJSONArray("user_images");
                        if (jsonarray != null && !jsonarray.toString().equals("")) {
                            for (int i = 0; i < jsonarray.length(); i++) {
                                UserImageDataset userImageDataset = new UserImageDataset();
                                JSONObject jsonObject1 = jsonarray.optJSONObject(i);
                                userImageDataset.setId(jsonObject1.optString("id"));
                                userImageDataset.setUser_id(jsonObject1.optString("user_id"));
                                userImageDataset.setImage(jsonObject1.optString("image"));
                                userImageDataset.setStatus(jsonObject1.optString("status"));
                                userImageDataset.setCreated_at(jsonObject1.optString("created_at"));
                                userImageDataset.setUpdated_at(jsonObject1.optString("updated_at"));

                                userImageDatasets.add(userImageDataset);

                            }
                        }

                        // Copying into the fields here means the edit button forwards the latest
                        // server values, including the address fallback chosen above.
                        name = userDataset.getName();
                        about = userDataset.getAbout();
                        email = userDataset.getEmail();
                        address = userDataset.getAddress();
                        earning = userDataset.getTotal_earning();
                        rating = userDataset.getAvarage_rating();
                        phone = userDataset.getPhone();
                        profile_pic = userDataset.getProfile_pic();

                        userDataset.setUserImageDatasets(userImageDatasets);
                        Log.e("data", userDataset.toString());


                        // The name is title-cased for display; the empty-string prefix makes the
                        // argument a String.
                        txt_prodashboard_name.setText("" + Utils.toTitleCase(userDataset.getName()));
                        emailtext.setText(userDataset.getEmail());
                        txt_prodashboard_location.setText(userDataset.getAddress());
                        // The phone is shown only when it is non-empty, not a single space and not
                        // the text "null"; otherwise phonetext keeps whatever text it already had.
                        if (userDataset.getPhone() != null && !userDataset.getPhone().equals("") && !userDataset.getPhone().equals(" ") && !userDataset.getPhone().equals("null")) {
                            phonetext.setText(userDataset.getPhone());
                        }

                        // The image is loaded only for a non-empty path, which is joined to
                        // IMAGE_URL to form the full address.
                        if (!TextUtils.isEmpty(userDataset.getProfile_pic())) {
                            Utils.setProfileImage(img_prodashboard_profile, IMAGE_URL + userDataset.getProfile_pic());
                        }
                    }
                }
            } catch (JSONException e) {
                // Parse errors are only printed; any views already set before the failure keep
                // their new values.
                e.printStackTrace();
            }
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the edit screen updates anything; a cancel leaves the
        // fetched values in place.
        if (requestCode == PROFILE && resultCode == Activity.RESULT_OK) {
            // The cached fields are replaced so that a second edit starts from the edited values;
            // earning and rating keep their fetched values.
            name = data.getExtras().getString("name");
            about = data.getExtras().getString("about");
            email = data.getExtras().getString("email");
            address = data.getExtras().getString("address");
            phone = data.getExtras().getString("phone");
            profile_pic = data.getExtras().getString("profile_pic");

            // The name is shown exactly as returned, without the title-casing the fetch path
            // applies.
            txt_prodashboard_name.setText(name);
            emailtext.setText(email);
            txt_prodashboard_location.setText(address);

            if (phone != null && !phone.equals("") && !phone.equals(" ") && !phone.equals("null")) {
                phonetext.setText(phone);
            } else {
                // Unlike the fetch path, a blank or "null" phone resets the text to the "Phone"
                // placeholder instead of leaving the previous number.
                phonetext.setText("Phone");
            }

            if (!TextUtils.isEmpty(profile_pic)) {
                Utils.setProfileImage(img_prodashboard_profile, IMAGE_URL + profile_pic);
            }

        }
    }

}
