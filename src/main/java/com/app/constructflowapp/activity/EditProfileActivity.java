package com.app.constructflowapp.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.app.constructflowapp.R;
import com.app.constructflowapp.dataset.UserDataSet;
import com.app.constructflowapp.dataset.provider.ProviderTypeVo;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.CurrentLocation;
import com.app.constructflowapp.utils.Pref;
import com.app.constructflowapp.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.textfield.TextInputLayout;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the signed-in user's profile. Caller data comes in through intent extras, "from" selects
 * the provider or seeker form, and on success the server's values go back through setResult.
 */
public class EditProfileActivity  extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    ImageView editback;
    boolean isupdate = false;
    RelativeLayout savelayout;
    LinearLayout password_layout;
    ImageView current_location;
    EditText retyenewpasstext, newpasswordtext, oldpasstext, phonetext, emailtext, about_text;
    UserDataSet userDataset;
    String name, about, email, address, earning, rating, phone, profile_pic,from;
    Uri editedImageUri;
    View about_view,view_provider_type;
    TextInputLayout ti_about;
    RelativeLayout rl_provider_type;
    LatLng mLatLng;
    private FusedLocationProviderClient fusedLocationClient;
    AutoCompleteTextView txtprolocation;
    EditText txtproname;
    CircleImageView imgprofile;
    private Context context;
    private Dialog mDialog;
    CurrentLocation currentLocation;
    int GPSoff = 0;
    double location_lati = 0.0;
    double location_long = 0.0;
    boolean iscurrentLocation = false;
    private String imageurl = "";
    private ArrayList<String> termsList = null;
    private ArrayList<String> placeID = null;
    ImageView editimage;
    File mediaFile;
    private String picturePath = "";
    ArrayList<ProviderTypeVo> providerTypeList = new ArrayList<>();
    Spinner spn_service;
    /**
     * Replaced by the "type_id" extra for providers and sent as provider_type_id.
     */
    private String selectedProviderType="0";
    /**
     * Position 0 of the spinner holds the "Provider Type" placeholder, so spinner position p
     * matches providerTypeList index p - 1.
     */
    ArrayList<String> ServicesArray = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_profile);

        userDataset = new UserDataSet();
        context = EditProfileActivity.this;
        currentLocation = new CurrentLocation(EditProfileActivity.this);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        savelayout=(RelativeLayout)findViewById(R.id.save_layout);
        ti_about=(TextInputLayout)findViewById(R.id.ti_about);
        password_layout=(LinearLayout)findViewById(R.id.password_layout);
        retyenewpasstext=(EditText) findViewById(R.id.retye_newpass_text);
        newpasswordtext=(EditText) findViewById(R.id.new_password_text);
        oldpasstext=(EditText) findViewById(R.id.old_pass_text);
        phonetext=(EditText) findViewById(R.id.phone_text);
        emailtext=(EditText) findViewById(R.id.email_text);
        txtprolocation =(AutoCompleteTextView)findViewById(R.id.txt_pro_location);
        txtproname =(EditText) findViewById(R.id.txt_pro_name);
        about_text =(EditText) findViewById(R.id.about_text);
        editimage =(ImageView) findViewById(R.id.edit_image);
        current_location =(ImageView) findViewById(R.id.current_location);
        about_view=(View)findViewById(R.id.about_view);
        view_provider_type=(View) findViewById(R.id.view_provider_type);
        rl_provider_type=(RelativeLayout) findViewById(R.id.rl_provider_type);
        spn_service=(Spinner) findViewById(R.id.spn_service);
        imgprofile =(CircleImageView) findViewById(R.id.img_profile);
        editback=(ImageView) findViewById(R.id.edit_back);

        name=getIntent().getStringExtra("name");
        about=getIntent().getStringExtra("about");
        email=getIntent().getStringExtra("email");
        address=getIntent().getStringExtra("address");
        earning=getIntent().getStringExtra("earning");
        rating=getIntent().getStringExtra("rating");
        phone=getIntent().getStringExtra("phone");
        profile_pic=getIntent().getStringExtra("profile_pic");
        from=getIntent().getStringExtra("from");

        txtproname.setText(Utils.toTitleCase(name));

        // The text "null" is shown as an empty about field.
        if (about.equals("null")){
            about_text.setText("");
        }else {
            about_text.setText(about);
        }

        emailtext.setText(email);
        txtprolocation.setText(address);


        // Password fields are shown only when the stored login type is "login".
        if (Pref.getValue(context, Constants.PREF_LOGIN_TYPE, "").equalsIgnoreCase("login")){
            password_layout.setVisibility(View.VISIBLE);
        }else {
            password_layout.setVisibility(View.GONE);
        }

        // A phone that is null, empty, a single space or the text "null" is left blank.
        if (phone != null && !phone.equals("") && !phone.equals(" ")&& !phone.equals("null")) {
            phonetext.setText(phone);
        }

        if (from.equalsIgnoreCase("provider")){
            about_text.setVisibility(View.VISIBLE);
            about_view.setVisibility(View.VISIBLE);
            ti_about.setVisibility(View.VISIBLE);

            rl_provider_type.setVisibility(View.VISIBLE);
            view_provider_type.setVisibility(View.VISIBLE);
            selectedProviderType=getIntent().getStringExtra("type_id");
            // The placeholder is added before the fetch starts, so it stays at position 0 ahead of
            // the loaded names.
            ServicesArray.add("Provider Type");
            new getProviderType().execute();
        }else {
            about_text.setVisibility(View.GONE);
            about_view.setVisibility(View.GONE);
            ti_about.setVisibility(View.GONE);

            rl_provider_type.setVisibility(View.GONE);
            view_provider_type.setVisibility(View.GONE);
        }

        oldpasstext.setTransformationMethod(new PasswordTransformationMethod());
        newpasswordtext.setTransformationMethod(new PasswordTransformationMethod());
        retyenewpasstext.setTransformationMethod(new PasswordTransformationMethod());

        // The stored picture name is appended to IMAGE_URL to form the image address.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("profile_pic"))) {
            Utils.setProfileImage(imgprofile, Constants.IMAGE_URL+getIntent().getStringExtra("profile_pic"));
        }
        editback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns server values only after a successful save. This result carries name,
                // about, email, address, phone and profile_pic.
                if (isupdate) {
                    Intent i = new Intent();
                    i.putExtra("name", userDataset.getName());
                    i.putExtra("about", userDataset.getAbout());
                    i.putExtra("email", userDataset.getEmail());
                    i.putExtra("address", userDataset.getAddress());
                    i.putExtra("phone", userDataset.getPhone());
                    i.putExtra("profile_pic", userDataset.getProfile_pic());
                    setResult(RESULT_OK, i);
                    finish();
                } else {
                    finish();
                }
            }
        });
        savelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every save re-encodes whatever picture is shown, changed or not. The cast
                // requires the view to hold a BitmapDrawable at this point.
                Bitmap bitmap = ((BitmapDrawable) imgprofile.getDrawable()).getBitmap();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so Android ignores the quality value 90 here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, baos);
                byte[] vehicle = baos.toByteArray();
                imageurl = new Base64().encode(vehicle);
                imageurl = Utils.resizeBase64Image(imageurl);

                // Checks run in this order: name, then phone (only if anything was typed), then
                // the password group (only if an old password was typed). The first failing field
                // gets the error and focus, and nothing is sent.
                if (txtproname.getText().toString().trim().length() <= 0) {
                    txtproname.setError("Please enter name");
                    txtproname.requestFocus();
                }
                else if (phonetext.getText().toString().length() > 0) {
                    // A phone number is rejected when its trimmed length is 9 or less, so
                    // "987654321" fails and "9876543210" passes. Text made only of spaces enters
                    // this branch and is rejected, because it trims to length 0.
                    if (phonetext.getText().toString().trim().length() <= 9) {
                        phonetext.setError("Please enter valid Phone number");
                        phonetext.requestFocus();
                    }
                    else if (oldpasstext.getText().toString().length() > 0) {
                        if (newpasswordtext.getText().toString().trim().length() <= 0) {
                            newpasswordtext.setError("Please enter new password");
                            newpasswordtext.requestFocus();
                        }
                        else if (newpasswordtext.getText().toString().trim().length() <= 5) {
                            newpasswordtext.setError("Password must be 6 characters");
                            newpasswordtext.requestFocus();
                        }
                        else if (newpasswordtext.getText().toString().contains(" ")) {
                            newpasswordtext.setError("Space is not allowed");
                            newpasswordtext.requestFocus();
                        }
                        else if (retyenewpasstext.getText().toString().trim().length() <= 0) {
                            retyenewpasstext.setError("Please enter re-type password");
                            retyenewpasstext.requestFocus();
                        }
                        else if (!retyenewpasstext.getText().toString().equals(newpasswordtext.getText().toString())) {
                            retyenewpasstext.setError("Password mismatched");
                            retyenewpasstext.requestFocus();
                        }
                        else {
                            new editProfile().execute();
                        }
                    }
                    else {
                        new editProfile().execute();
                    }
                }
                else {
                    // Same password rules as the branch above, for the case where no phone number
                    // was entered.
                    if (oldpasstext.getText().toString().length() > 0) {
                        if (newpasswordtext.getText().toString().trim().length() <= 0) {
                            newpasswordtext.setError("Please enter new password");
                            newpasswordtext.requestFocus();
                        }
                        else if (newpasswordtext.getText().toString().trim().length() <= 5) {
                            newpasswordtext.setError("Password must be 6 characters");
                            newpasswordtext.requestFocus();
                        }
                        else if (newpasswordtext.getText().toString().contains(" ")) {
                            newpasswordtext.setError("Space is not allowed");
                            newpasswordtext.requestFocus();
                        }
                        else if (retyenewpasstext.getText().toString().trim().length() <= 0) {
                            retyenewpasstext.setError("Please enter re-type password");
                            retyenewpasstext.requestFocus();
                        }
                        else if (!retyenewpasstext.getText().toString().equals(newpasswordtext.getText().toString())) {
                            retyenewpasstext.setError("Password mismatched");
                            retyenewpasstext.requestFocus();
                        }
                        else {
                            new editProfile().execute();
                        }
                    }
                    else {
                        new editProfile().execute();
                    }
                }

            }
        });
        editimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The crop result comes back to onActivityResult with
                // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.activity()
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(EditProfileActivity.this);
            }
        });
        txtprolocation.setAdapter(new GooglePlacesAutocompleteAdapter(context, R.layout.spinner_dropdown_textview));
        // With a threshold of 1, a Places request is filtered after each typed character.
        txtprolocation.setThreshold(1);
        txtprolocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A picked suggestion is typed address text, not the device position.
                iscurrentLocation = false;
            }
        });
        current_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When neither location permission is granted, the tap does nothing. No permission
                // is requested here.
                if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                fusedLocationClient.getLastLocation()
                        .addOnSuccessListener(EditProfileActivity.this, new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {
                                // Got last known location. In some rare situations this can be null.
                                if (location != null) {
                                    mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                                    Log.e(getClass().getSimpleName(), "---mLatLng.latitude---" + mLatLng.latitude);
                                    Log.e(getClass().getSimpleName(), "---mLatLng.longitude---" + mLatLng.longitude);
                                    txtprolocation.setText(currentLocation.getAddress(mLatLng.latitude, mLatLng.longitude));
                                    location_lati = mLatLng.latitude;
                                    location_long = mLatLng.longitude;
                                    iscurrentLocation = true;
                                }
                            }
                        });
            }
        });
    }
    /**
     * Offers camera (request 400) or gallery (request 1000). Both SDK branches build the same
     * dialog.
     */
    private void selectImage() {
        final CharSequence[] options = {"Capture Image", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        builder.setTitle("Select Picture");
        builder.setCancelable(false);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Capture Image")) {

                    captureImage();

                } else if (options[item].equals("Choose from Gallery")) {


                    Intent takePicture = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(takePicture, 1000);

                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }
    private void captureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 500 is the only type getOutputMediaFile accepts. For any other type, or when the folder
        // cannot be made, the URI is null.
        editedImageUri = getOutputMediaFileUri(500);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, editedImageUri);

        startActivityForResult(intent, 400);
    }

    private Uri getOutputMediaFileUri(int type) {
        File file = getOutputMediaFile(type);
        // The authority string must match the app's FileProvider declaration, or getUriForFile
        // throws.
        return file != null ? FileProvider.getUriForFile(EditProfileActivity.this, "com.app.constructflowapp.fileprovider", file) : null;
    }

    /**
     * Returns null when the picture folder cannot be created or the type is not 500.
     */
    private File getOutputMediaFile(int type) {

        File pictureStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), Constants.IMAGE_DIRECTORY_NAME);

        if (!pictureStorageDir.exists()) {
            if (!pictureStorageDir.mkdirs()) {
                return null;
            }
        }

        // Files are named IMG_yyyyMMdd_HHmmss.jpg, so two captures in the same second get the same
        // name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

        if (type == 500) {
            mediaFile = new File(pictureStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
            Log.e("picture file-camera", "" + mediaFile);
            return mediaFile;
        }


        return null;
    }
    private void previewCapturedImage() {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at 1/8 width and height. For example, a 4000x3000 photo becomes 500x375,
            // which is 1/64 of the pixels.
            options.inSampleSize = 8;
            //inageoriantation
            rotateImage(mediaFile.getAbsolutePath());
            picturePath = mediaFile.getAbsolutePath();
            final Bitmap bitmap = BitmapFactory.decodeFile(picturePath,
                    options);
            imgprofile.setImageBitmap(bitmap);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1 is the location settings resolution, 101 is the return from system
        // settings, and 400 is the camera. Crop results are handled after the switch.
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case RESULT_OK:
                        Log.i("MainActivity", "User agreed to make required location settings changes.");
                        break;
                    case RESULT_CANCELED:
                        Log.i("MainActivity", "User chose not to make required location settings changes.");
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("GPS Disabled");
                        builder.setMessage("Gps is still disabled, app may be misbehave due to this, Please turn on GPS from settings");
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                        break;
                }
                break;
            case 101:
                try {

                    // A LOCATION_MODE of 0 means location is off. If the setting cannot be read,
                    // GPSoff keeps its earlier value, which starts at 0, and the dialog is shown.
                    GPSoff = Settings.Secure.getInt(getContentResolver(),
                            Settings.Secure.LOCATION_MODE);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }

                if (GPSoff == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("GPS Disabled");
                    builder.setMessage("Gps is still disabled, app may be misbehave due to this, Please turn on GPS from settings");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
                // falls through
            case 400:
                if (resultCode == RESULT_OK) {
                    if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                        CropImage.ActivityResult result = CropImage.getActivityResult(data);

                        if (resultCode == RESULT_OK) {
                            Uri resultUri = result.getUri();
                            editedImageUri = resultUri;
                            imgprofile.setImageURI(editedImageUri);
                            picturePath=editedImageUri.getPath();

                        } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                            Exception error = result.getError();
                        }
                    } else if (requestCode == 2 && data != null) {
                        // Let's read picked image data - its URI
                        editedImageUri = data.getData();
                        // Let's read picked image path using content resolver
                        String[] filePath = {MediaStore.Images.Media.DATA};
                        // Reads the file path of the picked image from the DATA column, then
                        // rotates that file on disk before decoding it for display.
                        Cursor cursor = getContentResolver().query(editedImageUri, filePath, null, null, null);
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePath[0]);

                        try {
                            String imagepath = cursor.getString(columnIndex);
                            //inageoriantation
                            rotateImage(imagepath);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        picturePath = cursor.getString(columnIndex);
                        cursor.close();

                        final Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                        imgprofile.setImageBitmap(bitmap);
                    }
                }


                break;
        }


        // Crop results are handled here whatever the switch did. Glide then replaces the bitmap
        // just set with a circle-cropped load of the same URI.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result1 = CropImage.getActivityResult(data);

            if (resultCode == RESULT_OK) {
                Uri resultUri = result1.getUri();
                editedImageUri = resultUri;
                picturePath=editedImageUri.getPath();
                imgprofile.setImageBitmap(result1.getBitmap());
                RequestOptions option = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.user)
                        .error(R.drawable.user)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);
                try {
                    Glide.with(this)
                            .load(result1.getUri())
                            .apply(option.circleCrop())
                            .into(imgprofile);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("getPath", "path: $profileFile");
            }
        }
    }

    /**
     * Runs a blocking HTTP request to the Places autocomplete service. It returns null on a URL or
     * IO error. On a JSON error it returns whatever predictions were added before the error.
     */
    public ArrayList<String> autocomplete(String input) {
        HttpURLConnection conn = null;
        String PLACES_API_BASE = Constants.PLACES_API_BASE;
        String TYPE_AUTOCOMPLETE = "/autocomplete";
        String OUT_JSON = "/json";
        StringBuilder jsonResults = new StringBuilder();
        ArrayList<String> resultList = null;
        try {
            StringBuilder sb = new StringBuilder(PLACES_API_BASE + TYPE_AUTOCOMPLETE + OUT_JSON);
            sb.append("?key=" + getResources().getString(R.string.google_maps_key));
            // The input is URL-encoded as UTF-8, so "New York" is sent as "New+York".
            sb.append("&input=" + URLEncoder.encode(input, "utf8"));

            URL url = new URL(sb.toString());
            // Only the base URL is printed, without the key or the input.
            System.out.println("URL: " + PLACES_API_BASE + TYPE_AUTOCOMPLETE + OUT_JSON);
            conn = (HttpURLConnection) url.openConnection();
            InputStreamReader in = new InputStreamReader(conn.getInputStream());

            // Load the results into a StringBuilder
            int read;
            char[] buff = new char[1024];
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }
        } catch (MalformedURLException e) {
            return resultList;
        } catch (IOException e) {
            return resultList;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        try {
            // Create a JSON object hierarchy from the results
            if (placeID == null) {
                placeID = new ArrayList<>();
            } else {
                placeID.clear();
            }
            JSONObject jsonObj = new JSONObject(jsonResults.toString());
            JSONArray predsJsonArray = jsonObj.optJSONArray("predictions");
            JSONArray termsJsonArray;
            // Extract the Place descriptions from the results
            resultList = new ArrayList<String>(predsJsonArray.length());
            termsList = new ArrayList<>();
            // resultList, placeID and termsList grow together, so index i in each refers to the
            // same prediction.
            for (int i = 0; i < predsJsonArray.length(); i++) {
                System.out.println(predsJsonArray.optJSONObject(i).getString("description"));
                System.out.println("============================================================");
                resultList.add(predsJsonArray.optJSONObject(i).getString("description"));
                placeID.add(predsJsonArray.optJSONObject(i).getString("place_id"));
                termsJsonArray = predsJsonArray.optJSONObject(i).optJSONArray("terms");
                System.out.println("termsJsonArray:::::::" + termsJsonArray);
                // Keeps the last term's value. For terms [a, b, c], len is 2 and "c" is stored.
                int len= termsJsonArray.length()-1;
                System.out.println("lenght:::::::" + len);
                termsList.add(termsJsonArray.optJSONObject(len).getString("value"));

                System.out.println("termsList:::::::::::" + termsList);
            }
        } catch (JSONException e) {
        }

        return resultList;
    }
    /**
     * Each filter run replaces resultList. The list shows no rows while resultList is null.
     */
    class GooglePlacesAutocompleteAdapter extends ArrayAdapter implements Filterable {
        private ArrayList<String> resultList;

        public GooglePlacesAutocompleteAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
        }

        @Override
        public int getCount() {
            return resultList != null ? resultList.size() : 0;
        }

        @Override
        public String getItem(int index) {
            return resultList.get(index);
        }

        @Override
        public Filter getFilter() {
            Filter filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    if (constraint != null) {
                        System.out.println("Text:::::::::::" + constraint.toString());
                        // Filter.performFiltering runs on a worker thread, so the blocking network
                        // call in autocomplete is made off the UI thread.
                        ArrayList<String> found = autocomplete(constraint.toString());

                        // Assign the data to the FilterResults; the adapter takes them over on
                        // the UI thread in publishResults, where its list is read.
                        filterResults.values = found;
                        filterResults.count = found != null ? found.size() : 0;
                    }
                    return filterResults;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {

                    resultList = results != null ? (ArrayList<String>) results.values : null;
                    if (results != null && results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        // An empty or failed lookup invalidates the list so the dropdown closes.
                        notifyDataSetInvalidated();
                    }
                }
            };
            return filter;
        }
    }

    /**
     * Reads the EXIF-based orientation, rotates the full image about its centre and overwrites the
     * same file as JPEG at quality 100. The file is rewritten even when the orientation is 0.
     */
    public void rotateImage(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // read only the image bounds
        options.inJustDecodeBounds = true;
        // Only fills options.outWidth and outHeight, which are used as the crop size below. The
        // full decode follows separately.
        BitmapFactory.decodeFile(path, options);

        BitmapFactory.Options options1 = new BitmapFactory.Options();
        final Bitmap bitmap = BitmapFactory.decodeFile(path, options1);

        int orientation = ProviderAddServiceActivity.getCameraPhotoOrientation(context, Uri.parse(path), path);

        Matrix matrix = new Matrix();
        // The rotation is in degrees. For 90 degrees, a 4000x3000 image is saved as 3000x4000,
        // because createBitmap applies the matrix to the output size.
        matrix.postRotate(orientation, bitmap.getWidth() / 2.0F, bitmap.getHeight() / 2.0F);
        Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, options.outWidth, options.outHeight, matrix, true);

        FileOutputStream out = new FileOutputStream(path);
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.flush();
        out.close();
    }

    @Override
    public void onBackPressed() {

        Intent i = new Intent();
        // After a save, earning and rating come from the server data as well.
        if (isupdate) {
            i.putExtra("name", userDataset.getName());
            i.putExtra("about", userDataset.getAbout());
            i.putExtra("email", userDataset.getEmail());
            i.putExtra("address", userDataset.getAddress());
            i.putExtra("earning", userDataset.getTotal_earning());
            i.putExtra("rating", userDataset.getAvarage_rating());
            i.putExtra("phone", userDataset.getPhone());
            i.putExtra("profile_pic", userDataset.getProfile_pic());
            setResult(RESULT_OK, i);
            super.onBackPressed();
        } else {
            i.putExtra("name", name);
            i.putExtra("about", about);
            i.putExtra("email", email);
            i.putExtra("address", address);
            i.putExtra("earning", earning);
            i.putExtra("rating", rating);
            i.putExtra("phone", phone);
            i.putExtra("profile_pic", profile_pic);
            super.onBackPressed();
        }

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    //--------------------------------------------------------------------------------------------------------------------------------Provider type
    public class getProviderType extends AsyncTask<Void, Void, Void> {

        String res;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog= Utils.createDialog(EditProfileActivity.this);
        }
        @Override
        protected Void doInBackground(Void... params_info) {

            OkHttpClient client = new OkHttpClient();

            RequestBody formBody = new FormBody.Builder()
                    .add("action", "service_provider")
                    .add("passing_value", "get_provider_type")
                    .add("user_id", "" + Pref.getValue(EditProfileActivity.this, Constants.PREF_USERID, ""))
                    .build();
            Request request = new Request.Builder().
                    url(Constants.SERVER_URL).
                    post(formBody)
                    .build();
            try {
                Response response = client.newCall(request).execute();
                // On any exception res stays null, and onPostExecute shows the network error
                // toast.
                res = response.body().string();
                Log.d("res", "profile: " + res);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (isFinishing() || isDestroyed()) return;
            mDialog.dismiss();
            if (res != null && !res.equals("")) {
                try {
                    JSONObject object = new JSONObject(res);

                    // status_code is compared as the string "200", not as a number.
                    if (object.getString("status_code").equals("200")) {
                        JSONArray array = object.optJSONArray("provider_type");
                        if (array != null && !array.equals("")) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.optJSONObject(i);
                                ProviderTypeVo vo = new ProviderTypeVo();
                                vo.setId(obj.optString("id"));
                                vo.setName(obj.optString("name"));
                                vo.setStatus(obj.optString("status"));
                                vo.setCreated_at(obj.optString("created_at"));
                                vo.setUpdated_at(obj.optString("updated_at"));
                                providerTypeList.add(vo);
                                ServicesArray.add(vo.getName());
                            }
                            ArrayAdapter<String> adapter;
                            adapter = new ArrayAdapter<String>(EditProfileActivity.this, R.layout.spinner_textview_provider_type, ServicesArray);
                            adapter.setDropDownViewResource(R.layout.spinner_dropdown_textview);
                            spn_service.setAdapter(adapter);
                            // An empty or "null" type id falls back to the first type returned by
                            // the server.
                            if (selectedProviderType.equals("")|| selectedProviderType.equals("null")){
                                selectedProviderType=providerTypeList.get(0).getId();
                            }
                            for (int i=0;i<providerTypeList.size();i++){
                                if (providerTypeList.get(i).getId().equals(selectedProviderType)){
                                    // Shifted by one for the placeholder. For example, the type at
                                    // list index 2 is shown at spinner position 3.
                                    spn_service.setSelection((i+1));
                                }
                            }
                            spn_service.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Choosing the placeholder moves the spinner back to the
                                    // current type, so selectedProviderType keeps a real id.
                                    if (spn_service.getSelectedItemPosition() > 0) {
                                        selectedProviderType = providerTypeList.get(spn_service.getSelectedItemPosition() - 1).getId();
                                    }
                                    else {
                                        for (int i=0;i<providerTypeList.size();i++){
                                            if (providerTypeList.get(i).getId().equals(selectedProviderType)){
                                                spn_service.setSelection((i+1));
                                            }
                                        }
                                    }
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else {
                Toast.makeText(EditProfileActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            }
        }

    }
    //--------------------------------------------------------------------------------------------------------------------------------Provider type

    //--------------------------------------------------------------------------------------------------------------------------------Edit_profile
    public class editProfile extends AsyncTask<Void, Void, Void> {

        String res;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Closes any progress dialog still showing, so only one is shown.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = Utils.createDialog(context);
        }
        @Override
        protected Void doInBackground(Void... params_info) {

            OkHttpClient client = new OkHttpClient();
            RequestBody formBody ;
            // Providers use a different passing_value and also send about and provider_type_id.
            // Seekers send neither.
            if (from.equalsIgnoreCase("provider")){
                formBody = new FormBody.Builder()
                        .add("action", "user")
                        .add("passing_value", "edit_profile_service_provider")
                        .add("user_id", "" + Pref.getValue(context, Constants.PREF_USERID, ""))
                        .add("name", "" + txtproname.getText().toString().trim())
                        .add("phone", "" + phonetext.getText().toString().trim())
                        .add("profile_pic", "" + imageurl)
                        .add("address", "" + txtprolocation.getText().toString().trim())
                        .add("location", "" + Utils.getLocationFromAddress(txtprolocation.getText().toString().trim(),context))
                        .add("about", "" + about_text.getText().toString().trim())
                        .add("old_password", "" + oldpasstext.getText().toString().trim())
                        .add("new_password", "" + newpasswordtext.getText().toString().trim())
                        .add("provider_type_id", ""+selectedProviderType)
                        .build();
            }
            else {
                formBody = new FormBody.Builder()
                        .add("action", "user")
                        .add("passing_value", "edit_profile_service_seeker")
                        .add("user_id", "" + Pref.getValue(context, Constants.PREF_USERID, ""))
                        .add("name", "" + txtproname.getText().toString().trim())
                        .add("phone", "" + phonetext.getText().toString().trim())
                        .add("profile_pic", "" + imageurl)
                        .add("address", "" + txtprolocation.getText().toString().trim())
                        .add("location", "" + Utils.getLocationFromAddress(txtprolocation.getText().toString().trim(),context))
                        .add("old_password", "" + oldpasstext.getText().toString().trim())
                        .add("new_password", "" + newpasswordtext.getText().toString().trim())
                        .build();
            }
            Request request = new Request.Builder().
                    url(Constants.SERVER_URL).
                    post(formBody)
                    .build();
            try {
                Response response = client.newCall(request).execute();
                res = response.body().string();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (isFinishing() || isDestroyed()) return;
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            if (res != null && !res.equals("")) {
                try {
                    JSONObject object = new JSONObject(res);
                    // isupdate is set before "data" is read. Back navigation therefore returns
                    // userDataset fields even when "data" is absent.
                    if (object.getString("status_code").equals("200")) {
                        Toast.makeText(context, "Profile updated sucessfully", Toast.LENGTH_SHORT).show();
                        isupdate = true;
                        JSONObject obj = object.optJSONObject("data");
                        if (obj != null && !obj.equals("")) {

                            userDataset.setId(obj.optString("id"));
                            userDataset.setFacebook_id(obj.optString("facebook_id"));
                            userDataset.setGoogle_id(obj.optString("google_id"));
                            userDataset.setEmail(obj.optString("email"));
                            userDataset.setName(obj.optString("name"));
                            userDataset.setEmail(obj.optString("email"));
                            userDataset.setProfile_pic(obj.optString("profile_pic"));
                            userDataset.setAbout(obj.optString("about"));
                            userDataset.setPhone(obj.optString("phone"));
                            userDataset.setType(obj.optString("type"));
                            userDataset.setLatitude(obj.optString("latitude"));
                            userDataset.setLongitude(obj.optString("longitude"));
                            userDataset.setRole(obj.optString("role"));
                            userDataset.setDaily_hourly_charges(obj.optString("daily_hourly_charges"));
                            userDataset.setStatus(obj.optString("status"));
                            userDataset.setLast_login_time(obj.optString("last_login_time"));
                            userDataset.setCreated_at(obj.optString("created_at"));
                            userDataset.setUpdated_at(obj.optString("updated_at"));
                            userDataset.setAvarage_rating(obj.optString("avarage_rating"));
                            userDataset.setAverage_rating(obj.optString("average_rating"));
                            userDataset.setTotal_earning(obj.optString("total_earning"));
                            userDataset.setService(obj.optString("service"));

                            // An address that is empty, a single space or the text "null" is
                            // replaced by the saved PREF_LOCATION value.
                            if (obj.optString("address") != null && !obj.optString("address").equals("") && !obj.optString("address").equals(" ") && !obj.optString("address").equals("null")) {
                                userDataset.setAddress(obj.optString("address"));
                            } else {
                                userDataset.setAddress(Pref.getValue(context, Constants.PREF_LOCATION, ""));
                            }
                            JSONObject obj_provider = obj.optJSONObject("provider_type_info");
                            if (obj_provider != null && !obj_provider.equals("")){
                                ProviderTypeVo vo = new ProviderTypeVo();
                                vo.setId(obj_provider.optString("id"));
                                vo.setName(obj_provider.optString("name"));
                                vo.setStatus(obj_provider.optString("status"));
                                vo.setCreated_at(obj_provider.optString("created_at"));
                                vo.setUpdated_at(obj_provider.optString("updated_at"));
                                userDataset.setProvider_type_info(vo);
                            }
                            userDataset.setProvider_type_id(obj.optString("provider_type_id"));

                            Intent i = new Intent();
                            i.putExtra("name", userDataset.getName());
                            i.putExtra("about", userDataset.getAbout());
                            i.putExtra("email", userDataset.getEmail());
                            i.putExtra("address", userDataset.getAddress());
                            i.putExtra("earning", userDataset.getTotal_earning());
                            i.putExtra("rating", userDataset.getAverage_rating());
                            i.putExtra("phone", userDataset.getPhone());
                            i.putExtra("profile_pic", userDataset.getProfile_pic());
                            i.putExtra("type_id", userDataset.getProvider_type_id());
                            // type_name is added only when the returned id matches a loaded
                            // provider type. Seekers never load types, so they never get one.
                            for (int j=0;j<providerTypeList.size();j++){
                                if (providerTypeList.get(j).getId().equals(userDataset.getProvider_type_id())){
                                    i.putExtra("type_name", providerTypeList.get(j).getName());
                                }
                            }
                            setResult(RESULT_OK, i);
                            finish();
                        }
                    }
                    else {
                        Toast.makeText(context, "" + object.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else {
                Toast.makeText(context, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            }
        }

    }
    //--------------------------------------------------------------------------------------------------------------------------------Edit_profile

    //---------------------------------------------------------------------------------------------------------------------------------------64 to string convert
    public class Base64 {

        private Base64() {
        }

        public final String encode(byte[] data) {
            if (data == null) {
                return null;
            }
            int lenData = data.length;
            // Two extra zero bytes pad the copy, so the reads of i + 1 and i + 2 in the last group
            // stay in bounds when the length is not a multiple of 3. The zero bits they add are
            // later covered by '=' padding.
            byte[] tempData = new byte[lenData + 2];
            System.arraycopy(data, 0, tempData, 0, lenData);

            // Output length is four characters per started group of three bytes. For example, 4
            // input bytes give ((4 + 2) / 3) * 4 = 8 characters.
            int lenTemp = ((lenData + 2) / 3) * 4;
            byte[] tempCode = new byte[lenTemp];

            for (int i = 0, j = 0; i < data.length; i += 3, j += 4) {

                // The byte is widened to int with sign extension before the shift, and the 0x3f
                // mask keeps only the low six bits. For example, 0xFF becomes -1, and (-1 >>> 2) &
                // 0x3f = 63, the same as 0xFF >> 2.
                tempCode[j] = (byte) ((tempData[i] >>> 2) & 0x3f);
                tempCode[j + 1] = (byte) (((tempData[i] << 4) & 0x3f) | ((tempData[i + 1] >>> 4) & 0x0F));
                tempCode[j + 2] = (byte) (((tempData[i + 1] << 2) & 0x3f) | ((tempData[i + 2] >>> 6) & 0x03));
                tempCode[j + 3] = (byte) (tempData[i + 2] & 0x3f);
            }
            // Maps each 6-bit value to the standard alphabet: 0-25 to A-Z, 26-51 to a-z, 52-61 to
            // 0-9, 62 to '+' and 63 to '/'. For example, "Man" encodes to "TWFu".
            for (int i = 0; i < lenTemp; i++) {
                if (tempCode[i] < 26) {
                    tempCode[i] += 'A';
                } else if (tempCode[i] < 52) {
                    tempCode[i] = (byte) (tempCode[i] + 'a' - 26);
                } else if (tempCode[i] < 62) {
                    tempCode[i] = (byte) (tempCode[i] + '0' - 52);
                } else if (tempCode[i] < 63) {
                    tempCode[i] = '+';
                } else {
                    tempCode[i] = '/';
                }
            }
            // Every position after index (lenData * 4) / 3 becomes '='. For example, 4 bytes give
            // lenTemp 8 and a cut at 5, so indexes 6 and 7 are padded. 5 bytes pad only index 7,
            // and 3 bytes pad nothing.
            for (int i = lenTemp - 1; i > (lenData * 4) / 3; i--) {
                tempCode[i] = '=';
            }
            return new String(tempCode);
        }

        public final String encode(String data) {
            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            return encode(data.getBytes());
        }

        public final byte[] decode(String data) {
            if (data == null) {
                return null;
            }
            return decode(data.getBytes());
        }

        /**
         * Rewrites the caller's array in place, turning characters into 6-bit values. Input must
         * be non-empty and a whole number of four-character groups.
         */
        public final byte[] decode(byte[] data) {
            int lenData, i, j;
            byte[] tempCode = null;
            lenData = data.length;
            // Strips trailing '=' to count the real characters.
            while (data[lenData - 1] == '=') {
                lenData--;
            }
            // Decoded size is the character count without padding minus one per group. For
            // example, "TWE=" gives 3 - 1 = 2 bytes ("Ma").
            lenData = lenData - ((data.length / 4));
            tempCode = new byte[lenData];

            for (int k = 0; k < data.length; k++) {
                if (data[k] == '=') {
                    data[k] = 0;
                } else if (data[k] == '/') {
                    data[k] = 63;
                } else if (data[k] == '+') {
                    data[k] = 62;
                } else if (data[k] >= '0' && data[k] <= '9') {
                    // Character codes become 6-bit values: '0' (48) + 4 = 52, 'a' (97) - 71 = 26
                    // and 'A' (65) - 65 = 0. '=' becomes 0 so that reads past the data in the last
                    // group stay harmless.
                    data[k] = (byte) (data[k] + 4);
                } else if (data[k] >= 'a' && data[k] <= 'z') {
                    data[k] = (byte) (data[k] - 71);
                } else if (data[k] >= 'A' && data[k] <= 'Z') {
                    data[k] = (byte) (data[k] - 65);
                }
            }

            i = 0;
            j = 0;
            // Decodes whole groups of three bytes while they fit. The two ifs below write the one
            // or two bytes left from a padded last group.
            while (j < lenData - 2) {
                tempCode[j] = (byte) ((data[i] << 2 & 0xff) | (data[i + 1] >>> 4 & 0x03));
                tempCode[j + 1] = (byte) ((data[i + 1] << 4 & 0xff) | (data[i + 2] >>> 2 & 0x0f));
                tempCode[j + 2] = (byte) ((data[i + 2] << 6 & 0xff) | (data[i + 3] & 0x3f));
                i = i + 4;
                j = j + 3;

            }
            // With one '=' in the last group, both leftover bytes are written. With two, only the
            // first one is written.
            if (j < lenData) {
                tempCode[j] = (byte) ((data[i] << 2 & 0xff) | (data[i + 1] >>> 4 & 0x03));
            }
            j++;
            if (j < lenData) {
                tempCode[j] = (byte) ((data[i + 1] << 4 & 0xff) | (data[i + 2] >>> 2 & 0x0f));
            }

            return tempCode;
        }
    }
    //-----------------/---------------------------------------------------------------------------------------------------------------------64 to string convert

}
