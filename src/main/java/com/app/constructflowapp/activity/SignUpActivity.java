/*
 * Collects name, email, optional phone, password and a role, validates them in a fixed order on
 * the main thread, then posts them as a sign_up form to the server from an AsyncTask. The role
 * labels set the type field, and the terms label's selected state gates submission. The task shows
 * a dialog and keeps the raw reply in res. Back on the main thread it parses that reply, copies
 * the user object into Pref and opens a screen chosen by the stored role, clearing the task. Any
 * failure leaves the user on this form.
 */
package com.app.constructflowapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.app.constructflowapp.R;
import com.app.constructflowapp.dialog.TermsConditionDialog;
import com.app.constructflowapp.uc.UserEditText;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.Pref;
import com.app.constructflowapp.utils.Utils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;

import java.util.TimeZone;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpActivity extends AppCompatActivity {

    /**
     * Views are looked up once in onCreate, then read by the submit handler and again by the
     * sign-up task when it builds the form.
     */
    EditText edtemail, edtpassword, edtretypepassword, edtname, edtphone;
    TextView seekertext, providertext, textsignin, checkbox_image, txt_terms_condition;
    RelativeLayout textsignup;
    LinearLayout llTermsCondition;
    /**
     * Sent as the form's type field. It starts as "seeker" and only the two role labels change it,
     * so a user who taps neither signs up as a seeker.
     */
    private String type = "seeker";
    /**
     * Shared with the task: onPreExecute creates it and onPostExecute dismisses it, unless the
     * activity is by then finishing or destroyed.
     */
    private Dialog mDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        textsignin = findViewById(R.id.text_signin);
        textsignup = findViewById(R.id.signin);
        // Each cast throws ClassCastException if the layout's view is not a UserEditText;
        // afterwards only EditText methods are used on these fields.
        edtretypepassword = (UserEditText) findViewById(R.id.edt_retype_password);
        edtpassword = (UserEditText) findViewById(R.id.edt_password);
        edtphone = (UserEditText) findViewById(R.id.edt_phone);
        edtemail = (UserEditText) findViewById(R.id.edt_email);
        edtname = (UserEditText) findViewById(R.id.edt_name);
        seekertext = findViewById(R.id.seeker_text);
        providertext = findViewById(R.id.provider_text);
        llTermsCondition = findViewById(R.id.ll_terms_condition);
        checkbox_image = findViewById(R.id.checkbox_image);
        txt_terms_condition = findViewById(R.id.txt_terms_condition);

        // Both password fields mask typed characters from code, whatever the layout sets for them.
        edtpassword.setTransformationMethod(new PasswordTransformationMethod());
        edtretypepassword.setTransformationMethod(new PasswordTransformationMethod());
        // Going to sign in just closes this screen, returning to whichever activity lies below it
        // in the back stack.
        textsignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The two role labels act as a radio pair: each tap sets type and swaps filled and
        // bordered backgrounds and text colours, so the chosen label stands out.
        seekertext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = "seeker";
                seekertext.setTextColor(getResources().getColor(R.color.white));
                providertext.setTextColor(getResources().getColor(R.color.colorPrimary));
                seekertext.setBackground(getResources().getDrawable(R.drawable.rounded_corner_dark_black));
                providertext.setBackground(getResources().getDrawable(R.drawable.rounded_corner_border_black));

            }
        });

        // Same swap in the other direction; the value "service provider", space included, is sent
        // unchanged as the type field.
        providertext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = "service provider";
                providertext.setTextColor(getResources().getColor(R.color.white));
                seekertext.setTextColor(getResources().getColor(R.color.colorPrimary));
                providertext.setBackground(getResources().getDrawable(R.drawable.rounded_corner_dark_black));
                seekertext.setBackground(getResources().getDrawable(R.drawable.rounded_corner_border_black));
            }
        });

        // Checks run top to bottom and stop at the first failure, which gets an inline error and
        // focus, so at most one field is flagged per tap. Only when every check passes does a task
        // start.
        textsignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edtname.getText().toString().trim().length() <= 0) {
                    edtname.setError("Please enter name");
                    edtname.requestFocus();

                } else if (edtemail.getText().toString().trim().length() <= 0) {
                    edtemail.setError("Please enter email address");
                    edtemail.requestFocus();

                } else if (!Utils.eMailValidation(edtemail.getText().toString().trim())) {
                    edtemail.setError("Please enter valid email address");
                    edtemail.requestFocus();

                } else if (edtphone.getText().toString().length() > 0 && edtphone.getText().toString().trim().length() <= 9) {
                    edtphone.setError("Please enter valid Phone number");
                    edtphone.requestFocus();

                } else if (edtpassword.getText().toString().trim().length() <= 0) {
                    edtpassword.setError("Please enter password");
                    edtpassword.requestFocus();

                } else if (edtpassword.getText().toString().trim().length() <= 7) {
                    edtpassword.setError("Password must contains at-least 8 characters");
                    edtpassword.requestFocus();

                } else if (edtpassword.getText().toString().contains(" ")) {
                    edtpassword.setError("Space is not allowed");
                    edtpassword.requestFocus();

                } else if (edtretypepassword.getText().toString().trim().length() <= 0) {
                    edtretypepassword.setError("Please enter re-type password");
                    edtretypepassword.requestFocus();

                } else if (!edtretypepassword.getText().toString().equals(edtpassword.getText().toString())) {
                    edtretypepassword.setError("Password does not match");
                    edtretypepassword.requestFocus();
                } else if (!checkbox_image.isSelected()) {
                    Toast.makeText(SignUpActivity.this, getString(R.string.please_select_terms), Toast.LENGTH_SHORT).show();
                } else {
                    // The task reads the fields itself when it runs, so it takes no parameters.
                    new SignupScreen_async().execute();
                }
            }
        });

        // The selected flag is the only acceptance record the submit check reads.
        checkbox_image.setOnClickListener(view -> {
            if (checkbox_image.isSelected()) {
                checkbox_image.setSelected(false);
            } else
                checkbox_image.setSelected(true);
        });

        // Each tap builds and shows a new terms dialog.
        txt_terms_condition.setOnClickListener(view -> {
            TermsConditionDialog dialog = new TermsConditionDialog(SignUpActivity.this);
            dialog.show();
        });
    }

    /**
     * Requests a fresh Firebase installation token (forceRefresh true) and only logs it. The
     * listener is scoped to this activity, so it is dropped if the activity stops before the task
     * completes.
     */
    void fetchFirebaseToken() {
        FirebaseInstallations.getInstance().getToken(true)
                .addOnCompleteListener(this, new OnCompleteListener<InstallationTokenResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstallationTokenResult> task) {
                        Log.e("Sign PREF_TOKEN", task.getResult().getToken());
                    }
                });
    }

    /**
     * Runs the sign-up request. A blocking OkHttp call in doInBackground stores the body in res,
     * and onPostExecute, on the main thread, turns it into stored preferences and navigation. As
     * an inner class it reads the activity's views and fields directly.
     */
    public class SignupScreen_async extends AsyncTask<Void, Void, Void> {
        /**
         * Raw response body. It stays null when the call throws, which onPostExecute reports as a
         * network error.
         */
        String res;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the request starts; this handle is the only way onPostExecute can close
            // it.
            mDialog = Utils.createDialog(SignUpActivity.this);
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            OkHttpClient client = new OkHttpClient();
            RequestBody formBody;
            // The branch taken when a phone is given also sends it.
            if (edtphone.getText().toString().trim().length() > 0) {
                // Phone is sent trimmed while name, email and password go untrimmed. location is
                // "" plus whatever Utils.getLocationFromAddress returns for the saved address, so
                // a null would be sent as the text "null". timezone is the default zone's display
                // name, not its ID.
                formBody = new FormBody.Builder()
                        .add("action", "sign_up")
                        .add("phone", "" + edtphone.getText().toString().trim())
                        .add("name", "" + edtname.getText().toString())
                        .add("email", "" + edtemail.getText().toString())
                        .add("password", "" + edtpassword.getText().toString())
                        .add("type", "" + type)
                        .add("device_token", Pref.getValue(getApplicationContext(), Constants.PREF_DEVICE_TOKEN, ""))
                        .add("location", "" + Utils.getLocationFromAddress(Pref.getValue(SignUpActivity.this, Constants.PREF_LOCATION, ""), SignUpActivity.this))
                        .add("device", "android")
                        .add("timezone", TimeZone.getDefault().getDisplayName())
                        .add("address", Pref.getValue(SignUpActivity.this, Constants.PREF_LOCATION, ""))
                        .build();
            } else {
                // Same fields minus phone; the different order changes only the encoded body, not
                // the field names.
                formBody = new FormBody.Builder()
                        .add("action", "sign_up")
                        .add("name", "" + edtname.getText().toString())
                        .add("email", "" + edtemail.getText().toString())
                        .add("password", "" + edtpassword.getText().toString())
                        .add("type", "" + type)
                        .add("device_token", Pref.getValue(getApplicationContext(), Constants.PREF_DEVICE_TOKEN, ""))
                        .add("device", "android")
                        .add("timezone", TimeZone.getDefault().getDisplayName())
                        .add("location", "" + Utils.getLocationFromAddress(Pref.getValue(SignUpActivity.this, Constants.PREF_LOCATION, ""), SignUpActivity.this))
                        .add("address", Pref.getValue(SignUpActivity.this, Constants.PREF_LOCATION, ""))
                        .build();
            }
            // FormBody URL-encodes the fields and the request posts them to Constants.SERVER_URL;
            // the operation is named only by the action field.
            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(formBody)
                    .build();

            try {
                // execute() blocks this background thread until the reply arrives. A non-2xx reply
                // is not an exception, so its body still lands in res; a thrown error leaves res
                // null.
                Response response = client.newCall(request).execute();

                res = response.body().string();
                Log.d("res", "signUp response:--> " + res);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A form left or re-created meanwhile has no window or screen to go on from.
            if (isFinishing() || isDestroyed()) return;
            // Dismissed before any branch, so the toasts and the navigation below all run without
            // it.
            mDialog.dismiss();

            // A null or empty body gets the generic toast. A non-JSON body or a missing
            // status_code throws JSONException, which is only printed, leaving the user on the
            // form with no message.
            if (res != null && !res.equals("")) {
                try {
                    JSONObject json = new JSONObject(res);

                    // status_code is compared as the string "200"; getString also turns a numeric
                    // 200 into "200", so either form matches.
                    if (json.getString("status_code").equals("200")) {
                        // A 200 reply without a user object goes no further: no preferences, no
                        // toast, no navigation.
                        JSONObject json_user = json.optJSONObject("user");

                        if (json_user!=null && !json_user.toString().equals("")) {

                            // optString gives "" for a missing key, so absent fields are saved as
                            // empty strings, while a JSON null is saved as the text "null".
                            Pref.setValue(SignUpActivity.this, Constants.PREF_USERID, "" + json_user.optString("id"));
                            Pref.setValue(SignUpActivity.this, Constants.PREF_FACEBOOK_ID, "" + json_user.optString("facebook_id"));
                            Pref.setValue(SignUpActivity.this, Constants.PREF_GOOGLE_ID, "" + json_user.optString("google_id"));
                            Pref.setValue(SignUpActivity.this, Constants.PREF_FIRST_NAME, "" + json_user.optString("first_name"));
                            Pref.setValue(SignUpActivity.this, Constants.PREF_LAST_NAME, "" + json_user.optString("last_name"));
                            Pref.setValue(SignUpActivity.this, Constants.PREF_NAME, "" + json_user.optString("name"));
                            Pref.setValue(SignUpActivity.this, Constants.PREF_EMAIL, "" + json_user.optString("email"));
                            Pref.setValue(SignUpActivity.this, Constants.PREF_PROFILE_PIC, "" + json_user.optString("profile_pic"));
                            Pref.setValue(SignUpActivity.this, Constants.PREF_ABOUT, "" + json_user.optString("about"));
                            Pref.setValue(SignUpActivity.this, Constants.PREF_PHONE, "" + json_user.optString("phone"));
                            Pref.setValue(SignUpActivity.this, Constants.PREF_TYPE, "" + json_user.optString("type"));
                            Pref.setValue(SignUpActivity.this, Constants.PREF_LATI, "" + json_user.optString("latitude"));
                            Pref.setValue(SignUpActivity.this, Constants.PREF_LONG, "" + json_user.optString("longitude"));
                            Pref.setValue(SignUpActivity.this, Constants.PREF_ROLE, "" + json_user.optString("role"));
                            Pref.setValue(SignUpActivity.this, Constants.PREF_HOUR_CHARGES, "" + json_user.optString("daily_hourly_charges"));
                            Pref.setValue(SignUpActivity.this, Constants.PREF_STATUS, "" + json_user.optString("status"));
                            Pref.setValue(SignUpActivity.this, Constants.PREF_LAST_LOGIN_TIME, "" + json_user.optString("last_login_time"));
                            Pref.setValue(SignUpActivity.this, Constants.PREF_CREATED_AT, "" + json_user.optString("created_at"));
                            Pref.setValue(SignUpActivity.this, Constants.PREF_UPDATED_AT, "" + json_user.optString("updated_at"));
                            // Login type is fixed to "login" for an email sign-up.
                            Pref.setValue(SignUpActivity.this, Constants.PREF_LOGIN_TYPE, "login");

                            if (json_user.optString("address") != null && !json_user.optString("address").equals("")
                                    && !json_user.optString("address").equals(" ") && !json_user.optString("address").equals("null")) {
                                Pref.setValue(SignUpActivity.this, Constants.PREF_LOCATION, "" + json_user.optString("address"));
                            } else {
                                Pref.setValue(SignUpActivity.this, Constants.PREF_LOCATION, "" + json_user.optString("address"));
                            }
                            // RESULT_OK reaches the activity that started this one for a result,
                            // set before finish below.
                            setResult(RESULT_OK);

                            // Routing reads back the role just stored: "3", in any case, opens the
                            // provider dashboard, and any other or empty role, say "2", opens the
                            // seeker home. Both intents clear the task, so Back cannot return to
                            // sign-up or sign-in.
                            if (Pref.getValue(SignUpActivity.this, Constants.PREF_ROLE, "") != null && Pref.getValue(SignUpActivity.this, Constants.PREF_ROLE, "").trim().length() > 0 && Pref.getValue(SignUpActivity.this, Constants.PREF_ROLE, "").equalsIgnoreCase("3")) {
                                Intent intent = new Intent(SignUpActivity.this, ProviderDashboardActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();

                            } else {
                                Intent intent = new Intent(SignUpActivity.this, ServiceSeekerHomeActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            }
                        }
                    } else {
                        // Non-200 replies show the server's message field, or an empty toast if it
                        // is missing.
                        Toast.makeText(SignUpActivity.this, "" + json.optString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else
                Toast.makeText(SignUpActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();
        }

    }
}
