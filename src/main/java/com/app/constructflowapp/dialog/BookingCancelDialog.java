/*
 * Dialog that asks the user to pick a reason for cancelling a booking, showing the other party's
 * name, about text and photo from the passed ProviderVo. The constructor starts a background fetch
 * of the reason list, and the reply fills the shared reasonDatasets list that the adapter built in
 * onCreate also displays. Tapping a reason stores its id through the adapter callback. Submit
 * hands that id and the typed text to the DeleteServiceListner, while Cancel and the close icon
 * only dismiss the dialog.
 */
package com.app.constructflowapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.adapter.ReasonListAdapter;
import com.app.constructflowapp.dataset.ReasonDataset;
import com.app.constructflowapp.dataset.provider.ProviderVo;
import com.app.constructflowapp.listner.DeleteServiceListner;
import com.app.constructflowapp.listner.UpdateBookingListner;
import com.app.constructflowapp.uc.UserEditText;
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

public class BookingCancelDialog extends Dialog {

    TextView canceltext,sumbittext,txtabout,issues_textviewdialog,txtname;
    RatingBar reviewrating;
    Context context;
    RecyclerView cancel_reson_list;
    ReasonListAdapter reasonListAdapter;
    DeleteServiceListner deleteServiceListner;
    ImageView  imgprodashboardprofile,iv_close;
    LinearLayout forgotpass;
    String provider_id,rating="0.0";
    ProviderVo userDataset;
    /**
     * Backing list shared by the adapter and the fetch task; the task appends to it and then
     * notifies the adapter, so this list object must not be replaced.
     */
    ArrayList<ReasonDataset> reasonDatasets = new ArrayList<>();
    ArrayList<Integer> integers = new ArrayList<>();
    /**
     * Id of the reason chosen in the list; it stays empty until a reason is tapped, and Submit
     * refuses to proceed while it is empty.
     */
    String id="";
    private Dialog mDialog;

    public BookingCancelDialog(Context context, ProviderVo userDataset, DeleteServiceListner deleteServiceListner) {
        super(context);
        this.context = context;
        this.userDataset = userDataset;
        this.deleteServiceListner = deleteServiceListner;
        // The fetch starts before onCreate runs, so its result can arrive before or after the
        // adapter exists. onPostExecute checks for a null adapter, and because onCreate builds the
        // adapter over the same list, items added earlier still appear.
        new CancelReasonList().execute();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_cancel_booking_reason);
        // Copies the current window attributes and widens them to fill the screen in both
        // directions, centred, over a translucent background colour.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(this.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        this.getWindow().setAttributes(params);
        this.getWindow().setBackgroundDrawable( new ColorDrawable(context.getResources().getColor(R.color.tranparentwhite)));
        canceltext = (UserTextView) findViewById(R.id.cancel_text);
        sumbittext = (UserTextView) findViewById(R.id.sumbit_text);
        txtabout = (UserTextView) findViewById(R.id.txt_about);
        issues_textviewdialog = (UserEditText) findViewById(R.id.issues_textview);
        txtname = (UserTextView) findViewById(R.id.txt_name);
        cancel_reson_list = (RecyclerView) findViewById(R.id.cancel_reson_list);
        imgprodashboardprofile  = (ImageView) findViewById(R.id.img_prodashboard_profile);
        iv_close  = (ImageView) findViewById(R.id.iv_close);
        txtname.setText(userDataset.getName());
        // Each tap reports a position, and the id is looked up in reasonDatasets at that moment,
        // so the last tapped reason wins.
        reasonListAdapter = new ReasonListAdapter(context, reasonDatasets, new UpdateBookingListner() {
            @Override
            public void updateData(int pos) {
               id = reasonDatasets.get(pos).getId();
            }
        });
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        cancel_reson_list.setLayoutManager(mLayoutManager);
        cancel_reson_list.setItemAnimator(new DefaultItemAnimator());
        cancel_reson_list.setAdapter(reasonListAdapter);
        // About text is shown only when it is not null, empty, a single space or the literal
        // string "null"; otherwise the layout's default text stays.
        if(userDataset.getAbout()!=null && !userDataset.getAbout().equals("") && !userDataset.getAbout().equals(" ") && !userDataset.getAbout().equals("null")){
            txtabout.setText(userDataset.getAbout());

        }
        // With no profile picture path the helper is still called, with an empty string, instead
        // of the image view being skipped.
        if (!TextUtils.isEmpty(userDataset.getProfile_pic()))
            Utils.setProfileImage(imgprodashboardprofile,Constants.IMAGE_URL+userDataset.getProfile_pic());
        else
            Utils.setProfileImage(imgprodashboardprofile,"");

