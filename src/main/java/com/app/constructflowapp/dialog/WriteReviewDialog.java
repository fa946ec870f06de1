/*
 * Shows a full-screen dialog with a provider's name, about text and picture, takes a star rating
 * and a written review, and posts both to the server as form fields on a background task. onCreate
 * fills the header from userDataset and wires the views. The rating listener keeps the rating
 * field current, and the submit button checks the text and rating before it starts addreview.
 * addreview shows a progress dialog while it posts, turns the reply into a BookingDataset and
 * hands it to updateReviewListner, closing this dialog only when the reply carries review_data.
 */
package com.app.constructflowapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.ImageViewCompat;

import com.app.constructflowapp.R;
import com.app.constructflowapp.dataset.BookingDataset;
import com.app.constructflowapp.dataset.UserDataSet;
import com.app.constructflowapp.listner.UpdateReviewListner;
import com.app.constructflowapp.uc.UserEditText;
import com.app.constructflowapp.uc.UserTextView;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.Pref;
import com.app.constructflowapp.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WriteReviewDialog extends Dialog {
    Context context;
    private Dialog mDialog;
    TextView canceltext, sumbittext;
    TextView issues_textviewdialog;
    RatingBar reviewrating;
    UserDataSet userDataset;
    TextView txtabout, txtname;
    ImageView imgprodashboardprofile;
    /**
     * The rating is held as the text of a float. It starts as "0.0", which the submit check treats
     * as no rating chosen.
     */
    String provider_id, rating = "0.0";
    UpdateReviewListner updateReviewListner;
    int scheduleAppointmentID = 0;
    ArrayList<BookingDataset> temp = new ArrayList<>();


    /**
     * provider_id is sent as it is and scheduleAppointmentID as schedule_appointment_id.
     * userDataset only fills the header name, about text and picture.
     */
    public WriteReviewDialog(Context context, String provider_id, int scheduleAppointmentID, UserDataSet userDataset, UpdateReviewListner updateReviewListner) {
        super(context);
        this.context = context;
        this.userDataset = userDataset;
        this.provider_id = provider_id;
        this.scheduleAppointmentID = scheduleAppointmentID;
        this.updateReviewListner = updateReviewListner;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_writereview);

        // The current window attributes are copied first so that only width, height and gravity
        // change. The dialog then fills the screen over a background from the tranparentwhite
        // colour.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.tranparentwhite)));
        canceltext = findViewById(R.id.cancel_text);
        sumbittext = findViewById(R.id.sumbit_text);
        issues_textviewdialog = findViewById(R.id.issues_textview);
        reviewrating = findViewById(R.id.review_rating);
        txtabout = findViewById(R.id.txt_about);
        txtname = findViewById(R.id.txt_name);
        imgprodashboardprofile = findViewById(R.id.img_prodashboard_profile);
        txtname.setText(userDataset.getName());


        // The about text is shown only when it is not null, "", a single space or the literal word
        // "null". In any of those cases the layout's own text stays.
        if (userDataset.getAbout() != null && !userDataset.getAbout().equals("") && !userDataset.getAbout().equals(" ") && !userDataset.getAbout().equals("null")) {
            txtabout.setText(userDataset.getAbout());
        }

        // With a picture name, Glide loads IMAGE_URL plus that name, centre-crops and then
        // circle-crops it, and shows the user drawable while loading, on error or for a null
        // model. Without one, the existing image is tinted with a fixed colour.
        if (!TextUtils.isEmpty(userDataset.getProfile_pic()))
            Glide.with(context).load(Constants.IMAGE_URL + userDataset.getProfile_pic())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .transform(new CenterCrop(), new CircleCrop())
                    .placeholder(R.drawable.user)
                    .error(R.drawable.user)
                    .fallback(R.drawable.user).into(imgprodashboardprofile);
        else
            ImageViewCompat.setImageTintList(imgprodashboardprofile, ColorStateList.valueOf(Color.parseColor("#caea9e")));

        reviewrating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // The string form of the float becomes the rating, so four stars give "4.0" and
                // three and a half give "3.5".
                rating = ratingBar.getRating() + "";
            }
        });

        canceltext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        sumbittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The review only has to be non-empty, so text made only of spaces passes. The
                // rating must then differ from "0.0" and "0", so a cleared bar blocks the submit.
                if (issues_textviewdialog.getText().toString().length() <= 0) {

                    Toast.makeText(context, "Please enter your review first", Toast.LENGTH_SHORT).show();
                } else if (rating.equals("0.0") || rating.equals("0")) {

                    Toast.makeText(context, "Please enter rating", Toast.LENGTH_SHORT).show();
                } else {

                    // The review text is the task's single parameter and is read back as
                    // strings[0].
                    new addreview().execute(issues_textviewdialog.getText().toString());

                }
            }
        });


    }


    /**
     * Posts the review and applies the reply. onPreExecute and onPostExecute run on the main
     * thread and doInBackground runs off it, so res is written in the background and read only
     * after the request ends.
     */
    public class addreview extends AsyncTask<String, Void, Void> {
        String res;


        protected void onPreExecute() {
            super.onPreExecute();
            // Stored in the outer field mDialog so that onPostExecute can close the same progress
            // dialog.
            mDialog = Utils.createDialog(context);
        }

        @Override
        protected Void doInBackground(String... strings) {
            OkHttpClient client = new OkHttpClient();

            // user_id comes from preferences and is empty when no id is stored. rating is the text
            // kept by the rating listener, such as "4.0".
            FormBody body = new FormBody.Builder()
                    .add("action", "seeker")
                    .add("passing_value", "add_review")
                    .add("user_id", Pref.getValue(context, Constants.PREF_USERID, "") + "")
                    .add("provider_id", provider_id)
                    .add("text", strings[0])
                    .add("rating", rating)
                    .add("schedule_appointment_id", String.valueOf(scheduleAppointmentID))
                    .build();
            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(body)
                    .build();

            // Any failure in the call or in reading the body is only printed. res then stays null,
            // and onPostExecute reports it as a network error.
            try {
                okhttp3.Response response = client.newCall(request).execute();
                res = response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mDialog.dismiss();
            if (res != null && !res.equals("")) {
                try {
                    JSONObject obj = new JSONObject(res);

                    // The status is compared as the string "200". If status_code or, on the other
                    // branch, message is missing, getString throws, the catch prints it, and the
                    // user sees nothing.
                    if (obj.getString("status_code").equals("200")) {

                        JSONObject arr_booking = obj.optJSONObject("review_data");

                        // If a 200 reply has no review_data object, the dialog stays open and no
                        // message is shown.
                        if (arr_booking != null) {
                            dismiss();

                            BookingDataset ds = new BookingDataset();


                            // optString gives "" for any missing key, so the dataset's fields are
                            // empty strings rather than null.
                            ds.setId(arr_booking.optString("id"));
                            ds.setUser_id(arr_booking.optString("user_id"));
                            ds.setProvider_id(arr_booking.optString("provider_id"));
                            ds.setRating(arr_booking.optString("rating"));
                            ds.setMessage(arr_booking.optString("text"));
                            ds.setStatus(arr_booking.optString("status"));
                            ds.setCreated_at(arr_booking.optString("created_at"));
                            ds.setUpdated_at(arr_booking.optString("updated_at"));

                            /*array data*/

                            JSONArray provider_arr = arr_booking.optJSONArray("seeker_info");

                            if (provider_arr != null && !provider_arr.equals("")) {

                                // Each entry is written to the same seeker_review_info slot, so
                                // only the last entry in seeker_info is kept. For example, with
                                // two entries the second one wins.
                                for (int j = 0; j < provider_arr.length(); j++) {
                                    UserDataSet user_data = new UserDataSet();
                                    JSONObject helper_obj = provider_arr.optJSONObject(j);

                                    user_data.setId(helper_obj.optString("id"));
                                    user_data.setName(helper_obj.optString("name"));


                                    ds.setSeeker_review_info(user_data);

                                }
                            }

                            // The listener gets the new review after this dialog has already been
                            // dismissed.
                            updateReviewListner.onUpdate(ds);

                        }


                    } else {
                        Toast.makeText(context, obj.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else {
                Toast.makeText(context, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
