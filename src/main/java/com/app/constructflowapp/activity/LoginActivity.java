/*
 * Drives the login screen: an email and password form, a forgot-password dialog, and Facebook or
 * Google sign-in that first goes through Firebase Authentication and then asks the app's own
 * server to log the user in or create an account. Each server call is an AsyncTask that posts a
 * form to Constants.SERVER_URL and keeps a progress dialog from Utils.createDialog in mDialog. On
 * a "200" status_code, the three login tasks copy the returned user into Pref and open a home
 * screen chosen by role. Social sign-in fills the fb_* or google_* fields first. A confirm dialog
 * then lets the user edit the email and pick a profile type, and LoginWithFb or LoginWithGoogle
 * read both from those same fields.
 */
package com.app.constructflowapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.constructflowapp.R;
import com.app.constructflowapp.dialog.TermsConditionDialog;
import com.app.constructflowapp.uc.UserEditText;
import com.app.constructflowapp.uc.UserTextView;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.Pref;
import com.app.constructflowapp.utils.Utils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;

import java.util.Arrays;
import java.util.TimeZone;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity also handles GoogleApiClient connection events: onConnected clears the default
 * Google account once, and onConnectionFailed offers a Play services error dialog.
 */
public class LoginActivity extends AppCompatActivity
        implements GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {
    /**
     * Request code passed with the SignUpActivity launch from the sign-up link; its result arrives
     * in onActivityResult.
     */
    public static final int REQUEST_FOR_SIGNUP = 101;
    /**
     * Dialog built by facebook_login_dialog. ForgotPassword dismisses it after a "200" reply, and
     * its views are cached in the fields below so that Checkemail can reshape it after its reply.
     */
    Dialog dialog;
    /**
     * Facebook profile values. fb_login resets them to "" and fills them from the Facebook
     * Profile, while handleFacebookAccessToken and RequestData overwrite the name and email that
     * LoginWithFb later sends.
     */
    String fb_mobile, fb_email_id, fb_fullname, fb_pro_img, fb_gender, fb_l_name, fb_m_name, fb_f_name;
    String token;
    RelativeLayout signin;
    LinearLayout forgotpass;
    LinearLayout loginfacebook;
    LinearLayout logingoogle;
    /**
     * Progress dialog. Each AsyncTask below assigns it in onPreExecute and dismisses it in
     * onPostExecute, so it always refers to the dialog of the most recently started task.
     */
    Dialog mDialog;
    /**
     * Views of the dialog from facebook_login_dialog. They are looked up again each time that
     * dialog is built, and Checkemail changes their visibility and enabled state when its reply
     * arrives.
     */
    EditText edt_forgot_email;
    ImageView canceltext;
    TextView checkbox_image, title;
    TextView sumbittext;
    TextView textsignup, txt_forgot_pass, txt_forgot_submit;
    /**
     * Builds the Google sign-in intent that signIn starts. The chosen account returns to
     * onActivityResult under RC_SIGN_IN.
     */
    GoogleSignInClient mGoogleSignInClient;
    TextView txt_terms_condition, text_seeker, text_provider;
    /**
     * Full-screen confirm dialog from showFacebookLoginDialog. LoginWithGoogle and LoginWithFb
     * dismiss it when the server replies.
     */
    Dialog facebookDialog;
    /**
     * Request codes. RC_INTENT and RC_SIGN_IN select branches in onActivityResult, and
     * RC_API_CHECK is handed to the Play services error dialog in onConnectionFailed.
     */
    final int RC_INTENT = 200;
    final int RC_API_CHECK = 100;
    final int RC_SIGN_IN = 101;
    LinearLayout llTermsCondition;
    /**
     * Created only when the Facebook button starts a new login. onActivityResult forwards
     * successful Facebook results to it, which in turn calls the registered FacebookCallback.
     */
    CallbackManager callbackManager;
    private GoogleApiClient mGoogleApiClient;
    private FirebaseAuth mAuth;
    /**
     * Written on the UI thread just before LoginScreen_async or ForgotPassword is executed, then
     * read in their doInBackground. They must hold the trimmed input before execute is called,
     * because the tasks take no parameters.
     */
    String email = "", password = "";
    EditText edtloginemail, edtloginpassword;
    /**
     * Google account values. firebaseAuthWithGoogle fills email, name and id from the Firebase
     * user, and the RC_INTENT branch of onActivityResult fills them from a GoogleSignInAccount.
     */
    String google_dob = "", google_lname = "", google_fname = "", google_id = "", google_name = "",
            google_email = "", google_country = "", google_photo = "";
    /**
     * fb_id is set to the Firebase user's uid by handleFacebookAccessToken and to the Facebook
     * profile id by fb_login. Whichever ran last is what LoginWithFb sends as facebook_id.
     */
    String fb_id = "", fb_dob = "", fb_country = "";
    /**
     * Profile type sent to the server as "type". It starts as "seeker" and changes only when a
     * seeker or provider option is tapped in either dialog.
     */
    String type = "seeker";
    /**
     * Keeps onConnected from running clearDefaultAccountAndReconnect more than once per activity
     * instance.
     */
    boolean accountCleared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Facebook SDK is initialised before any listener below can touch AccessToken, Profile
        // or LoginManager.
        FacebookSdk.sdkInitialize(this);
        mAuth = FirebaseAuth.getInstance();
        setContentView(R.layout.activity_login);
        textsignup = findViewById(R.id.text_signup);
        txt_forgot_pass = findViewById(R.id.txt_forgot_pass);
        logingoogle = findViewById(R.id.login_google);
        loginfacebook = findViewById(R.id.login_facebook);
        signin = findViewById(R.id.signin);
        edtloginpassword = (UserEditText) findViewById(R.id.edt_login_password);
        edtloginemail = (UserEditText) findViewById(R.id.edt_login_email);
        // Masks the typed password characters in the field.
        edtloginpassword.setTransformationMethod(new PasswordTransformationMethod());
        llTermsCondition = findViewById(R.id.ll_terms_condition);
        checkbox_image = findViewById(R.id.checkbox_image);
        txt_terms_condition = findViewById(R.id.txt_terms_condition);
        // The checkbox's selected state is the only record of terms acceptance. Each tap flips it,
        // and the sign-in, Facebook and Google listeners all read it with isSelected before
        // starting a login.
        checkbox_image.setOnClickListener((new View.OnClickListener() {
            public void onClick(View view) {
                if (checkbox_image.isSelected()) {
                    checkbox_image.setSelected(false);
                } else {
                    checkbox_image.setSelected(true);
                }
            }
        }));
        txt_terms_condition.setOnClickListener((new View.OnClickListener() {
            public void onClick(View view) {
                TermsConditionDialog dialog = new TermsConditionDialog(LoginActivity.this);
                dialog.show();
            }
        }));
        // Opens sign-up for a result under REQUEST_FOR_SIGNUP, so the outcome comes back through
        // onActivityResult.
        this.textsignup.setOnClickListener((new View.OnClickListener() {
            public void onClick(View v) {
                startActivityForResult(new Intent(LoginActivity.this, SignUpActivity.class), REQUEST_FOR_SIGNUP);
            }
        }));
        // The forgot-password screen reuses facebook_login_dialog. Any regType other than "fb" or
        // "google" selects its forgot mode.
        this.txt_forgot_pass.setOnClickListener((new View.OnClickListener() {
            public void onClick(View v) {
                facebook_login_dialog("forgot");
            }
        }));
        this.signin.setOnClickListener((new View.OnClickListener() {
            public void onClick(View v) {
                // Validation stops at the first failure, checked in this order: empty email, an
                // email rejected by Utils.eMailValidation, empty password, then terms not
                // accepted. For example, a well-formed email with a blank password only marks the
                // password field and never reaches the terms toast.
                if (edtloginemail.getText().toString().trim().length() <= 0) {
                    edtloginemail.setError("Please enter email address");
                    edtloginemail.requestFocus();
                } else if (!Utils.eMailValidation(edtloginemail.getText().toString().trim())) {
                    edtloginemail.setError("Please enter valid email address");
                    edtloginemail.requestFocus();
                } else if (edtloginpassword.getText().toString().trim().length() <= 0) {
                    edtloginpassword.setError("Please enter Password");
                    edtloginpassword.requestFocus();
                } else if (!checkbox_image.isSelected()) {
                    Toast.makeText(LoginActivity.this, getString(R.string.please_select_terms), Toast.LENGTH_SHORT).show();
                } else
                {
                    // The trimmed values go into fields because LoginScreen_async reads them on
                    // its background thread instead of receiving them as execute arguments.
                    email = edtloginemail.getText().toString().trim();
                    password = edtloginpassword.getText().toString().trim();
                    new LoginScreen_async().execute();
                }

            }
        }));
        this.loginfacebook.setOnClickListener((new View.OnClickListener() {
            public void onClick(View v) {
                // An existing Facebook session that has a loaded profile is logged out first, so
                // the checks below start from no current session.
                if (AccessToken.getCurrentAccessToken() != null && Profile.getCurrentProfile() != null) {
                    LoginManager.getInstance().logOut();
                }
                if (AccessToken.getCurrentAccessToken() != null && Profile.getCurrentProfile() != null) {
                    LoginActivity.this.handleFacebookAccessToken(AccessToken.getCurrentAccessToken());
                } else if (!checkbox_image.isSelected()) {
                    Toast.makeText(LoginActivity.this, getString(R.string.please_select_terms), Toast.LENGTH_SHORT).show();
                } else {
                    // Opens the Facebook login screen asking for public profile and email. The
                    // callback is registered just after this call; that still works because the
                    // login result comes back through onActivityResult, which runs only after this
                    // click handler returns.
                    LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("public_profile", "email"));
                    LoginActivity.this.callbackManager = CallbackManager.Factory.create();
                    LoginManager.getInstance().registerCallback(LoginActivity.this.callbackManager, new FacebookCallback<LoginResult>() {
                        public void onCancel() {
                        }

                        public void onError(FacebookException exception) {
                            Log.d("exception", "onError: " + exception);
                        }

                        // A successful Facebook login hands its access token to
                        // handleFacebookAccessToken for the Firebase step. A cancel does nothing,
                        // and an error is only logged.
                        public void onSuccess(LoginResult result) {
                            LoginActivity.this.handleFacebookAccessToken(result.getAccessToken());
                        }
                    });
                }
            }
        }));
        logingoogle.setOnClickListener((new View.OnClickListener() {
            public void onClick(View v) {
                // Google sign-in also needs the terms checkbox. If it is selected, signIn launches
                // the account picker.
                if (!checkbox_image.isSelected()) {
                    Toast.makeText(LoginActivity.this, getString(R.string.please_select_terms), Toast.LENGTH_SHORT).show();
                } else {
                    LoginActivity.this.signIn();
                }
            }
        }));
        // Requests an ID token for the web client id held in resources, which
        // firebaseAuthWithGoogle needs to build the Firebase credential. It also asks for the
        // email and account id. The same options feed both mGoogleSignInClient and
        // mGoogleApiClient.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(getString(R.string.default_web_client_id)).requestEmail().requestId().build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        // enableAutoManage ties the client's connection to this activity's lifecycle and sends
        // unresolved connection failures to onConnectionFailed. The ConnectionCallbacks
        // registration is what lets onConnected run the one-time account clear.
        mGoogleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, this).addOnConnectionFailedListener(this).addConnectionCallbacks(this).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
    }

    /**
     * Asks Firebase Installations for a freshly refreshed token, because getToken(true) forces a
     * refresh. getResult throws if the task failed, and the token is not stored in any field or
     * preference.
     */
    void fetchFirebaseToken() {
        FirebaseInstallations.getInstance().getToken(true).addOnCompleteListener(this, (
                new OnCompleteListener<InstallationTokenResult>() {
                    public void onComplete(Task<InstallationTokenResult> task) {
                        task.getResult();

                        // the token is a credential, so only its arrival is logged
                        Log.e("Login PREF_TOKEN", "token received");
                    }
                }));
    }

    protected void onStart() {
        super.onStart();
        // Connects the Google API client on every start, so onConnected runs and can clear the
        // default account the first time.
        mGoogleApiClient.connect();
    }

    /**
     * Signs in to Firebase with the Google ID token alone, passing null as the access token. On
     * success, the Firebase user's email, display name and uid replace the google_* fields, so
     * google_id ends up holding the Firebase uid, and the confirm dialog opens in "google" mode. A
     * failure is only logged and leaves the login screen as it was.
     */
    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        Log.d("TAG", "firebaseAuthWithGoogle:" + acct.getId());
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mAuth.signInWithCredential(credential).addOnCompleteListener(this, (
                new OnCompleteListener<AuthResult>() {
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d("TAG", "signInWithCredential:success");
                            FirebaseUser user = mAuth.getCurrentUser();
                            Log.d("user google", "" + user.getEmail());
                            google_email = user.getEmail();
                            google_name = user.getDisplayName();
                            google_id = user.getUid();
                           showFacebookLoginDialog("google");
                        } else {
                            Log.w("TAG", "signInWithCredential:failure", task.getException());
                        }
                    }
                }));
    }

    /**
     * Mirrors firebaseAuthWithGoogle for a Facebook access token. Success copies the Firebase
     * user's name, email and uid into the fb_* fields and opens the confirm dialog in "fb" mode.
     * Failure logs the exception and shows an "Authentication failed." toast.
     */
    private void handleFacebookAccessToken(AccessToken token) {
        Log.d("TAG", "handleFacebookAccessToken:" + token);
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        mAuth.signInWithCredential(credential).addOnCompleteListener(this, (
                new OnCompleteListener<AuthResult>() {
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d("TAG", "signInWithCredential:success");
                            FirebaseUser user = mAuth.getCurrentUser();
                            Log.d("user fb ", "" + user.getEmail());
                            fb_fullname = user.getDisplayName();
                            fb_email_id = user.getEmail();
                            fb_id = user.getUid();
                            showFacebookLoginDialog("fb");
                        } else {
                            Log.w("TAG", "signInWithCredential:failure", task.getException());
                            Toast.makeText(LoginActivity.this, "Authentication failed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                 }));
    }

    /**
     * Clears every fb_* field to "" and then fills them from the Facebook Profile. Without a
     * cached profile, it creates a ProfileTracker, which starts tracking as it is constructed and
     * calls RequestData on each profile change even when the new profile is null. With a cached
     * profile and an access token, it reads the profile at once. With a profile but no token, the
     * fields simply stay empty.
     */
    public void fb_login() {
        this.fb_mobile = "";
        this.fb_email_id = "";
        this.fb_fullname = "";
        this.fb_pro_img = "";
        this.fb_gender = "";
        this.fb_l_name = "";
        this.fb_m_name = "";
        this.fb_f_name = "";
        this.fb_id = "";
        if (Profile.getCurrentProfile() == null) {
            new ProfileTracker() {
                protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                    if (currentProfile != null) {
                        LoginActivity.this.fb_id = currentProfile.getId();
                        LoginActivity.this.fb_f_name = currentProfile.getFirstName();
                        LoginActivity.this.fb_m_name = currentProfile.getMiddleName();
                        LoginActivity.this.fb_l_name = currentProfile.getLastName();
                        LoginActivity.this.fb_fullname = currentProfile.getName();
                        // The picture URI is requested at 400 by 400 pixels and kept as a string
                        // for later use.
                        LoginActivity.this.fb_pro_img = currentProfile.getProfilePictureUri(400, 400).toString();
                    }

                    LoginActivity.this.RequestData();
                }
            };
        } else if (AccessToken.getCurrentAccessToken() != null) {
            Profile profile = Profile.getCurrentProfile();
            if (profile != null) {
                fb_id = profile.getId();
                fb_f_name = profile.getFirstName();
                fb_m_name = profile.getMiddleName();
                fb_l_name = profile.getLastName();
                fb_fullname = profile.getName();
                fb_pro_img = profile.getProfilePictureUri(400, 400).toString();
            }

            RequestData();
        }
    }

    /**
     * Sends an asynchronous Graph API "me" request with the listed fields. The callback reads only
     * the email, taking it from response.getJSONObject rather than the object argument. It keeps
     * the earlier fb_email_id when the key is missing or JSON null. An exception thrown inside the
     * try skips showFacebookLoginDialog, so the confirm dialog opens only when reading the reply
     * does not throw.
     */
    public void RequestData() {
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), (new GraphRequest.GraphJSONObjectCallback() {
            public void onCompleted(JSONObject object, GraphResponse response) {
                JSONObject json = response.getJSONObject();

                try {
                    if (json != null && !json.isNull("email")) {
                        fb_email_id = json.getString("email");
                    }
                    showFacebookLoginDialog("fb");
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception eFB) {
                    eFB.printStackTrace();
                }
            }
        }));
        Bundle parameters = new Bundle();
        // All requested field names go into one comma-separated "fields" parameter, as the Graph
        // API expects.
        parameters.putString("fields", "id, first_name, last_name, email, gender, birthday, location");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Builds one dialog with three modes selected by regType. "fb" and "google" prefill the email,
     * run Checkemail on it and show txt_forgot_submit. Any other value shows the forgot-password
     * form, with an editable email and sumbittext. Because the dialog and its views are stored in
     * activity fields, Checkemail, ForgotPassword and the listeners below act on the most recently
     * built dialog.
     */
    public void facebook_login_dialog(String regType) {
        this.dialog = new Dialog(this);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.dialog_fblogin);
        forgotpass = dialog.findViewById(R.id.forgot_pass);
        sumbittext = (UserTextView) dialog.findViewById(R.id.sumbit_text);
        canceltext = dialog.findViewById(R.id.cancel_text);
        txt_forgot_submit = dialog.findViewById(R.id.txt_forgot_submit);
        text_seeker = dialog.findViewById(R.id.text_seeker);
        text_provider = dialog.findViewById(R.id.text_provider);
        this.title = dialog.findViewById(R.id.title);
        // Touching outside does not close the dialog, but Back does, because it stays cancelable.
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setCancelable(true);
        // The window keeps the keyboard hidden, fills the whole screen and draws over the
        // tranparentwhite colour resource.
        this.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        this.dialog.getWindow().setBackgroundDrawableResource(R.color.tranparentwhite);
        this.edt_forgot_email = this.dialog.findViewById(R.id.edt_forgot_email);
        if (regType.equals("fb")) {
            title.setText("Log in with Facebook");
            // Appending "" turns a null email into the text "null" instead of passing null to
            // setText.
            edt_forgot_email.setText(fb_email_id + "");
            // Checkemail starts right away, before the dialog is shown at the end of this method.
            // It later changes the cached views according to the server's status code.
            new Checkemail().execute(fb_email_id);
            this.sumbittext.setVisibility(View.GONE);
            txt_forgot_submit.setVisibility(View.VISIBLE);

        } else if (regType.equals("google")) {
            title.setText("Log in with Google");
            edt_forgot_email.setText(google_email + "");
            new Checkemail().execute(google_email);
            this.sumbittext.setVisibility(View.GONE);
            txt_forgot_submit.setVisibility(View.VISIBLE);

        } else {
            this.title.setText("Forgot Password");
            text_provider.setVisibility(View.GONE);
            text_seeker.setVisibility(View.GONE);
            edt_forgot_email.setEnabled(true);
            sumbittext.setVisibility(View.VISIBLE);
            txt_forgot_submit.setVisibility(View.GONE);
        }
        // The provider and seeker options set type, then swap text colour and border. The chosen
        // option is drawn with colorPrimaryDark text and a black border, and the other with
        // hint-coloured text and a grey border.
        text_provider.setOnClickListener((new View.OnClickListener() {
            public void onClick(View view) {
                LoginActivity.this.type = "service provider";
                LoginActivity.this.text_provider.setTextColor(LoginActivity.this.getResources().getColor(R.color.colorPrimaryDark));
                LoginActivity.this.text_seeker.setTextColor(LoginActivity.this.getResources().getColor(R.color.hinttextcolor));
                LoginActivity.this.text_provider.setBackground(LoginActivity.this.getResources().getDrawable(R.drawable.rounded_corner_border_black));
                LoginActivity.this.text_seeker.setBackground(LoginActivity.this.getResources().getDrawable(R.drawable.rounded_corner_border_gray));
            }
        }));
        text_seeker.setOnClickListener((new View.OnClickListener() {
            public void onClick(View view) {
                LoginActivity.this.type = "seeker";
                LoginActivity.this.text_seeker.setTextColor(LoginActivity.this.getResources().getColor(R.color.colorPrimaryDark));
                LoginActivity.this.text_provider.setTextColor(LoginActivity.this.getResources().getColor(R.color.hinttextcolor));
                LoginActivity.this.text_seeker.setBackground(LoginActivity.this.getResources().getDrawable(R.drawable.rounded_corner_border_black));
                LoginActivity.this.text_provider.setBackground(LoginActivity.this.getResources().getDrawable(R.drawable.rounded_corner_border_gray));
            }
        }));
        canceltext.setOnClickListener((new View.OnClickListener() {
            public void onClick(View v) {
                LoginActivity.this.dialog.dismiss();
            }
        }));
        // Forgot mode validates the email the same way as the main form, stores it in email for
        // ForgotPassword, and sends the request. The dialog stays open until a "200" reply.
        sumbittext.setOnClickListener((new View.OnClickListener() {
            public void onClick(View v) {
                if (edt_forgot_email.getText().toString().trim().length() <= 0) {
                    edt_forgot_email.setError("Enter Email Address");
                    edt_forgot_email.requestFocus();
                } else if (!Utils.eMailValidation(edt_forgot_email.getText().toString().trim())) {
                    edt_forgot_email.setError("Enter Valid Email Address");
                    edt_forgot_email.requestFocus();
                } else {
                    LoginActivity.this.email = edt_forgot_email.getText().toString().trim();
                    (new ForgotPassword()).execute();
                }
            }
        }));
        // In "fb" or "google" mode, the edited email replaces fb_email_id or google_email before
        // LoginWithFb or LoginWithGoogle posts it. type must not be null, "", " " or "null";
        // otherwise a "Select profile type" toast appears and nothing is sent. In forgot mode this
        // button is hidden and its handler matches neither branch.
        this.txt_forgot_submit.setOnClickListener((new View.OnClickListener() {
            public void onClick(View v) {
                if (regType.equals("fb")) {
                    if (edt_forgot_email.getText().toString().trim().length() <= 0) {
                        edt_forgot_email.setError("Enter Email Address");
                        edt_forgot_email.requestFocus();
                    } else if (!Utils.eMailValidation(edt_forgot_email.getText().toString().trim())) {
                        edt_forgot_email.setError("Enter Valid Email Address");
                        edt_forgot_email.requestFocus();
                    } else if (LoginActivity.this.type != null && !LoginActivity.this.type.equals("") && !LoginActivity.this.type.equals(" ") && !LoginActivity.this.type.equals("null")) {
                        LoginActivity.this.fb_email_id = edt_forgot_email.getText().toString().trim();
                        new LoginWithFb().execute();
                    } else {
                        Toast.makeText(LoginActivity.this, "Select profile type", Toast.LENGTH_SHORT).show();
                    }

                } else if (regType.equals("google")) {
                    if (edt_forgot_email.getText().toString().trim().length() <= 0) {
                        edt_forgot_email.setError("Enter Email Address");
                        edt_forgot_email.requestFocus();
                    } else if (!Utils.eMailValidation(edt_forgot_email.getText().toString().trim())) {
                        edt_forgot_email.setError("Enter Valid Email Address");
                        edt_forgot_email.requestFocus();
                    } else if (LoginActivity.this.type != null && !LoginActivity.this.type.equals("") && !LoginActivity.this.type.equals(" ") && !LoginActivity.this.type.equals("null")) {
                        LoginActivity.this.google_email = edt_forgot_email.getText().toString().trim();

                        new LoginWithGoogle().execute();
                    } else {
                        Toast.makeText(LoginActivity.this, "Select profile type", Toast.LENGTH_SHORT).show();
                    }


                }

            }
        }));

        this.dialog.show();
    }

    /**
     * Starts the Google account picker built from mGoogleSignInClient. The chosen account returns
     * to onActivityResult under RC_SIGN_IN.
     */
    private void signIn() {
        Intent signInIntent = this.mGoogleSignInClient.getSignInIntent();
        this.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Dispatches activity results by request code. Facebook login results go to callbackManager
     * only with RESULT_OK, so a cancelled Facebook login never reaches onCancel. RC_INTENT reads a
     * GoogleSignInResult straight into the google_* fields and opens the confirm dialog, skipping
     * Firebase. RC_SIGN_IN passes the account to firebaseAuthWithGoogle. Any other code only
     * reaches super.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
            if (resultCode == RESULT_OK) {
                this.callbackManager.onActivityResult(requestCode, resultCode, data);
                return;
            }
        } else if (requestCode == RC_INTENT) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();
                this.google_id = acct.getId();
                this.google_name = acct.getDisplayName();
                this.google_email = acct.getEmail();

                // getPhotoUrl returns null for an account without a photo. The
                // NullPointerException from toString is caught and the photo is stored as "".
                try {
                    this.google_photo = acct.getPhotoUrl().toString();
                } catch (NullPointerException e) {
                    this.google_photo = "";
                }

                this.google_lname = acct.getFamilyName();
                this.google_fname = acct.getGivenName();
                this.google_id = acct.getId();
                this.showFacebookLoginDialog("google");
                return;
            }
        } else if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {
                // getResult with ApiException.class rethrows a failed sign-in, such as a picker
                // closed without a choice, as ApiException. That exception is logged and ends the
                // flow.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                this.firebaseAuthWithGoogle(account);
            } catch (ApiException e) {
                Log.w("TAG", "Google sign in failed", e);
                Log.e("TAG", "Google sign in failed" + e.getMessage());
            }
        }

    }

    public void onConnected(Bundle connectionHint) {
        // the reconnect calls onConnected again, so the account is cleared only once
        if (!accountCleared) {
            accountCleared = true;
            // clearDefaultAccountAndReconnect makes the client drop the account it connected with
            // and connect again.
            this.mGoogleApiClient.clearDefaultAccountAndReconnect();
        }
    }

    public void onConnectionSuspended(int cause) {
    }

    /**
     * getErrorDialog returns null when the error code has no user-facing resolution, and then only
     * the log line remains. Otherwise the dialog reports back under RC_API_CHECK.
     */
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("connection", "msg: " + connectionResult.getErrorMessage());
        Dialog errorDialog = GoogleApiAvailability.getInstance().getErrorDialog(this, connectionResult.getErrorCode(), RC_API_CHECK);
        if (errorDialog != null) {
            errorDialog.show();
        }
    }


    /**
     * Full-screen confirm dialog that can close only through the close icon or a server reply,
     * since both Back and outside touches are disabled. It prefills the email from fb_email_id or
     * google_email, depending on loginType, and lets the user pick seeker or provider. On sign-in
     * it writes the edited email back to that field, then starts LoginWithFb or LoginWithGoogle.
     */
    private void showFacebookLoginDialog(String loginType) {
        facebookDialog = new Dialog(this, R.style.full_screen_dialog);
        facebookDialog.setContentView(R.layout.dialog_login_facebook_layout);
        facebookDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        facebookDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        facebookDialog.setCancelable(false);
        facebookDialog.setCanceledOnTouchOutside(false);
        EditText edtEmail = facebookDialog.findViewById(R.id.edt_email);
        TextView txtLoginFb = facebookDialog.findViewById(R.id.txt_login_fb);
        TextView txtProvider = facebookDialog.findViewById(R.id.provider_text);
        TextView txtSeeker = facebookDialog.findViewById(R.id.seeker_text);
        TextView txtSignin = facebookDialog.findViewById(R.id.txt_signin);
        ImageView ivClose = facebookDialog.findViewById(R.id.iv_close);
        // Seeker is drawn as selected when the dialog opens, but type keeps whatever value it
        // already had until one of the two options is tapped.
        txtSeeker.setSelected(true);
        if (loginType.equals("fb")) {
            edtEmail.setText(fb_email_id);
            txtLoginFb.setText("Login with Facebook");
        } else {
            edtEmail.setText(google_email + "");
            txtLoginFb.setText("Login with Google");
        }
        txtProvider.setOnClickListener((new View.OnClickListener() {
            public void onClick(View view) {
                LoginActivity.this.type = "service provider";
                txtProvider.setSelected(true);
                txtSeeker.setSelected(false);
            }
        }));

        txtSeeker.setOnClickListener((new View.OnClickListener() {
            public void onClick(View view) {
                LoginActivity.this.type = "seeker";
                txtProvider.setSelected(false);
                txtSeeker.setSelected(true);
            }
        }));
        ivClose.setOnClickListener(v -> facebookDialog.dismiss());
        txtSignin.setOnClickListener(view -> {
            // Same order of checks as the main form: empty email, then invalid email, then a
            // usable type. Only after all three pass is the matching login task started.
            if (edtEmail.getText().toString().trim().length() <= 0) {
                edtEmail.setError("Enter Email Address");
                edtEmail.requestFocus();
            } else if (!Utils.eMailValidation(edtEmail.getText().toString().trim())) {
                edtEmail.setError("Enter Valid Email Address");
                edtEmail.requestFocus();
            } else if (type != null && !type.equals("") && !type.equals(" ") && !type.equals("null")) {
                if (loginType.equals("fb")) {
                    LoginActivity.this.fb_email_id = edtEmail.getText().toString().trim();
                    new LoginWithFb().execute();
                } else {
                    LoginActivity.this.google_email = edtEmail.getText().toString().trim();
                    new LoginWithGoogle().execute();
                }

            } else {
                Toast.makeText(LoginActivity.this, "Select profile type", Toast.LENGTH_SHORT).show();
            }
        });
        facebookDialog.show();
    }

    /**
     * Registers or logs in a Google user on the server by posting a "social_media" form with
     * passing_value "google_signup". The form carries the google_* fields, type, the stored
     * location and the device token. The raw reply is kept in res, which stays "" if the call
     * throws, and onPostExecute reads res rather than its argument.
     */
    public class LoginWithGoogle extends AsyncTask<Void, Void, String> {
        String res = "";

        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog from Utils.createDialog is stored in mDialog so onPostExecute can dismiss
            // it once the reply is handled.
            LoginActivity.this.mDialog = Utils.createDialog(LoginActivity.this);
        }

        /**
         * Runs on a background thread but reads activity fields and Pref. The google_* fields and
         * type must therefore be final before execute is called.
         */
        protected String doInBackground(Void[] params) {
            OkHttpClient client = new OkHttpClient();
            FormBody requestBody = (new FormBody.Builder())
                    .add("action", "social_media")
                    .add("passing_value", "google_signup")
                    .add("name", LoginActivity.this.google_name == null ? "" : LoginActivity.this.google_name)
                    .add("email", LoginActivity.this.google_email + "")
                    .add("google_id", LoginActivity.this.google_id + "")
                    .add("phone", "")
                    .add("type", LoginActivity.this.type + "")
                    .add("timezone", TimeZone.getDefault().getDisplayName())
                    .add("address", Pref.getValue(LoginActivity.this, Constants.PREF_LOCATION, ""))
                    .add("location", Utils.getLocationFromAddress(Pref.getValue(LoginActivity.this,Constants.PREF_LOCATION, ""), LoginActivity.this) +"")
                    .add("device_token", Pref.getValue(LoginActivity.this.getApplicationContext(), Constants.PREF_DEVICE_TOKEN, ""))
                    .add("device", "android").build();
            okhttp3.Request request = (new okhttp3.Request.Builder())
                    .url(Constants.SERVER_URL)
                    .post(requestBody)
                    .build();

            try {
                Response response = client.newCall(request).execute();
                // The body can be read only once, so it is kept in res for onPostExecute.
                res = response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return this.res;
        }

        protected void onPostExecute(String s) {
            // A reply that arrives after the activity is finishing or destroyed is dropped before
            // any view, including mDialog, is touched.
            if (isFinishing() || isDestroyed()) return;
            LoginActivity.this.mDialog.dismiss();
            if (res != null && !res.equals("")) {
                try {
                    JSONObject jObject = new JSONObject(res);
                    // facebookDialog is dismissed as soon as the reply parses as JSON, before the
                    // status is checked. A non-"200" reply therefore closes the confirm dialog and
                    // leaves only the message toast on the login screen.
                    LoginActivity.this.facebookDialog.dismiss();
                    String status = jObject.optString("status_code");
                    // On "200" with a user object, each user field is copied into Pref under its
                    // Constants key, and optString stores "" for a missing key. The login type is
                    // recorded as "google". A "200" without a user object changes nothing further.
                    if (status.equals("200")) {
                        JSONObject userObj = jObject.optJSONObject("user");
                        if (userObj != null && !userObj.toString().equals("")) {
                            Pref.setValue(LoginActivity.this, Constants.PREF_FACEBOOK_ID, userObj.optString("facebook_id"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_GOOGLE_ID, userObj.optString("google_id"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_FIRST_NAME, userObj.optString("first_name"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_LAST_NAME, userObj.optString("last_name"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_NAME, userObj.optString("name"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_EMAIL, userObj.optString("email"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_PROFILE_PIC, userObj.optString("profile_pic"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_ABOUT, userObj.optString("about"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_PHONE, userObj.optString("phone"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_TYPE, userObj.optString("type"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_LATI, userObj.optString("latitude"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_LONG, userObj.optString("longitude"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_ROLE, userObj.optString("role"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_HOUR_CHARGES, userObj.optString("daily_hourly_charges"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_STATUS, userObj.optString("status"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_LAST_LOGIN_TIME, userObj.optString("last_login_time"));

                            Pref.setValue(LoginActivity.this, Constants.PREF_LOGIN_TYPE, "google");
                            Pref.setValue(LoginActivity.this, Constants.PREF_CREATED_AT, userObj.optString("created_at"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_UPDATED_AT, userObj.optString("updated_at"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_USERID, userObj.optString("id"));
                            // The role read back from Pref picks the next screen: "3" opens
                            // ProviderDashboardActivity, and any other value, including "", opens
                            // ServiceSeekerHomeActivity. NEW_TASK with CLEAR_TASK empties the back
                            // stack so Back cannot return here, and finish ends this activity as
                            // well.
                            if (Pref.getValue(LoginActivity.this, Constants.PREF_ROLE, "") != null &&
                                    Pref.getValue(LoginActivity.this,Constants.PREF_ROLE,"").trim().length() > 0 &&
                                    Pref.getValue(LoginActivity.this, Constants.PREF_ROLE, "").equalsIgnoreCase("3")) {
                                Intent intent = new Intent(LoginActivity.this, ProviderDashboardActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                LoginActivity.this.startActivity(intent);
                                LoginActivity.this.finish();
                            } else {
                                Intent intent = new Intent(LoginActivity.this, ServiceSeekerHomeActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                LoginActivity.this.startActivity(intent);
                                LoginActivity.this.finish();
                            }

                        }
                    } else {
                        Toast.makeText(LoginActivity.this, "" + jObject.optString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // An empty res means the request threw or the server returned an empty body.
                Toast.makeText(LoginActivity.this, "Network connection ERROR or ERROR", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Handles the request and reply like LoginWithGoogle, but with passing_value
     * "facebook_signup", the fb_* fields and login type "fb". Unlike LoginWithGoogle, the email is
     * added without + "", the raw reply and any call error are logged, and only JSONException is
     * caught while the reply is handled.
     */
    public class LoginWithFb extends AsyncTask<Void, Void, String> {
        String res = "";

        protected void onPreExecute() {
            super.onPreExecute();
            LoginActivity.this.mDialog = Utils.createDialog(LoginActivity.this);
        }

        protected String doInBackground(Void[] params) {
            OkHttpClient client = new OkHttpClient();
            FormBody requestBody = (new FormBody.Builder())
                    .add("action", "social_media")
                    .add("passing_value", "facebook_signup")
                    .add("name", LoginActivity.this.fb_fullname == null ? "" : LoginActivity.this.fb_fullname)
                    .add("email", LoginActivity.this.fb_email_id)
                    .add("phone", "")
                    .add("facebook_id", LoginActivity.this.fb_id + "")
                    .add("type", LoginActivity.this.type + "")
                    .add("timezone", TimeZone.getDefault().getDisplayName())
                    .add("address", Pref.getValue(LoginActivity.this, Constants.PREF_LOCATION, ""))
                    .add("location", Utils.getLocationFromAddress(Pref.getValue(LoginActivity.this,Constants.PREF_LOCATION, ""), LoginActivity.this) +"")
                    .add("device_token", Pref.getValue(LoginActivity.this.getApplicationContext(), Constants.PREF_DEVICE_TOKEN, ""))
                    .add("device", "android").build();
            okhttp3.Request request = (new okhttp3.Request.Builder())
                    .url(Constants.SERVER_URL)
                    .post(requestBody)
                    .build();

            try {
                Response response = client.newCall(request).execute();
                res = response.body().string();
                // Logs the full server reply for debugging.
                Log.e("Login", res);
            } catch (Exception e) {
                Log.e("Login error", "" + e.getMessage());
                e.printStackTrace();
            }

            return this.res;
        }

        protected void onPostExecute(String s) {
            if (isFinishing() || isDestroyed()) return;
            LoginActivity.this.mDialog.dismiss();
            if (res != null && !res.equals("")) {
                try {
                    JSONObject jObject = new JSONObject(res);
                    String status = jObject.optString("status_code");
                    if (status.equals("200")) {
                        JSONObject resObj = jObject.optJSONObject("user");
                        // Here facebookDialog closes only on a "200" reply, so after any other
                        // status the confirm dialog stays open for another attempt.
                        LoginActivity.this.facebookDialog.dismiss();
                        if (resObj != null && !resObj.toString().equals("")) {
                            Pref.setValue(LoginActivity.this, Constants.PREF_USERID, resObj.optString("id"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_FACEBOOK_ID, resObj.optString("facebook_id"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_GOOGLE_ID, resObj.optString("google_id"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_FIRST_NAME, resObj.optString("first_name"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_LAST_NAME, resObj.optString("last_name"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_NAME, resObj.optString("name"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_EMAIL, resObj.optString("email"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_PROFILE_PIC, resObj.optString("profile_pic"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_LOGIN_TYPE, "fb");
                            Pref.setValue(LoginActivity.this, Constants.PREF_ABOUT, resObj.optString("about"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_PHONE, resObj.optString("phone"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_TYPE, resObj.optString("type"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_LATI, resObj.optString("latitude"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_LONG, resObj.optString("longitude"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_ROLE, resObj.optString("role"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_HOUR_CHARGES, resObj.optString("daily_hourly_charges"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_STATUS, resObj.optString("status"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_LAST_LOGIN_TIME, resObj.optString("last_login_time"));

                            Pref.setValue(LoginActivity.this, Constants.PREF_CREATED_AT, resObj.optString("created_at"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_UPDATED_AT, resObj.optString("updated_at"));
                            // Same role routing as LoginWithGoogle: role "3" goes to the provider
                            // dashboard, and anything else goes to the seeker home.
                            if (Pref.getValue(LoginActivity.this, Constants.PREF_ROLE, "") != null &&
                                    Pref.getValue(LoginActivity.this,Constants.PREF_ROLE,"").trim().length() > 0
                                    && Pref.getValue(LoginActivity.this, Constants.PREF_ROLE, "").equalsIgnoreCase("3")) {
                                Intent intent = new Intent(LoginActivity.this, ProviderDashboardActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                LoginActivity.this.startActivity(intent);
                                LoginActivity.this.finish();
                            } else {
                                Intent intent = new Intent(LoginActivity.this, ServiceSeekerHomeActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                LoginActivity.this.startActivity(intent);
                                LoginActivity.this.finish();
                            }

                        }
                    } else {
                        Toast.makeText(LoginActivity.this, "" + jObject.optString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(LoginActivity.this, "Network connection ERROR or ERROR", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Posts the "login" action with the email and password from the sign-in listener plus the
     * stored device token. res starts as null, so a failed call, or the version check below,
     * leaves it null, and onPostExecute then shows the network error toast.
     */
    public class LoginScreen_async extends AsyncTask<Void, Void, Void> {
        String res;

        protected void onPreExecute() {
            super.onPreExecute();
            LoginActivity.this.mDialog = Utils.createDialog(LoginActivity.this);
        }

        protected Void doInBackground(Void[] params) {
            OkHttpClient client = new OkHttpClient();
            FormBody requestBody = (new FormBody.Builder())
                    .add("action", "login")
                    .add("email", LoginActivity.this.email)
                    .add("password", LoginActivity.this.password)
                      .add("device_token", Pref.getValue(LoginActivity.this.getApplicationContext(), Constants.PREF_DEVICE_TOKEN, ""))
                    .add("device", "android").build();
            okhttp3.Request request = (new okhttp3.Request.Builder())
                    .url(Constants.SERVER_URL)
                    .post(requestBody)
                    .build();
            try {
                Response response = client.newCall(request).execute();
                // The body is read only on API level 19 or later. Below that, res stays null even
                // when the request succeeded.
                if (Build.VERSION.SDK_INT >= 19) {
                    this.res = response.body().string();
                }
                Log.d("res", "login response:--> " + res);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            if (isFinishing() || isDestroyed()) return;
            LoginActivity.this.mDialog.dismiss();
            if (res != null && !res.equals("")) {
                try {
                    JSONObject jObject = new JSONObject(res);
                    // getString throws JSONException when status_code is missing. That is caught,
                    // and the user sees no message at all.
                    String status = jObject.getString("status_code");
                    if (status.equals("200")) {
                        JSONObject userObj = jObject.optJSONObject("user");
                        if (userObj != null && !userObj.toString().equals("")) {
                            Pref.setValue(LoginActivity.this, Constants.PREF_USERID, userObj.optString("id"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_FACEBOOK_ID, userObj.optString("facebook_id"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_GOOGLE_ID, userObj.optString("google_id"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_FIRST_NAME, userObj.optString("first_name"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_LAST_NAME, userObj.optString("last_name"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_NAME, userObj.optString("name"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_EMAIL, userObj.optString("email"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_PROFILE_PIC, userObj.optString("profile_pic"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_ABOUT, userObj.optString("about"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_PHONE, userObj.optString("phone"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_TYPE, userObj.optString("type"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_LATI, userObj.optString("latitude"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_LONG, userObj.optString("longitude"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_ROLE, userObj.optString("role"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_HOUR_CHARGES, userObj.optString("daily_hourly_charges"));
                            // Login type "login" marks a password sign-in, as opposed to the "fb"
                            // and "google" values written by the social tasks.
                            Pref.setValue(LoginActivity.this, Constants.PREF_LOGIN_TYPE, "login");
                            Pref.setValue(LoginActivity.this, Constants.PREF_STATUS, userObj.optString("status"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_LAST_LOGIN_TIME, userObj.optString("last_login_time"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_CREATED_AT, userObj.optString("created_at"));
                            Pref.setValue(LoginActivity.this, Constants.PREF_UPDATED_AT, userObj.optString("updated_at"));
                            // The server's address is stored as PREF_LOCATION. LoginWithGoogle and
                            // LoginWithFb later send it as "address" and derive "location" from
                            // it.
                            if (!userObj.optString("address").equals("") && !userObj.optString("address").equals(" ") && !userObj.optString("address").equals("null")) {
                                Pref.setValue(LoginActivity.this, Constants.PREF_LOCATION, userObj.optString("address"));
                            } else {
                                Pref.setValue(LoginActivity.this, Constants.PREF_LOCATION, userObj.optString("address"));
                            }

                            // The role routes as in the social tasks: "3" opens the provider
                            // dashboard, and any other value opens the seeker home, with the back
                            // stack cleared.
                            if (Pref.getValue(LoginActivity.this, Constants.PREF_ROLE, "") != null &&
                                    Pref.getValue(LoginActivity.this,Constants.PREF_ROLE,"").trim().length() > 0 &&
                                    Pref.getValue(LoginActivity.this, Constants.PREF_ROLE, "").equalsIgnoreCase("3")) {
                                Intent intent = new Intent(LoginActivity.this, ProviderDashboardActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                LoginActivity.this.startActivity(intent);
                                LoginActivity.this.finish();
                            } else {
                                Intent intent = new Intent(LoginActivity.this, ServiceSeekerHomeActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                LoginActivity.this.startActivity(intent);
                                LoginActivity.this.finish();
                            }

                        }
                    } else {
                        Toast.makeText(LoginActivity.this, "" + jObject.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(LoginActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Asks the server to handle a forgotten password for the email stored by the forgot dialog's
     * submit listener.
     */
    public class ForgotPassword extends AsyncTask<Void, Void, Void> {
        String res;

        protected void onPreExecute() {
            super.onPreExecute();
            LoginActivity.this.mDialog = Utils.createDialog(LoginActivity.this);
        }

        protected Void doInBackground(Void[] params) {
            OkHttpClient client = new OkHttpClient();
            FormBody requestBody = (new FormBody.Builder())
                    .add("action", "forgot_password")
                    .add("email", LoginActivity.this.email + "").build();
            okhttp3.Request request = (new okhttp3.Request.Builder())
                    .url(Constants.SERVER_URL)
                    .post(requestBody)
                    .build();

            try {
                Response response = client.newCall(request).execute();
                this.res = response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            if (isFinishing() || isDestroyed()) return;
            LoginActivity.this.mDialog.dismiss();
            if (res != null && !res.equals("")) {
                try {
                    JSONObject resObj = new JSONObject(res);
                    String status = resObj.getString("status_code");
                    // A "200" reply closes the forgot dialog held in dialog. Either way, the
                    // server's message is toasted. A missing "status_code" or "message" throws
                    // JSONException, so no toast appears.
                    if (status.equals("200")) {
                        LoginActivity.this.dialog.dismiss();
                        Toast.makeText(LoginActivity.this, "" + resObj.getString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(LoginActivity.this, "" + resObj.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(LoginActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Posts a "check_email" request for the email given as the first execute argument. It then
     * reshapes the dialog from facebook_login_dialog according to the reply's status code.
     */
    public class Checkemail extends AsyncTask<String, Void, String> {
        String res = "";

        protected void onPreExecute() {
            super.onPreExecute();
            LoginActivity.this.mDialog = Utils.createDialog(LoginActivity.this);
        }

        protected String doInBackground(String[] params) {
            OkHttpClient client = new OkHttpClient();
            FormBody requestBody = (new FormBody.Builder())
                    .add("action", "user")
                    .add("passing_value", "check_email")
                    .add("email", params[0] + "").build();
            okhttp3.Request request = (new okhttp3.Request.Builder())
                    .url(Constants.SERVER_URL)
                    .post(requestBody)
                    .build();

            try {
                Response response = client.newCall(request).execute();
                res = response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return res;
        }

        protected void onPostExecute(String s) {
            if (isFinishing() || isDestroyed()) return;
            LoginActivity.this.mDialog.dismiss();
            if (res != null && !res.equals("")) {
                try {
                    JSONObject jObject = new JSONObject(res);
                    String err = jObject.optString("status_code");
                    // "200" hides the profile type options, and "400" shows them. Both disable the
                    // email field, hide sumbittext and show txt_forgot_submit. Any other status
                    // leaves the dialog as facebook_login_dialog built it.
                    if (err.equals("200")) {
                        text_provider.setVisibility(View.GONE);
                        text_seeker.setVisibility(View.GONE);
                        sumbittext.setVisibility(View.GONE);
                        txt_forgot_submit.setVisibility(View.VISIBLE);
                        edt_forgot_email.setEnabled(false);
                    } else if (err.equals("400")) {
                        text_provider.setVisibility(View.VISIBLE);
                        text_seeker.setVisibility(View.VISIBLE);
                        edt_forgot_email.setEnabled(false);
                        sumbittext.setVisibility(View.GONE);
                        txt_forgot_submit.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(LoginActivity.this, "Network connection ERROR or ERROR", Toast.LENGTH_LONG).show();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
