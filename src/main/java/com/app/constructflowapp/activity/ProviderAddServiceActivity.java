/*
 * Lets a service provider set an hourly repair charge, add priced sub-services with an image and a
 * category, and view the sub-services already saved. On start, three background tasks run:
 * ServiceList fills the category spinner, SubServiceList loads the provider's existing
 * sub-services into the shared subServiceDatasets list, and setAdapter binds that list to the
 * RecyclerView. The add button encodes the current image into imageurl, validates the form, and
 * posts it through AddSubService. The back button and system back both run AddCharges, which posts
 * the charge, returns the server's value to the caller and closes the screen only when the server
 * reports status 200.
 */
package com.app.constructflowapp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.adapter.SubserviceListAdapter;
import com.app.constructflowapp.dataset.SubServiceDataset;
import com.app.constructflowapp.dataset.UserImageDataset;
import com.app.constructflowapp.listner.UpdateBookingListner;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.NumberTextWatcher;
import com.app.constructflowapp.utils.Pref;
import com.app.constructflowapp.utils.Utils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProviderAddServiceActivity extends AppCompatActivity {
    File mediaFile;
    ImageView services_back, img_add_subservice, img_subservice;
    Uri editedImageUri;
    /**
     * File path of the last image shown in img_subservice, set in onActivityResult from either the
     * crop result or the MediaStore query.
     */
    String picturePath = "";
    /**
     * imageurl is rebuilt on every add click and read by AddSubService on its worker thread.
     * daily_hourly_charges starts as the launching intent's extra and is replaced by the server's
     * value once AddCharges succeeds.
     */
    private String imageurl = "", daily_hourly_charges = "";
    EditText edt_repair_charges, edt_subservice_name, edt_subservice_desc, edt_subservice_charges;
    Spinner spn_service;
    /**
     * Written only by the spinner listener in ServiceList; both become "" while the placeholder
     * row is selected, which the add-click validation rejects.
     */
    String service = "", service_id = "";
    /**
     * These two lists are parallel but offset by one: ServicesArray[0] is the "Type of Service"
     * placeholder, so ServicesArray[k] names userImageDatasets[k - 1].
     */
    ArrayList<UserImageDataset> userImageDatasets = new ArrayList<>();
    ArrayList<String> ServicesArray = new ArrayList<>();
    RecyclerView rcy_subservices;
    SubserviceListAdapter subserviceListAdapter;
    /**
     * Backing list shared with subserviceListAdapter; SubServiceList and AddSubService both append
     * to it and never clear it.
     */
    ArrayList<SubServiceDataset> subServiceDatasets = new ArrayList<>();
LinearLayout add_layout;
    /**
     * Reads the EXIF orientation tag from the file at imagePath and converts it to clockwise
     * degrees (0, 90, 180 or 270) for rotateImage. imageUri is used only for the content-resolver
     * change notification.
     */
    public static int getCameraPhotoOrientation(Context context, Uri imageUri, String imagePath) {
        int rotate = 0;
        try {
            context.getContentResolver().notifyChange(imageUri, null);
            File imageFile = new File(imagePath);
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            // A missing tag defaults to ORIENTATION_UNDEFINED, and like every value not listed
            // below, including the flip variants, it leaves rotate at 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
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
            // Any failure opening the file or reading EXIF is logged and treated as no rotation,
            // so the caller still gets 0.
            e.printStackTrace();
        }
        return rotate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provider_add_service);
      add_layout=findViewById(R.id.add_layout);
        edt_repair_charges = findViewById(R.id.edt_repair_charges);
        edt_subservice_name = findViewById(R.id.edt_subservice_name);
        edt_subservice_charges = findViewById(R.id.edt_subservice_charges);
        edt_subservice_desc = findViewById(R.id.edt_subservice_desc);
        img_subservice = findViewById(R.id.img_subservice);
        services_back = findViewById(R.id.services_back);
        img_add_subservice = findViewById(R.id.img_add_subservice);
        spn_service = findViewById(R.id.spn_service);
        rcy_subservices = findViewById(R.id.rcy_subservices);

        // The current charge comes from the launching screen and pre-fills the repair-charge
        // field, so AddCharges re-sends it unchanged unless the user edits it.
        daily_hourly_charges = getIntent().getStringExtra("daily_hourly_charges");

        // Both charge fields get the same NumberTextWatcher input filter with the same arguments,
        // so repair and sub-service charges accept the same number format.
        edt_repair_charges.setFilters(new InputFilter[]{new NumberTextWatcher(5, 2)});
        edt_subservice_charges.setFilters(new InputFilter[]{new NumberTextWatcher(5, 2)});
        edt_repair_charges.setText(daily_hourly_charges);

        img_subservice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The crop library runs its own picker and crop screen; the chosen image comes
                // back in onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.activity()
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(ProviderAddServiceActivity.this);
            }
        });

        rcy_subservices.setNestedScrollingEnabled(false);
        // ServiceList starts before the placeholder is added, but its onPostExecute runs on the
        // main thread only after onCreate returns, so "Type of Service" always lands at index 0
        // ahead of the fetched names.
        new ServiceList().execute();
        ServicesArray.add("Type of Service");
        img_add_subservice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image is encoded before the form is validated, from whatever img_subservice
                // currently displays; the cast requires that drawable to be a BitmapDrawable.
                BitmapDrawable drawable = (BitmapDrawable) img_subservice.getDrawable();
                Bitmap bitmap = drawable.getBitmap();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so Android ignores the quality value of 90 here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
                byte[] byteimage = stream.toByteArray();
                // Base64 is a non-static inner class, so it is built through this activity
                // instance; its private constructor is reachable from the enclosing class.
                String imageinbyte = new Base64().encode(byteimage);
                imageurl = Utils.resizeBase64Image(imageinbyte);

                // Checks run in order (name, description, service type, charges); the first
                // failure shows a toast and returns without sending any request.
                if (edt_subservice_name.getText().toString().trim().length() <= 0) {
                    Toast.makeText(ProviderAddServiceActivity.this, "Please enter service name", Toast.LENGTH_SHORT).show();
                    return;
                } else if (edt_subservice_desc.getText().toString().trim().length() <= 0) {
                    Toast.makeText(ProviderAddServiceActivity.this, "Please enter service description", Toast.LENGTH_SHORT).show();
                    return;
                } else if (service_id == null || service_id.equals("") || service_id.equals(" ") || service_id.equals("null")) {
                    Toast.makeText(ProviderAddServiceActivity.this, "Select service type", Toast.LENGTH_SHORT).show();
                    return;
                } else if (edt_subservice_charges.getText().toString().trim().length() <= 0) {
                    Toast.makeText(ProviderAddServiceActivity.this, "Please enter service charges", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The array order (title, description, charges) must match the uri[0], uri[1] and
                // uri[2] reads in AddSubService.doInBackground.
                new AddSubService().execute(new String[]{edt_subservice_name.getText().toString().trim(),
                        edt_subservice_desc.getText().toString().trim(),
                        edt_subservice_charges.getText().toString().trim()});
            }

        });

        services_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The on-screen back icon does the same as system back: it saves the charge first,
                // and the screen closes only when the save succeeds.
                new AddCharges().execute();
            }
        });

        // The sub-service fetch starts before setAdapter, but its results arrive later on the main
        // thread, so subserviceListAdapter already exists when SubServiceList calls
        // notifyDataSetChanged.
        new SubServiceList().execute();

        setAdapter();
    }

    /**
     * Builds a fresh adapter over the same subServiceDatasets list on each call and attaches it
     * with a vertical layout manager. The UpdateBookingListner passed in has an empty updateData,
     * so row callbacks change nothing on this screen.
     */
    public void setAdapter() {
        subserviceListAdapter = new SubserviceListAdapter(ProviderAddServiceActivity.this, subServiceDatasets, "Provider", new UpdateBookingListner() {
            @Override
            public void updateData(int position) {

            }
        });
        LinearLayoutManager llm = new LinearLayoutManager(ProviderAddServiceActivity.this);
        rcy_subservices.setLayoutManager(llm);
        rcy_subservices.setItemAnimator(new DefaultItemAnimator());
        rcy_subservices.setAdapter(subserviceListAdapter);
    }

    private void captureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        editedImageUri = getOutputMediaFileUri(500);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, editedImageUri);
        // start the image capture Intent
        startActivityForResult(intent, 400);
    }

    private Uri getOutputMediaFileUri(int type) {
        File file = getOutputMediaFile(type);
        if (file != null) {
            return FileProvider.getUriForFile(this, "com.app.constructflowapp.provider", file);
        }
        return null;
    }

    private File getOutputMediaFile(int type) {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), Constants.IMAGE_DIRECTORY_NAME);
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(Constants.IMAGE_DIRECTORY_NAME, "Oops! Failed create " + Constants.IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile;
        if (type == 500) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }
        this.mediaFile=mediaFile;
        return mediaFile;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                // On a successful crop, the cropped file's URI is displayed directly, and its path
                // is kept in picturePath.
                editedImageUri = result.getUri();
                img_subservice.setImageURI(editedImageUri);
                picturePath = editedImageUri.getPath();

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError();
            }
        } else if (requestCode == 2) {
            // With no returned data, for example when the user backs out, nothing changes and the
            // previous image stays.
            if (data != null) {
                editedImageUri = data.getData();
                String[] filePath = {MediaStore.Images.Media.DATA};
                // Asks MediaStore for the DATA column to turn the returned URI into a file path
                // that BitmapFactory and ExifInterface can open.
                Cursor c = getContentResolver().query(editedImageUri, filePath, null, null, null);
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePath[0]);
                try {
                    // The file is rotated in place before it is decoded below, so the bitmap shown
                    // is already upright; if rotation fails, the unrotated file is shown instead.
                    rotateImage(c.getString(columnIndex));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                picturePath = c.getString(columnIndex);
                c.close();
                Bitmap thumbnail = (BitmapFactory.decodeFile(picturePath));
                img_subservice.setImageBitmap(thumbnail);
            }
        }
    }

    /**
     * Decodes the image at path, rotates it by its EXIF angle and writes it back over the same
     * file as JPEG. Example: a 4000x3000 photo tagged ROTATE_90 is saved as a 3000x4000 upright
     * image.
     */
    public void rotateImage(String path) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The first decode only measures: with inJustDecodeBounds set, it fills bounds.outWidth
        // and bounds.outHeight without loading pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        Bitmap bm = BitmapFactory.decodeFile(path, opts);
        int orientation = getCameraPhotoOrientation(this, Uri.parse(path), path);
        Matrix m = new Matrix();
        // Rotating about the image centre lets createBitmap produce a result sized to the rotated
        // bounds, so a 90 or 270 degree turn swaps width and height.
        m.postRotate(orientation, (float) bm.getWidth() / 2, (float) bm.getHeight() / 2);
        // The crop rectangle is the whole image, because bounds and opts both decode at full size;
        // the last argument enables filtering while transforming.
        Bitmap dstBmp = Bitmap.createBitmap(bm, 0, 0, bounds.outWidth, bounds.outHeight, m, true);
        FileOutputStream outStream = null;
        // The original file is overwritten at JPEG quality 100, even when the angle is 0, so every
        // call re-encodes the image.
        outStream = new FileOutputStream(path);
        dstBmp.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
        outStream.flush();
        outStream.close();
    }

    @Override
    public void onBackPressed() {
        new AddCharges().execute();
    }

    /**
     * Standard-alphabet Base64 codec written by hand; the add-click handler uses its byte-array
     * encode to turn the PNG bytes into text.
     */
    public class Base64 {

        private Base64() {
        }

        public final String encode(String d) {
            return encode(d.getBytes());
        }

        public final byte[] decode(String s) {
            if (s == null)
                return null;
            return decode(s.getBytes());
        }

        /**
         * Encodes 3 input bytes into 4 output characters at a time, maps each 6-bit value to A-Z,
         * a-z, 0-9, + or /, then overwrites the unused tail with '='. Null input returns null, and
         * empty input returns an empty string.
         */
        public final String encode(byte[] d) {
            if (d == null)
                return null;
            // Two zero bytes are appended so the last group can always read sidx+1 and sidx+2,
            // even when the input length is not a multiple of 3.
            byte data[] = new byte[d.length + 2];
            System.arraycopy(d, 0, data, 0, d.length);
            // (n + 2) / 3 * 4 is ceil(n / 3) * 4. For example, n = 4 gives data length 6 and 8
            // output characters.
            byte dest[] = new byte[(data.length / 3) * 4];

            // 3-byte to 4-byte conversion
            for (int sidx = 0, didx = 0; sidx < d.length; sidx += 3, didx += 4) {
                // Splits 24 bits across four 6-bit values; the masks (077, 017, 003) drop the
                // sign-extension bits that shifting a negative byte brings in.
                dest[didx] = (byte) ((data[sidx] >>> 2) & 077);
                dest[didx + 1] = (byte) ((data[sidx + 1] >>> 4) & 017 | (data[sidx] << 4) & 077);
                dest[didx + 2] = (byte) ((data[sidx + 2] >>> 6) & 003 | (data[sidx + 1] << 2) & 077);
                dest[didx + 3] = (byte) (data[sidx + 2] & 077);
            }

            // 0-63 to ascii printable conversion
            for (int idx = 0; idx < dest.length; idx++) {
                if (dest[idx] < 26)
                    dest[idx] = (byte) (dest[idx] + 'A');
                else if (dest[idx] < 52)
                    dest[idx] = (byte) (dest[idx] + 'a' - 26);
                else if (dest[idx] < 62)
                    dest[idx] = (byte) (dest[idx] + '0' - 52);
                else if (dest[idx] < 63)
                    dest[idx] = (byte) '+';
                else
                    dest[idx] = (byte) '/';
            }

            // add padding
            for (int idx = dest.length - 1; idx > (d.length * 4) / 3; idx--) {
                dest[idx] = '=';
            }
            return new String(dest);
        }

        public final byte[] decode(byte[] d) {
            int idx = 0;
            for (idx = d.length; d[idx - 1] == '='; idx--) {
                ;
            }
            byte dest[] = new byte[idx - ((d.length) / 4)];

            // ascii printable to 0-63 conversion
            for (idx = 0; idx < d.length; idx++) {
                if (d[idx] == '=')
                    d[idx] = 0;
                else if (d[idx] == '/')
                    d[idx] = 63;
                else if (d[idx] == '+')
                    d[idx] = 62;
                else if (d[idx] >= '0' && d[idx] <= '9')
                    d[idx] = (byte) (d[idx] + (52 - '0'));
                else if (d[idx] >= 'a' && d[idx] <= 'z')
                    d[idx] = (byte) (d[idx] + (26 - 'a'));
                else if (d[idx] >= 'A' && d[idx] <= 'Z')
                    d[idx] = (byte) (d[idx] - 'A');
            }

            // 4-byte to 3-byte conversion
            int sidx = 0, didx = 0;
            for (; didx < dest.length - 2; didx += 3, sidx += 4) {
                dest[didx] = (byte) (((d[sidx] << 2) & 255) | ((d[sidx + 1] >>> 4) & 003));
                dest[didx + 1] = (byte) (((d[sidx + 1] << 4) & 255) | ((d[sidx + 2] >>> 2) & 017));
                dest[didx + 2] = (byte) (((d[sidx + 2] << 6) & 255) | (d[sidx + 3] & 077));
            }
            if (didx < dest.length)
                dest[didx] = (byte) (((d[sidx] << 2) & 255) | ((d[sidx + 1] >>> 4) & 003));
            if (++didx < dest.length)
                dest[didx] = (byte) (((d[sidx + 1] << 4) & 255) | ((d[sidx + 2] >>> 2) & 017));

            return dest;
        }
    }

    /**
     * Posts get_service_list for the stored user id and appends each returned sub-service, with
     * its category, to subServiceDatasets, then refreshes the adapter.
     */
    public class SubServiceList extends AsyncTask<Void, Void, Void> {
        Dialog mDialog;
        String res;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A progress dialog is shown from Utils.createDialog and dismissed in onPostExecute,
            // whatever the outcome.
            mDialog = Utils.createDialog(ProviderAddServiceActivity.this);
        }

        @Override
        protected Void doInBackground(Void... uri) {

            OkHttpClient client = new OkHttpClient();
            final FormBody formBody = new FormBody.Builder()
                    .add("action", "seeker")
                    .add("passing_value", "get_service_list")
                    .add("user_id", "" + Pref.getValue(ProviderAddServiceActivity.this, Constants.PREF_USERID, ""))
                    .build();

            final Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(formBody)
                    .build();

            try {
                // Runs on the worker thread; any network or body failure is only logged and leaves
                // res null, which onPostExecute reports as a network error.
                res = client.newCall(request).execute().body().string();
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
                    // A missing status_code makes getString throw a JSONException, which is caught
                    // and logged, so no toast appears in that case.
                    if (jsonObject.getString("status_code").equals("200"))
                    {

                            JSONArray jsonArray=jsonObject.optJSONArray("subservice_list");
                            // With no subservice_list array, nothing is added, but the adapter is
                            // still notified below.
                            if (jsonArray==null||jsonArray.toString().equals(""))
                            {
                            }
                            else
                            {

                                for (int i=0;i<jsonArray.length();i++)
                                {
                                    JSONObject jsonObject1=jsonArray.optJSONObject(i);
                                    SubServiceDataset subServiceDataset=new SubServiceDataset();
                                    subServiceDataset.setId(jsonObject1.optString("id"));
                                    subServiceDataset.setUser_id(jsonObject1.optString("user_id"));
                                    subServiceDataset.setService_category_id(jsonObject1.optString("service_category_id"));
                                    subServiceDataset.setTitle(jsonObject1.optString("title"));
                                    subServiceDataset.setDescription(jsonObject1.optString("description"));
                                    subServiceDataset.setCharges(jsonObject1.optString("charges"));
                                    subServiceDataset.setImage(jsonObject1.optString("image"));
                                    subServiceDataset.setStatus(jsonObject1.optString("status"));
                                    subServiceDataset.setCreated_at(jsonObject1.optString("created_at"));
                                    subServiceDataset.setUpdated_at(jsonObject1.optString("updated_at"));

                                    // Each element of service_category is passed to
                                    // setService_category in turn, in array order.
                                    JSONArray jsonArray1=jsonObject1.optJSONArray("service_category");
                                    if (jsonArray1==null||jsonArray1.toString().equals(""))
                                    {

                                    }
                                    else
                                    {
                                        for (int j=0;j<jsonArray1.length();j++)
                                        {
                                            JSONObject jsonObject2=jsonArray1.optJSONObject(j);
                                            UserImageDataset image=new UserImageDataset();
                                            image.setId(jsonObject2.optString("id"));
                                            image.setName(jsonObject2.optString("name"));
                                            image.setImage(jsonObject2.optString("image"));
                                            image.setStatus(jsonObject2.optString("status"));
                                            image.setCreated_at(jsonObject2.optString("created_at"));
                                            image.setUpdated_at(jsonObject2.optString("updated_at"));
                                            subServiceDataset.setService_category(image);
                                        }
                                    }
                                    subServiceDatasets.add(subServiceDataset);
                                }

                            }
                        // The adapter already wraps subServiceDatasets, so notifying it is enough
                        // to show the rows appended above.
                        subserviceListAdapter.notifyDataSetChanged();
                    }
                    else
                    {
                        Toast.makeText(ProviderAddServiceActivity.this, "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(ProviderAddServiceActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Posts a new sub-service: the three strings from the add-click handler, the spinner's
     * service_id and the encoded image in imageurl. On success, it appends the server's copy to
     * the list and resets the form.
     */
    public class AddSubService extends AsyncTask<String, Void, Void> {
        Dialog mDialog;
        String res;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = Utils.createDialog(ProviderAddServiceActivity.this);
        }

        @Override
        protected Void doInBackground(String... uri) {

            OkHttpClient client = new OkHttpClient();
            final FormBody formBody = new FormBody.Builder()
                    .add("action", "service_provider")
                    .add("passing_value", "add_service")
                    .add("user_id", "" + Pref.getValue(ProviderAddServiceActivity.this, Constants.PREF_USERID, ""))
                    .add("service_category_id", "" + service_id)
                    .add("title", "" + uri[0])
                    .add("description", "" + uri[1])
                    .add("charges", "" + uri[2])
                    .add("image", "" + imageurl)
                    .build();

            final Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(formBody)
                    .build();

            try {
                res = client.newCall(request).execute().body().string();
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
                    if (jsonObject.getString("status_code").equals("200"))
                    {
                        // The saved record comes back under subservice_data; if it is absent,
                        // nothing is appended, but the form is still reset.
                        JSONObject jsonObject1 = jsonObject.optJSONObject("subservice_data");
                        if (jsonObject1==null||jsonObject1.toString().equals(""))
                        {

                        }
                        else
                        {
                            SubServiceDataset subServiceDataset=new SubServiceDataset();
                            subServiceDataset.setId(jsonObject1.optString("id"));
                            subServiceDataset.setUser_id(jsonObject1.optString("user_id"));
                            subServiceDataset.setService_category_id(jsonObject1.optString("service_category_id"));
                            subServiceDataset.setTitle(jsonObject1.optString("title"));
                            subServiceDataset.setDescription(jsonObject1.optString("description"));
                            subServiceDataset.setCharges(jsonObject1.optString("charges"));
                            subServiceDataset.setImage(jsonObject1.optString("image"));
                            subServiceDataset.setStatus(jsonObject1.optString("status"));
                            subServiceDataset.setCreated_at(jsonObject1.optString("created_at"));
                            subServiceDataset.setUpdated_at(jsonObject1.optString("updated_at"));

                            JSONArray jsonArray1=jsonObject1.optJSONArray("service_category");
                            if (jsonArray1==null||jsonArray1.toString().equals(""))
                            {

                            }
                            else
                            {
                                for (int j=0;j<jsonArray1.length();j++)
                                {
                                    JSONObject jsonObject2=jsonArray1.optJSONObject(j);
                                    UserImageDataset image=new UserImageDataset();
                                    image.setId(jsonObject2.optString("id"));
                                    image.setName(jsonObject2.optString("name"));
                                    image.setImage(jsonObject2.optString("image"));
                                    image.setStatus(jsonObject2.optString("status"));
                                    image.setCreated_at(jsonObject2.optString("created_at"));
                                    image.setUpdated_at(jsonObject2.optString("updated_at"));
                                    subServiceDataset.setService_category(image);
                                }
                            }
                            subServiceDatasets.add(subServiceDataset);
                        }
                        // Instead of notifying the existing adapter, a new one is built over the
                        // same list.
                        setAdapter();
                        edt_subservice_name.setText("");
                        edt_subservice_desc.setText("");
                        edt_subservice_charges.setText("");
                        // Selecting index 0 puts the spinner back on the placeholder; when the
                        // selection actually changes, the listener then clears service and
                        // service_id, so the next add requires a new category.
                        spn_service.setSelection(0);
                        img_subservice.setImageResource(R.drawable.placeholder);
                    }
                    else
                    {
                        Toast.makeText(ProviderAddServiceActivity.this, "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(ProviderAddServiceActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts the repair-charge field as charges_per_hour. On status 200, it hands the server's
     * daily_hourly_charges back to the caller and finishes the screen.
     */
    public class AddCharges extends AsyncTask<String, Void, Void> {
        Dialog mDialog;
        String res;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = Utils.createDialog(ProviderAddServiceActivity.this);
        }

        @Override
        protected Void doInBackground(String... uri) {

            OkHttpClient client = new OkHttpClient();
            final FormBody formBody = new FormBody.Builder()
                    .add("action", "service_provider")
                    .add("passing_value", "change_service_provider_charges")
                    .add("user_id", "" + Pref.getValue(ProviderAddServiceActivity.this, Constants.PREF_USERID, ""))
                    .add("charges_per_hour", "" + edt_repair_charges.getText().toString().trim())
                    .build();

            final Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(formBody)
                    .build();

            try {
                res = client.newCall(request).execute().body().string();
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
                    if (jsonObject.getString("status_code").equals("200")) {

                        JSONObject jsonObject1 = jsonObject.optJSONObject("userdata");
                        if (jsonObject1==null||jsonObject1.toString().equals("")) {

                        } else {
                            // optString returns "" when the key is absent, so the caller can
                            // receive an empty charge.
                            daily_hourly_charges = jsonObject1.optString("daily_hourly_charges");

                            Intent intent = new Intent();
                            intent.putExtra("daily_hourly_charges",daily_hourly_charges);
                             // The result is set only when userdata is present; otherwise the
                             // caller gets the activity's default result, RESULT_CANCELED.
                             setResult(Activity.RESULT_OK,intent);
                        }

                        // finish() is inside the status 200 branch; a non-200 reply, unparsable
                        // JSON or a network failure all leave the screen open.
                        finish();
                    } else {
                        Toast.makeText(ProviderAddServiceActivity.this, "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(ProviderAddServiceActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts get_category and builds the category spinner from the reply. Unlike the other tasks,
     * it shows no progress dialog.
     */
    public class ServiceList extends AsyncTask<Void, Void, Void> {
        Dialog mDialog;
        String res;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();          
        }

        @Override
        protected Void doInBackground(Void... uri) {

            OkHttpClient client = new OkHttpClient();
            final FormBody formBody = new FormBody.Builder()
                    .add("action", "service_provider")
                    .add("passing_value", "get_category")
                    .add("user_id", "" + Pref.getValue(ProviderAddServiceActivity.this, Constants.PREF_USERID, ""))
                    .build();

            final Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(formBody)
                    .build();

            try {
                res = client.newCall(request).execute().body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);           
            if (res != null && !res.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getString("status_code").equals("200")) {

                        JSONArray jsonArray = jsonObject.optJSONArray("get_category");
                        if (jsonArray == null || jsonArray.toString().equals("")) {

                        } else {
                            // Each category goes into both parallel lists in the same order, which
                            // keeps the offset-by-one mapping that the spinner listener relies on.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                UserImageDataset image = new UserImageDataset();
                                JSONObject jsonObject1 = jsonArray.optJSONObject(i);

                                image.setId(jsonObject1.optString("id"));
                                image.setName(jsonObject1.optString("name"));
                                image.setImage(jsonObject1.optString("image"));
                                image.setStatus(jsonObject1.optString("status"));
                                image.setCreated_at(jsonObject1.optString("created_at"));
                                image.setUpdated_at(jsonObject1.optString("updated_at"));

                                userImageDatasets.add(image);
                                ServicesArray.add(jsonObject1.optString("name"));
                            }
                        }

                        // The adapter and listener are attached only after a status 200 reply; on
                        // failure, the spinner has no adapter, and service_id stays "".
                        ArrayAdapter<String> dataAdapter =
                                new ArrayAdapter<>(ProviderAddServiceActivity.this, R.layout.spinner_textview, ServicesArray);
                        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_textview);
                        spn_service.setAdapter(dataAdapter);
                        spn_service.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Position 0 is the placeholder, so position p maps to
                                // userImageDatasets[p - 1]. For example, selecting the third
                                // fetched category at position 3 stores
                                // userImageDatasets[2].getId() in service_id.
                                if (spn_service.getSelectedItemPosition() > 0) {
                                    service = spn_service.getSelectedItem().toString();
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
                        Toast.makeText(ProviderAddServiceActivity.this, "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(ProviderAddServiceActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
