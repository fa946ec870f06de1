/*
 * Shows a full-screen dialog with a person's name, about text and photo above a list of cancel
 * reasons, and hands the picked reason back to the caller. The constructor starts CancelReasonList
 * at once, so the request for reasons runs while the dialog is still being built and shown. The
 * task fills reasonDatasets, which is the list onCreate gives to ReasonListAdapter. Tapping a row
 * stores that reason's id in the field id. Submit checks that id is set, closes the dialog and
 * calls DeleteServiceListner.onDismiss with the id and the trimmed text.
 */
package com.app.constructflowapp.dialog;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.adapter.ReasonListAdapter;
import com.app.constructflowapp.dataset.ReasonDataset;
import com.app.constructflowapp.dataset.UserDataSet;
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

/**
 * Full-screen dialog that lists cancel reasons from the server and gives the chosen reason id and
 * the typed text to the listener on submit.
 */
public class CancelDialog extends Dialog {

    TextView canceltext, sumbittext, txtabout,txtname;
    Context context;
    String rating = "0.0", provider_id;
    RatingBar reviewrating;
    UserDataSet userDataset;
    DeleteServiceListner deleteServiceListner;
    TextView issues_textviewdialog;
    LinearLayout forgotpass;
    private Dialog mDialog;

    RecyclerView cancel_reson_list;
    ReasonListAdapter reasonListAdapter;
    /**
     * Shared by the task, which appends parsed reasons on the main thread, and the adapter, which
     * shows them; the shown code only ever appends to it.
     */
    ArrayList<ReasonDataset> reasonDatasets = new ArrayList<>();
    ArrayList<Integer> integers = new ArrayList<>();

    ImageView imgprodashboardprofile;
    /**
     * Id of the reason the user last tapped; it stays "" until a row is picked, and submit will
     * not close the dialog while it is blank.
     */
    String id = "";

    public CancelDialog(@NonNull Context context, UserDataSet userDataset,DeleteServiceListner deleteServiceListner) {
        super(context);
        this.context = context;
        this.userDataset = userDataset;
        this.deleteServiceListner = deleteServiceListner;
        // Started here rather than in onCreate, so the reply can arrive before the adapter exists;
        // onPostExecute handles that case.
        new CancelReasonList().execute();
    }

    /**
     * Loads the cancel reasons. onPreExecute opens a dialog from Utils.createDialog,
     * doInBackground posts the form and keeps the raw body in res, and onPostExecute closes that
     * dialog and parses res into reasonDatasets.
     */
    public class CancelReasonList extends AsyncTask<String, Void, Void> {

        String res,id;
        Dialog mDialog;
        int pos;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the progress dialog is up before
            // the request starts.
            mDialog = Utils.createDialog(context);
        }