        canceltext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sumbittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (issues_textviewdialog.getText().toString().length() >= 0) {
                    // Empty, single-space or "null" ids count as no selection and produce the
                    // toast instead of submitting.
                    if (id != null && !id.equalsIgnoreCase("")&& !id.equalsIgnoreCase(" ") && !id.equalsIgnoreCase("null")) {
                        // The dialog closes before the listener runs, so the listener receives the
                        // reason id and the trimmed note after the dialog is gone.
                        dismiss();
                        deleteServiceListner.onDismiss(id, issues_textviewdialog.getText().toString().trim());
                    } else
                        Toast.makeText(context, "Please Select atleast one reason or enter reason", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(context, "Please Select atleast one reason or enter reason", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Loads the list of cancel reasons for the current user's role. */
    public class CancelReasonList extends AsyncTask<String, Void, Void> {

        Dialog mDialog;
        String res,id;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A progress dialog is shown before the request starts and is closed in onPostExecute
            // whatever the outcome.
            mDialog = Utils.createDialog(context);
        }

        @Override
        protected Void doInBackground(String... voids) {
            integers.clear();
            RequestBody formBody=null;

            OkHttpClient client = new OkHttpClient();
            // Role "3" requests the service provider reason list; any other role, including a
            // missing one read as "", gets the seeker list.
            if(Pref.getValue(context,Constants.PREF_ROLE,"").equals("3"))
            formBody = new FormBody.Builder()
                    .add("action", "seeker")
                    .add("passing_value", "get_cancel_reason_list")
                    .add("user_id", ""+Pref.getValue(context, Constants.PREF_USERID, ""))
                    .add("type", "service_provider")
                    .build();
            else
                formBody = new FormBody.Builder()
                        .add("action", "seeker")
                        .add("passing_value", "get_cancel_reason_list")
                        .add("user_id", ""+Pref.getValue(context, Constants.PREF_USERID, ""))
                        .add("type", "seeker")
                        .build();
            Request.Builder builder = new Request.Builder();
            Request request = builder.url(Constants.SERVER_URL).post(formBody).build();
            try {
                // Any failure, a network error included, is caught and leaves res null, which
                // onPostExecute reports with the network error toast.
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
            mDialog.dismiss();
            if (res != null && !res.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // status_code is compared as a string. A reply that is not JSON, or that lacks
                    // this key, throws JSONException, which is caught and only printed, so the
                    // user sees nothing.
                    if (jsonObject.getString("status_code").equals("200")) {
                        JSONArray jsonArray = jsonObject.optJSONArray("get_cancel_reason_list");
                        // A missing array makes optJSONArray return null and skips the loop; for
                        // each entry present, its name becomes the reason message.
                        if (jsonArray != null && !jsonArray.toString().equals("")) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ReasonDataset reasonDataset = new ReasonDataset();
                                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                                reasonDataset.setId(jsonObject1.optString("id"));
                                reasonDataset.setMessage(jsonObject1.optString("name"));
                                reasonDataset.setCreated_at(jsonObject1.optString("created_at"));
                                reasonDataset.setUpdated_at(jsonObject1.optString("updated_at"));

                                // Entries are appended to the existing list without clearing it
                                // first.
                                reasonDatasets.add(reasonDataset);
                            }
                            if (reasonListAdapter != null)
                                reasonListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(context, "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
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
