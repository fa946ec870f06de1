/*
 * Shows which email the signed-in provider has linked, or walks them through linking one in an
 * embedded WebView. onCreate sets up the WebView and starts CheckAccountTask, whose reply either
 * fills the email and shows the info panel or loads Constants.stripe_url. Each time a page
 * finishes loading, the WebChromeClient reads its URL: an error description goes to a toast, while
 * a code parameter on a server-matching URL starts FetchDataAccountTask. That task requests the
 * URL with the user id added and shows the returned email. Tapping the logout layout clears
 * cookies and reloads the linking page.
 */
package com.app.constructflowapp.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.constructflowapp.R;
import com.app.constructflowapp.uc.UserTextView;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.Pref;
import com.app.constructflowapp.utils.Utils;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ProviderAccountInfoActivity extends AppCompatActivity {
    ImageView accountback;
    String stripe_ac_number;
    /**
     * Full redirect URL that carried the code; FetchDataAccountTask appends the user id to it and
     * requests it, so it must be set before that task runs.
     */
    String img_weburl;
    private ClipboardManager myClipboard;
    private ClipData myClip;
    RelativeLayout relativeLayout;
    private WebView imgwebview;
    private UserTextView txtcloseweburl;
    String str_message;
    private ImageView imgcopyurl;
    /**
     * Progress dialog shared by CheckAccountTask, clearlogin and the WebChromeClient, which
     * dismisses whichever instance was stored last once a page reaches 100.
     */
    private Dialog mDialog;
    LinearLayout linearinfo;
    private EditText txtemail;
    private UserTextView txtweburl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provider_account_info);

        accountback =  findViewById(R.id.account_back);
        linearinfo = findViewById(R.id.linear_info);
        txtemail = findViewById(R.id.email);
        relativeLayout = findViewById(R.id.logout_lagout);
        imgwebview = findViewById(R.id.img_webview);

        accountback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A plain WebViewClient keeps redirects inside this WebView, so the code and error
        // parameters stay readable through getUrl().
        imgwebview.setWebViewClient(new WebViewClient());

        imgwebview.setInitialScale(1);
        imgwebview.getSettings().setJavaScriptEnabled(true);
        imgwebview.getSettings().setLoadWithOverviewMode(true);
        imgwebview.getSettings().setUseWideViewPort(true);
        imgwebview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        imgwebview.setScrollbarFadingEnabled(false);
        imgwebview.getSettings().setBuiltInZoomControls(true);
        imgwebview.getSettings().setSupportZoom(true);

        imgwebview.getSettings().setDisplayZoomControls(true);
        imgwebview.getSettings().setBuiltInZoomControls (true);
        imgwebview.setFitsSystemWindows(true);
        imgwebview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);

        // Cache and history are dropped on every creation so the linking page starts fresh.
        imgwebview.clearHistory();
        imgwebview.clearCache(true);

        imgwebview.getSettings().setSaveFormData(false);

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearlogin();

            }
        });
        imgwebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                ProviderAccountInfoActivity.this.setTitle("Loading...");
                // Page progress runs from 0 to 100 while the window progress bar takes 0 to 10000,
                // hence the factor of 100.
                ProviderAccountInfoActivity.this.setProgress(progress * 100);
                // Only a fully loaded page is inspected, and mDialog must already exist here,
                // which CheckAccountTask.onPreExecute or clearlogin arranges before any load.
                if(progress == 100) {
                    Log.d("loading url",imgwebview.getUrl());

                    mDialog.dismiss();
                    // The redirect URL carries either an error description or an authorization code
                    if(imgwebview.getUrl().contains("error=")){
                        // 18 is the length of "error_description=", so a URL ending in
                        // "error=x&error_description=denied" yields "denied" for the toast.
                        str_message = imgwebview.getUrl().substring(imgwebview.getUrl().indexOf("error_description=")+18);
                        Toast.makeText(getApplicationContext(),str_message,
                                Toast.LENGTH_LONG).show();
                    }
                    else  if(imgwebview.getUrl().contains("code=") && isServerUrl(imgwebview.getUrl())){
                        // 5 skips "code=", and the substring runs to the end of the URL, so for
                        // "...?code=abc&state=z" the value is "abc&state=z".
                        stripe_ac_number = imgwebview.getUrl().substring(imgwebview.getUrl().indexOf("code=")+5);

                        img_weburl = imgwebview.getUrl();
                        Log.e("image urls",img_weburl);
                            Log.e("ac number==",stripe_ac_number);

                        new ProviderAccountInfoActivity.FetchDataAccountTask().execute("");

                    }
                }

            }
        });  new ProviderAccountInfoActivity.CheckAccountTask().execute("");

    }

    /**
     * Compares only scheme and host, both case-insensitively, against Constants.SERVER_URL; path,
     * port and query are ignored, and a URL without a host or scheme gives false.
     */
    private boolean isServerUrl(String url) {
        Uri target = Uri.parse(url);
        Uri server = Uri.parse(Constants.SERVER_URL);
        return target.getHost() != null && server.getHost() != null
                && target.getHost().equalsIgnoreCase(server.getHost())
                && target.getScheme() != null
                && target.getScheme().equalsIgnoreCase(server.getScheme());
    }

    /**
     * Wipes stored cookies and form data so the linking page asks for a fresh login, then shows
     * the WebView in place of the info panel and reloads Constants.stripe_url.
     */
    private void clearlogin() {
        WebSettings webSettings = imgwebview.getSettings();

        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);

        // API 22 and later use the asynchronous removeAllCookies plus flush, while older releases
        // need a CookieSyncManager session around the removal.
        if (Build.VERSION.SDK_INT >= 22) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager
                    .createInstance(this);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }     mDialog = Utils.createDialog(this);

        // The dialog is created just before this, so the chrome client has one to dismiss when the
        // new load finishes.
        imgwebview.setVisibility(View.VISIBLE);
        linearinfo.setVisibility(View.GONE);
        imgwebview.clearView();
        imgwebview.loadUrl(Constants.stripe_url);

    }

    /**
     * Sends the redirect URL back with the user id and, on success, shows the returned email in
     * place of the WebView.
     */
    private class FetchDataAccountTask extends AsyncTask<String, Void, Void> {
        /**
         * This dialog shadows the activity field, so the task dismisses only its own instance.
         */
        private Dialog mDialog;
        String res;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = Utils.createDialog(ProviderAccountInfoActivity.this);
        }

        @Override
        protected Void doInBackground(String... strings) {

            OkHttpClient client = new OkHttpClient();

            // The redirect URL already has a query string from code=, which is why user_id is
            // joined with "&".
            Request request = new Request.Builder()
                    .url(img_weburl
                            + "&user_id=" + Pref.getValue(ProviderAccountInfoActivity.this, Constants.PREF_USERID, ""))
                    .build();
            try {
                Response response = client.newCall(request).execute();
                res = response.body().string();
                Log.e("response  accounts", res);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            mDialog.dismiss();
            // A failed request leaves res null and the method returns silently.
            if (res != null && !res.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // getString throws JSONException when status_code is missing, which lands in
                    // the catch; any other code shows the server's status text.
                    if (jsonObject.getString("status_code").equals("200")) {
                        JSONObject jsonData = jsonObject.optJSONObject("data");

                        if (jsonData != null && !jsonData.equals("")) {
                            txtemail.setText(""+jsonData.optString("email"));
                            linearinfo.setVisibility(View.VISIBLE);
                            imgwebview.setVisibility(View.GONE);
                        }

                    } else {

                        Toast.makeText(ProviderAccountInfoActivity.this, "" + jsonObject.optString("status"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
         finish();
    }

    /**
     * Asks the server whether this user already has a linked account; it runs once from onCreate
     * and decides which panel is shown first.
     */
    private class CheckAccountTask extends AsyncTask<String, Void, Void> {
        String res;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = Utils.createDialog(ProviderAccountInfoActivity.this);
        }

        @Override
        protected Void doInBackground(String... strings) {

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Each timeout is five minutes, so a stalled connection can keep the progress dialog
            // up that long.
            builder.connectTimeout(5, TimeUnit.MINUTES)
                    .writeTimeout(5, TimeUnit.MINUTES)
                    .readTimeout(5, TimeUnit.MINUTES);

            OkHttpClient client = builder.build();
            RequestBody formBody = new FormBody.Builder()
                    .add("action",  "user")
                    .add("passing_value", "check_account")
                    .add("user_id",Pref.getValue(ProviderAccountInfoActivity.this,Constants.PREF_USERID,""))
                    .build();
            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(formBody)
                     .build();
            try {
                Response response = client.newCall(request).execute();
                res = response.body().string();
                Log.e("Check-Acct-response", res);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            mDialog.dismiss();

            // An empty or null body, including any exception in doInBackground, is reported as a
            // network error.
            if (res == null || res.equals("")) {

                Toast.makeText(getApplicationContext(),"Network Error",Toast.LENGTH_SHORT).show();

            } else {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // optString returns "" for a missing status_code, so a malformed reply falls
                    // into the else branch and opens the linking page.
                    if (jsonObject.optString("status_code").equals("200")) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data!=null && !data.equals("")){
                            txtemail.setText(""+data.optString("email"));
                            linearinfo.setVisibility(View.VISIBLE);
                            imgwebview.setVisibility(View.GONE);
                        }
                    }else {
                        // A new dialog replaces the one just dismissed so the chrome client can
                        // close it once the linking page loads.
                        mDialog = Utils.createDialog(ProviderAccountInfoActivity.this);

                        imgwebview.setVisibility(View.VISIBLE);
                        linearinfo.setVisibility(View.GONE);
                        imgwebview.clearView();
                        imgwebview.loadUrl(Constants.stripe_url);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