        @Override
        protected Void doInBackground(String... strings) {
            // The task may be started without a position argument
            if (strings.length > 1) {
                pos = Integer.parseInt(strings[1]);
            }
            integers.clear();
            OkHttpClient client = new OkHttpClient();
            FormBody.Builder builder;
            // A stored role of "3" asks for the service_provider reasons. Any other role,
            // including a missing one read as "", asks for the seeker reasons. The two forms
            // differ only in the type field.
            if(Pref.getValue(context, Constants.PREF_ROLE, "").equals("3")){
                 builder = new FormBody.Builder()
                        .add("action", "seeker")
                        .add("passing_value", "get_cancel_reason_list")
                        .add("user_id",""+ Pref.getValue(context, Constants.PREF_USERID, ""))
                        .add("type", "service_provider");
            }else{
                 builder = new FormBody.Builder()
                        .add("action", "seeker")
                        .add("passing_value", "get_cancel_reason_list")
                        .add("user_id",""+ Pref.getValue(context, Constants.PREF_USERID, ""))
                        .add("type", "seeker");
            }
            RequestBody formBody = builder.build();
            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(formBody)
                    .build();
            // Any failure, in the call or while reading the body, is caught and leaves res null,
            // which onPostExecute reports as a network error.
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
            // Closed first so the progress dialog goes away on every path: success, server error
            // or parse failure.
            mDialog.dismiss();
            if (res != null && !res.equals("")) {
                try {
                    JSONObject jobj = new JSONObject(res);
                    // getString throws when status_code is missing, which lands in the catch below
                    // and shows the user nothing; any status other than "200" shows the server's
                    // message instead.
                    if (jobj.getString("status_code").equals("200")) {
                        JSONArray jsonArray = jobj.optJSONArray("get_cancel_reason_list");

                        if (jsonArray != null && !jsonArray.toString().equals("")) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ReasonDataset reasonDataset = new ReasonDataset();
                                JSONObject jsoncat = jsonArray.optJSONObject(i);
                                // optString gives "" for a missing key, so a reason without a name
                                // still gets a row, with empty text.
                                reasonDataset.setId(jsoncat.optString("id"));
                                reasonDataset.setMessage(jsoncat.optString("name"));
                                reasonDataset.setCreated_at(jsoncat.optString("created_at"));
                                reasonDataset.setUpdated_at(jsoncat.optString("updated_at"));
                                reasonDatasets.add(reasonDataset);
                            }
                            // The adapter is still null when the reply arrives before onCreate;
                            // the rows then wait in reasonDatasets, which onCreate passes to the
                            // new adapter.
                            if (reasonListAdapter != null)
                                reasonListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(context, "" + jobj.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(context, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            }

        }
    }


    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android refuses window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_cancel_booking_reason);
        // Copies the current window attributes and sets them to fill the screen in both
        // directions, centered, instead of the dialog's default wrapped size.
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
        txtabout = (UserTextView) findViewById(R.id.txt_about);
        issues_textviewdialog = (UserEditText) findViewById(R.id.issues_textview);
        txtname = (UserTextView) findViewById(R.id.txt_name);
        cancel_reson_list = (RecyclerView) findViewById(R.id.cancel_reson_list);
        imgprodashboardprofile = findViewById(R.id.img_prodashboard_profile);

        txtname.setText(userDataset.getName());
        // The callback receives the tapped row's position and looks it up in reasonDatasets, so
        // positions must follow that list's order.
        reasonListAdapter = new ReasonListAdapter(context, reasonDatasets, new UpdateBookingListner() {
            @Override
            public void updateData(int pos) {
                id = reasonDatasets.get(pos).getId();
            }
        });

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        cancel_reson_list.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        cancel_reson_list.setItemAnimator(itemAnimator);
        cancel_reson_list.setAdapter(reasonListAdapter);

        // Set only when the text has real content; null, "", a single space and the literal "null"
        // leave the layout's own text in place.
        if (userDataset.getAbout() != null && !userDataset.getAbout().equals("") && !userDataset.getAbout().equals(" ") && !userDataset.getAbout().equals("null")) {
            txtabout.setText(userDataset.getAbout());
        }

        if (!TextUtils.isEmpty(userDataset.getProfile_pic())) {
            // With no picture name, an empty URL is passed instead of IMAGE_URL alone.
            Utils.setImageFromUrl(imgprodashboardprofile, Constants.IMAGE_URL + userDataset.getProfile_pic(), 2);
        } else {
            Utils.setImageFromUrl(imgprodashboardprofile, "", 2);
        }

        canceltext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        sumbittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (issues_textviewdialog.getText().toString().length() >= 0 ) {
                    // A reason must be chosen, and blank, a single space or "null" in any letter
                    // case counts as none. The typed text may be empty and is passed on trimmed,
                    // e.g. "  late  " becomes "late".
                    if (id==null || id.equalsIgnoreCase("") || id.equalsIgnoreCase(" ") || id.equalsIgnoreCase("null")){
                        Toast.makeText(context, "Please Select atleast one reason or enter reason", Toast.LENGTH_SHORT).show();
                    }else {
                        // Dismiss is requested before the listener is called.
                        dismiss();
                        deleteServiceListner.onDismiss(id, issues_textviewdialog.getText().toString().trim());
                    }

                }
            }
        });
    }
}
