/*
 * Shows a full-screen dialog with a provider's name, about text and photo, lets the user pick a
 * star rating and type a review, and posts both to the server. The rating listener keeps the
 * current stars as text in the rating field, and the submit button checks the text and the rating
 * before starting addreview. On a 200 reply with review_data the dialog closes, and the new
 * review, built as a BookingDataset, goes to UpdateReviewListner.onUpdate. Cancel and the close
 * icon both just dismiss.
 */
package com.app.constructflowapp.dialog;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;

import com.app.constructflowapp.R;
import com.app.constructflowapp.dataset.BookingDataset;
import com.app.constructflowapp.dataset.UserDataSet;
import com.app.constructflowapp.dataset.provider.ProviderVo;
import com.app.constructflowapp.listner.UpdateReviewListner;
import com.app.constructflowapp.uc.UserEditText;
import com.app.constructflowapp.uc.UserTextView;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.Pref;
import com.app.constructflowapp.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserGiveReviewDialog extends Dialog {

    TextView canceltext, sumbittext,txtabout,txtname;
    Context context;
    /**
     * rating is the star value as text, "0.0" until the user moves the bar; provider_id and
     * scheduleAppointmentID are sent unchanged with the review.
     */
    String rating = "0.0", provider_id,scheduleAppointmentID = "0";
    RatingBar reviewrating;
    ProviderVo userDataset;
    UpdateReviewListner updateReviewListner;
    TextView issues_textviewdialog;
    ArrayList<BookingDataset> temp = new ArrayList<>();
    /**
     * Progress dialog opened in addreview.onPreExecute and closed in its onPostExecute; it is kept
     * on the outer class so both steps use the same instance.
     */
    private Dialog mDialog;

    ImageView imgprodashboardprofile, iv_close;

    /**
     * Nothing is loaded here; the server is contacted only when the user submits.
     */
    public UserGiveReviewDialog(@NonNull Context context, String provider_id, String scheduleAppointmentID, ProviderVo userDataset,UpdateReviewListner updateReviewListner) {
        super(context);
        this.context = context;
        this.userDataset = userDataset;
        this.provider_id = provider_id;
        this.scheduleAppointmentID = scheduleAppointmentID;
        this.updateReviewListner = updateReviewListner;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, as Android refuses feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_writereview);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.tranparentwhite)));
        canceltext = (UserTextView) findViewById(R.id.cancel_text);
        sumbittext = (UserTextView) findViewById(R.id.sumbit_text);
        issues_textviewdialog = (UserEditText) findViewById(R.id.issues_textview);
        reviewrating = (RatingBar) findViewById(R.id.review_rating);
        txtabout = (UserTextView) findViewById(R.id.txt_about);
        txtname = (UserTextView) findViewById(R.id.txt_name);
        imgprodashboardprofile = findViewById(R.id.img_prodashboard_profile);
        iv_close = findViewById(R.id.iv_close);

        txtname.setText(userDataset.getName());

        if (userDataset.getAbout() != null && !userDataset.getAbout().equals("") && !userDataset.getAbout().equals(" ") && !userDataset.getAbout().equals("null")) {
            txtabout.setText(userDataset.getAbout());
        }

        // Loads the picture with Glide. The original data is cached on disk, the image is
        // center-cropped and then cut to a circle, and the placeholder drawable covers loading,
        // load errors and a null model.
        if (!TextUtils.isEmpty(userDataset.getProfile_pic())) {
            Glide.with(context)
                    .load(Constants.IMAGE_URL + userDataset.getProfile_pic())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .transform(new CenterCrop(), new CircleCrop())
                    .placeholder(R.drawable.ic_user_placeholder)
                    .error(R.drawable.ic_user_placeholder)
                    .fallback(R.drawable.ic_user_placeholder)
                    .into(imgprodashboardprofile);
        } else {
            // Without a picture name nothing is loaded; the view's existing image is tinted a
            // fixed color instead.
            ImageViewCompat.setImageTintList(imgprodashboardprofile, ColorStateList.valueOf(Color.parseColor("#caea9e")));
        }

        reviewrating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating_float, boolean fromUser) {
                // Read from the bar rather than from rating_float; a bar at 3.5 stars stores
                // "3.5", and a cleared bar stores "0.0".
                rating = "" + ratingBar.getRating();
            }
        });

        canceltext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        sumbittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both checks must pass before any request: the text must be non-empty and the
                // rating must not be "0.0" or "0". For example, 4 stars with no text shows the
                // review prompt, and text with no stars shows the rating prompt.
                if (issues_textviewdialog.getText().toString().length() > 0) {
                    if (!rating.equals("0.0") && !rating.equals("0")) {
                        // The review text travels as params[0]; the rating is read from the field
                        // inside the task, so the value sent is the one current when the form is
                        // built.
                        new addreview().execute(issues_textviewdialog.getText().toString());
                    } else {
                        Toast.makeText(context, "Please enter rating", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Please enter your review first", Toast.LENGTH_SHORT).show();
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }


    /**
     * Posts one review. onPreExecute shows progress, doInBackground sends the form and keeps the
     * raw body in res, and onPostExecute parses that body on the main thread.
     */
    public class addreview extends AsyncTask<String, Void, Void> {

        String res;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = Utils.createDialog(context);
        }

        @Override
        protected Void doInBackground(String... params) {
            OkHttpClient client = new OkHttpClient();
            RequestBody formBody = null;
            formBody = new FormBody.Builder()
                    .add("action", "seeker")
                    .add("passing_value", "add_review")
                    .add("user_id", "" + Pref.getValue(context, Constants.PREF_USERID, ""))
                    .add("provider_id", provider_id)
                    .add("text", params[0])
                    .add("rating", rating)
                    .add("schedule_appointment_id", String.valueOf(scheduleAppointmentID))
                    .build();
            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(formBody)
                    .build();
            // Any failure in the call or while reading the body is caught and leaves res null,
            // which leads to the network error toast.
            try {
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
            // Closed before parsing, so progress ends whatever the outcome.
            mDialog.dismiss();
            if (res != null && !res.equals("")) {
                try {
                    JSONObject jobj = new JSONObject(res);
                    // A missing status_code throws into the catch below, which only prints the
                    // trace and leaves this dialog open with no message.
                    if (jobj.getString("status_code").equals("200")) {
                        JSONObject reviewData = jobj.optJSONObject("review_data");
                        // A 200 reply without review_data does nothing further: no toast and no
                        // listener call.
                        if (reviewData != null) {
                            // The dialog closes only on a 200 status with review_data. On any other
                            // status, the server message is toasted and the dialog stays open for
                            // another try.
                            dismiss();
                            BookingDataset dataset = new BookingDataset();
                            dataset.setId(reviewData.optString("id"));
                            dataset.setUser_id(reviewData.optString("user_id"));
                            dataset.setProvider_id(reviewData.optString("provider_id"));
                            dataset.setRating(reviewData.optString("rating"));
                            dataset.setMessage(reviewData.optString("text"));
                            dataset.setStatus(reviewData.optString("status"));
                            dataset.setCreated_at(reviewData.optString("created_at"));
                            dataset.setUpdated_at(reviewData.optString("updated_at"));

                            // Each seeker_info entry replaces the previous one on the dataset, so
                            // only the last one counts; with two entries, the second entry's id
                            // and name are kept.
                            JSONArray seeker_info = reviewData.optJSONArray("seeker_info");
                            if (seeker_info != null && !seeker_info.equals("")) {
                                for (int i = 0; i < seeker_info.length(); i++) {
                                    UserDataSet userDataSet = new UserDataSet();
                                    JSONObject jsonObject = seeker_info.optJSONObject(i);
                                    userDataSet.setId(jsonObject.optString("id"));
                                    userDataSet.setName(jsonObject.optString("name"));
                                    dataset.setSeeker_review_info(userDataSet);
                                }
                            }
                            // Called after dismiss, so the caller receives the review once the
                            // dialog is already closing.
                            updateReviewListner.onUpdate(dataset);
                        }
                    } else {
                        // getString throws if message is missing, which ends in the catch with no
                        // toast.
                        Toast.makeText(context, "" + jobj.getString("message"), Toast.LENGTH_SHORT).show();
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
