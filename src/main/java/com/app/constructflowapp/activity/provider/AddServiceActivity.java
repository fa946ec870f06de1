/*
 * Lets a provider pick a service category and add a named, described sub-service, and lists the
 * sub-services already held. onCreate starts ServiceList, which fills the category spinner, and
 * SubServiceList, which fills the recycler, while the add button starts AddSubService. These share
 * state: ServicesArray keeps a placeholder at index 0, so spinner position p maps to
 * userImageDatasets index p - 1. service_id is written by the spinner listener and read by the add
 * task, and subServiceDatasets backs the list adapter. The placeholder and the adapter are both
 * set up in onCreate, so they are in place before either task's onPostExecute runs on the main
 * thread.
 */
package com.app.constructflowapp.activity.provider;

import android.app.Dialog;
import android.content.Context;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.adapter.SubserviceListAdapter;
import com.app.constructflowapp.dataset.SubServiceDataset;
import com.app.constructflowapp.dataset.UserImageDataset;
import com.app.constructflowapp.listner.UpdateBookingListner;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.Pref;
import com.app.constructflowapp.utils.Utils;

import java.io.File;
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddServiceActivity extends AppCompatActivity {

    Spinner spn_service;
    ImageView services_back, img_add_subservice;
    EditText edt_subservice_name, edt_subservice_desc;
    LinearLayout add_layout;
    RecyclerView rcy_subservices;
    SubserviceListAdapter subserviceListAdapter;
    ArrayList<UserImageDataset> userImageDatasets = new ArrayList<>();
    ArrayList<String> ServicesArray = new ArrayList<String>();
    /**
     * Backs subserviceListAdapter; both list tasks append to it, and it is never cleared here.
     */
    ArrayList<SubServiceDataset> subServiceDatasets = new ArrayList<>();

    /**
     * Both stay empty until a real category is chosen in the spinner, and are reset to empty when
     * the placeholder is chosen again.
     */
    String service = "", service_id = "";

    /**
     * Reads the EXIF orientation tag of the file at imagePath and turns it into clockwise degrees.
     * For example, ORIENTATION_ROTATE_90 gives 90. Any other value, including undefined or a
     * mirrored orientation, gives 0, and so does any exception while reading the file. The content
     * resolver is told about imageUri before the file is read.
     */
    public static int getCameraPhotoOrientation(Context context, Uri imageUri, String imagePath) {
        int rotate = 0;
        try {
            context.getContentResolver().notifyChange(imageUri, null);
            File imageFile = new File(imagePath);

            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_service);

        add_layout = (LinearLayout) findViewById(R.id.add_layout);
        edt_subservice_name = (EditText) findViewById(R.id.edt_subservice_name);
        edt_subservice_desc = (EditText) findViewById(R.id.edt_subservice_desc);
        services_back = (ImageView) findViewById(R.id.services_back);
        img_add_subservice = (ImageView) findViewById(R.id.img_add_subservice);
        spn_service = (Spinner) findViewById(R.id.spn_service);
        rcy_subservices = (RecyclerView) findViewById(R.id.rcy_subservices);
        rcy_subservices.setNestedScrollingEnabled(false);
        new ServiceList().execute();

        // Added after ServiceList starts but before its onPostExecute can run, so the placeholder
        // is always at index 0 ahead of the category names.
        ServicesArray.add("Type of Service");

        img_add_subservice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming first means a name or description made only of spaces is rejected like
                // an empty one.
                if (edt_subservice_name.getText().toString().trim().length() <= 0) {
                    Toast.makeText(AddServiceActivity.this, "Please enter service name", Toast.LENGTH_SHORT).show();
                } else if (edt_subservice_desc.getText().toString().trim().length() <= 0) {
                    Toast.makeText(AddServiceActivity.this, "Please enter service description", Toast.LENGTH_SHORT).show();
                } else if (service_id == null||service_id.equals("")||service_id.equals(" ")||service_id.equals("null")) {
                    Toast.makeText(AddServiceActivity.this, "Select service type", Toast.LENGTH_SHORT).show();
                } else {
                    // The trimmed name and description reach the task as params[0] and params[1].
                    new AddSubService().execute(edt_subservice_name.getText().toString().trim(), edt_subservice_desc.getText().toString().trim());
                }
            }
        });

        services_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        new SubServiceList().execute();

        setAdapter();
    }

    /**
     * Builds a new adapter over the same subServiceDatasets list each time it is called, with a
     * listener that does nothing. It is called at the end of onCreate and again after each
     * successful add.
     */
    public void setAdapter() {
        subserviceListAdapter = new SubserviceListAdapter(this, subServiceDatasets, "Provider", new UpdateBookingListner() {
            @Override
            public void updateData(int position) {

            }
        });
        final LinearLayoutManager layoutManager = new LinearLayoutManager(AddServiceActivity.this);
        rcy_subservices.setLayoutManager(layoutManager);
        rcy_subservices.setItemAnimator(new DefaultItemAnimator());
        rcy_subservices.setAdapter(subserviceListAdapter);
    }

    /**
     * Loads the categories for the spinner; no progress dialog is shown for this request.
     */
    public class ServiceList extends AsyncTask<Void, Void, Void> {
        Dialog mDialog;
        String res;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            OkHttpClient okHttpClient = new OkHttpClient();
            RequestBody formBody = new FormBody.Builder()
                    .add("action", "service_provider")
                    .add("passing_value", "get_category")
                    .add("user_id", "" + Pref.getValue(AddServiceActivity.this, Constants.PREF_USERID, ""))
                    .build();
            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(formBody).build();

            try {
                Response response = okHttpClient.newCall(request).execute();
                res = response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            if (res != null && !res.equals("")) {
                try {
                    JSONObject jo = new JSONObject(res);
                    if (jo.getString("status_code").equals("200")) {

                        // optJSONArray returns null for a missing get_category key, which leaves
                        // the spinner with only the placeholder.
                        JSONArray jsonArray = jo.optJSONArray("get_category");

                        if (jsonArray != null && !jsonArray.toString().equals("")) {

                            for (int i = 0; i < jsonArray.length(); i++) {

                                UserImageDataset userImageDataset = new UserImageDataset();
                                JSONObject jsonObject = jsonArray.optJSONObject(i);

                                userImageDataset.setId(jsonObject.optString("id"));
                                userImageDataset.setName(jsonObject.optString("name"));
                                userImageDataset.setImage(jsonObject.optString("image"));
                                userImageDataset.setStatus(jsonObject.optString("status"));
                                userImageDataset.setCreated_at(jsonObject.optString("created_at"));
                                userImageDataset.setUpdated_at(jsonObject.optString("updated_at"));

                                // The two lists are appended in step, so category i sits at
                                // spinner position i + 1 because of the placeholder.
                                userImageDatasets.add(userImageDataset);

                                ServicesArray.add(jsonObject.optString("name"));

                            }
                        }

                        // The spinner gets its adapter and listener only on a 200 status. On any
                        // other status it has none, so service_id stays empty and the add button
                        // keeps asking for a service type.
                        ArrayAdapter adapter = new ArrayAdapter(AddServiceActivity.this, R.layout.spinner_textview, ServicesArray);
                        adapter.setDropDownViewResource(R.layout.spinner_dropdown_textview);
                        spn_service.setAdapter(adapter);
                        spn_service.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                                // position 0 is the "Type of Service" placeholder
                                if (spn_service.getSelectedItemPosition() > 0) {
                                    service = spn_service.getSelectedItem().toString();
                                    // Example: position 2 is the second category name, so its id
                                    // is taken from userImageDatasets.get(1).
                                    service_id = userImageDatasets.get(spn_service.getSelectedItemPosition() - 1).getId();
                                } else {
                                    service = "";
                                    service_id = "";
                                }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });

                    } else {
                        // The server's message is shown as is; an absent message shows an empty
                        // toast.
                        Toast.makeText(AddServiceActivity.this, "" + jo.optString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(AddServiceActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends a new sub-service and, on success, appends the server's copy to the list and resets
     * the form.
     */
    public class AddSubService extends AsyncTask<String, Void, Void> {
        Dialog mDialog;
        String res;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = Utils.createDialog(AddServiceActivity.this);
        }

        @Override
        protected Void doInBackground(String... params) {
            OkHttpClient okHttpClient = new OkHttpClient();
            // Charges are always sent as 10 and the image as an empty string; service_id is read
            // from the field when this runs on the worker thread.
            RequestBody formBody = new FormBody.Builder()
                    .add("action", "service_provider")
                    .add("passing_value", "add_service")
                    .add("user_id", "" + Pref.getValue(AddServiceActivity.this, Constants.PREF_USERID, ""))
                    .add("service_category_id", "" + service_id)
                    .add("title", "" + params[0])
                    .add("description", "" + params[1])
                    .add("charges", "10")
                    .add("image", "")
                    .build();
            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(formBody).build();

            try {
                Response response = okHttpClient.newCall(request).execute();
                res = response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            mDialog.dismiss();
            if (res != null && !res.equals("")) {
                try {
                    JSONObject jo = new JSONObject(res);
                    if (jo.getString("status_code").equals("200")) {

                        // When subservice_data is missing, nothing is appended, but the form is
                        // still cleared below.
                        JSONObject jsonObject = jo.optJSONObject("subservice_data");

                        if (jsonObject != null && !jsonObject.toString().equals("")) {

                            SubServiceDataset subServiceDataset = new SubServiceDataset();

                            subServiceDataset.setId(jsonObject.optString("id"));
                            subServiceDataset.setUser_id(jsonObject.optString("user_id"));
                            subServiceDataset.setService_category_id(jsonObject.optString("service_category_id"));
                            subServiceDataset.setTitle(jsonObject.optString("title"));
                            subServiceDataset.setDescription(jsonObject.optString("description"));
                            subServiceDataset.setCharges(jsonObject.optString("charges"));
                            subServiceDataset.setImage(jsonObject.optString("image"));
                            subServiceDataset.setStatus(jsonObject.optString("status"));
                            subServiceDataset.setCreated_at(jsonObject.optString("created_at"));
                            subServiceDataset.setUpdated_at(jsonObject.optString("updated_at"));

                            // setService_category keeps a single category, so each element
                            // overwrites the previous one. With two elements, the second one is
                            // kept.
                            JSONArray jsonService = jsonObject.optJSONArray("service_category");

                            if (jsonService != null && !jsonService.toString().equals("")) {

                                for (int i = 0; i < jsonService.length(); i++) {

                                    JSONObject jsonService_category = jsonService.optJSONObject(i);

                                    UserImageDataset categoryDataset = new UserImageDataset();

                                    categoryDataset.setId(jsonService_category.optString("id"));
                                    categoryDataset.setName(jsonService_category.optString("name"));
                                    categoryDataset.setImage(jsonService_category.optString("image"));
                                    categoryDataset.setStatus(jsonService_category.optString("status"));
                                    categoryDataset.setCreated_at(jsonService_category.optString("created_at"));
                                    categoryDataset.setUpdated_at(jsonService_category.optString("updated_at"));

                                    subServiceDataset.setService_category(categoryDataset);
                                }
                            }

                            subServiceDatasets.add(subServiceDataset);
                        }

                        // Rebinds the list with a fresh adapter instead of notifying the existing
                        // one. setSelection(0) fires onItemSelected for the placeholder, which
                        // clears service and service_id before the next add.
                        setAdapter();
                        edt_subservice_name.setText("");
                        edt_subservice_desc.setText("");
                        spn_service.setSelection(0);

                    } else {

                        // Input fields are kept on a failed add so the user can retry.
                        Toast.makeText(AddServiceActivity.this, "" + jo.optString("message"), Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(AddServiceActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads the sub-services already held for the stored user id, using the seeker action with
     * get_service_list.
     */
    public class SubServiceList extends AsyncTask<Void, Void, Void> {
        Dialog mDialog;
        String res;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = Utils.createDialog(AddServiceActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            OkHttpClient okHttpClient = new OkHttpClient();
            RequestBody formBody = new FormBody.Builder()
                    .add("action", "seeker")
                    .add("passing_value", "get_service_list")
                    .add("user_id", "" + Pref.getValue(AddServiceActivity.this, Constants.PREF_USERID, ""))
                    .build();
            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(formBody).build();

            try {
                Response response = okHttpClient.newCall(request).execute();
                res = response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            // Dismissed before parsing, so the dialog closes on every path, including a parse
            // failure.
            mDialog.dismiss();
            if (res != null && !res.equals("")) {
                try {
                    JSONObject jo = new JSONObject(res);
                    if (jo.getString("status_code").equals("200")) {

                        // A missing subservice_list key skips the loop, and the list stays as it
                        // was before the adapter is notified.
                        JSONArray jsonArray = jo.optJSONArray("subservice_list");

                        if (jsonArray != null && !jsonArray.toString().equals("")) {

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.optJSONObject(i);

                                SubServiceDataset subServiceDataset = new SubServiceDataset();

                                subServiceDataset.setId(jsonObject.optString("id"));
                                subServiceDataset.setUser_id(jsonObject.optString("user_id"));
                                subServiceDataset.setService_category_id(jsonObject.optString("service_category_id"));
                                subServiceDataset.setTitle(jsonObject.optString("title"));
                                subServiceDataset.setDescription(jsonObject.optString("description"));
                                subServiceDataset.setCharges(jsonObject.optString("charges"));
                                subServiceDataset.setImage(jsonObject.optString("image"));
                                subServiceDataset.setStatus(jsonObject.optString("status"));
                                subServiceDataset.setCreated_at(jsonObject.optString("created_at"));
                                subServiceDataset.setUpdated_at(jsonObject.optString("updated_at"));

                                JSONArray jsonService = jsonObject.optJSONArray("service_category");

                                if (jsonService != null && !jsonService.toString().equals("")) {

                                    for (int j = 0; j < jsonService.length(); j++) {

                                        JSONObject jsonService_category = jsonService.optJSONObject(j);

                                        UserImageDataset categoryDataset = new UserImageDataset();

                                        categoryDataset.setId(jsonService_category.optString("id"));
                                        categoryDataset.setName(jsonService_category.optString("name"));
                                        categoryDataset.setImage(jsonService_category.optString("image"));
                                        categoryDataset.setStatus(jsonService_category.optString("status"));
                                        categoryDataset.setCreated_at(jsonService_category.optString("created_at"));
                                        categoryDataset.setUpdated_at(jsonService_category.optString("updated_at"));

                                        // As in AddSubService, only the last element of
                                        // service_category remains on the sub-service.
                                        subServiceDataset.setService_category(categoryDataset);
                                    }
                                }

                                subServiceDatasets.add(subServiceDataset);

                            }

                        }

                        // subserviceListAdapter is not null here because setAdapter ran at the end
                        // of onCreate before this callback could be delivered.
                        subserviceListAdapter.notifyDataSetChanged();

                    } else {

                        // The No service found. reply is the empty case and is passed over
                        // silently; any other failure message is shown.
                        if (!jo.optString("message").equals("No service found.")) {
                            Toast.makeText(AddServiceActivity.this, "" + jo.optString("message"), Toast.LENGTH_SHORT).show();
                        }

                    }

                } catch (JSONException e) {
                    // A malformed response adds nothing to the list and shows no message.
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(AddServiceActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
