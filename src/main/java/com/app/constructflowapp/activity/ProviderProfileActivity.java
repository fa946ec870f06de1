/*
 * Shows a provider's profile built from the extras of the launching intent: name, contact details,
 * address, earnings split into dollars and cents, rating and picture. The same values go to
 * EditProfileActivity, which is started for result with Constants.PROFILE, and the edited values
 * come back through onActivityResult to refresh the fields and views. Leaving by the back image or
 * the system back key returns the current values to the caller as RESULT_OK. Other controls open
 * user reviews, share or rate the app in the store, and log out by removing the stored user id.
 */
package com.app.constructflowapp.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.adapter.PhotosListAdapter;
import com.app.constructflowapp.dataset.UserDataSet;
import com.app.constructflowapp.dataset.UserImageDataset;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.Pref;
import com.app.constructflowapp.utils.Utils;

import java.util.ArrayList;

public class ProviderProfileActivity extends AppCompatActivity {
    TextView logouttext,shareapptext,rateapptext,phonetext,aboutText,emailtext;
    /**
     * These values are read once from the intent in onCreate. onActivityResult can replace all of
     * them except earning and rating, and all are sent back on exit. providerTypeId and
     * providerTypeName start as "", so the editor gets "" when no type extras came in.
     */
    String name,about,email,address,earning,rating,phone,profile_pic,providerTypeId = "",providerTypeName = "";
    ImageView profile_back;
    LinearLayout aboutlayout,photoslayot,ll_rating;
    RecyclerView photosrecycle;
    TextView textabout,textuserrating,txtprodashboardcents,txtprodashboarddollers,txtprodashboardlocation,txtprodashboardname;
    TextView txt_provider_type;
    ImageView imgprodashboardprofile,editimg;
    RatingBar rtnprodashboard;
    private Dialog mDialog;
    PhotosListAdapter photosListAdapter;
    ArrayList<UserImageDataset> userImageDatasets = new ArrayList<>();
    UserDataSet userDataset;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provider_profile);
        logouttext=(TextView)findViewById(R.id.logout_text);
        shareapptext=(TextView)findViewById(R.id.shareapp_text);
        rateapptext=(TextView)findViewById(R.id.rateapp_text);
        phonetext=(TextView)findViewById(R.id.phone_text);
        profile_back=(ImageView)findViewById(R.id.profile_back);
        aboutText=(TextView) findViewById(R.id.about);
        emailtext=(TextView)findViewById(R.id.email_text);
        ll_rating=(LinearLayout)findViewById(R.id.ll_rating);
        aboutlayout=(LinearLayout)findViewById(R.id.about_layout);
        photoslayot=(LinearLayout)findViewById(R.id.photos_layot);
        photosrecycle=(RecyclerView)findViewById(R.id.photos_recycle);
        textabout=(TextView)findViewById(R.id.text_about);
        rtnprodashboard=(RatingBar)findViewById(R.id.rtn_prodashboard);
        textuserrating=(TextView)findViewById(R.id.text_userrating);
        txtprodashboardcents=(TextView)findViewById(R.id.txt_prodashboard_cents);
        txtprodashboarddollers=(TextView)findViewById(R.id.txt_prodashboard_dollers);
        editimg=(ImageView)findViewById(R.id.edit_img);
        txtprodashboardlocation=(TextView)findViewById(R.id.txt_prodashboard_location);
        txtprodashboardname=(TextView)findViewById(R.id.txt_prodashboard_name);
        txt_provider_type=(TextView)findViewById(R.id.txt_provider_type);
        imgprodashboardprofile=(ImageView)findViewById(R.id.img_prodashboard_profile);
        // Set as an indicator, so the user cannot change the stars that show the profile's rating.
        rtnprodashboard.setIsIndicator(true);
        name=getIntent().getStringExtra("name");
        about=getIntent().getStringExtra("about");
        email=getIntent().getStringExtra("email");
        address=getIntent().getStringExtra("address");
        earning=getIntent().getStringExtra("earning");
        rating=getIntent().getStringExtra("rating");
        phone=getIntent().getStringExtra("phone");
        profile_pic=getIntent().getStringExtra("profile_pic");
        // The literal "null" counts as missing. It is the text that ""+null produces, as in the
        // extras this screen itself returns on back.
        if(name!=null&&!name.equals("null")){
            txtprodashboardname.setText(Utils.toTitleCase(name));
        }
        // Email and address are shown as received, with no check for a missing value.
        emailtext.setText(email);
        txtprodashboardlocation.setText(address);
        // The hasExtra guards keep the "" defaults when the launcher sends no provider type.
        if(getIntent().hasExtra("type_id")){
            providerTypeId = getIntent().getStringExtra("type_id");
        }
        if(getIntent().hasExtra("type_name")){
            providerTypeName = getIntent().getStringExtra("type_name");
            txt_provider_type.setText(providerTypeName);
        }
        // Splits at the dot into the two labels, e.g. "125.50" gives dollars "125" and cents "50".
        // "125" gives "125" and "00", "125.5" gives cents "50" and "125." cents "00". A missing
        // value gives "00" and "00".
        if(earning!=null&&!earning.equals("")&&!earning.equals("null")&&!earning.equals(" ")){
            if(earning.contains(".")){
                String[] output = earning.split("\\.");
                txtprodashboarddollers.setText(""+output[0]);
                // Cents keep every digit of the second piece, so "125.505" shows "505". In "1.2.3"
                // only the second piece is used, so it shows dollars "1" and cents "20".
                txtprodashboardcents.setText(""+(output.length<2 ? "00" : output[1].length()<2 ? output[1]+"0" : output[1]));
            }else {
                txtprodashboarddollers.setText(""+earning);
                txtprodashboardcents.setText("00");
            }
        }else {
            txtprodashboarddollers.setText("00");
            txtprodashboardcents.setText("00");
        }
        // Opens the review screen without passing any extras.
        ll_rating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent userReviewIntent = new Intent(ProviderProfileActivity.this,UserReviewActivity.class);
                startActivity(userReviewIntent);
            }
        });
        // A missing phone leaves the view's layout text or hint in place.
        if(phone!=null&&!phone.equals("")&&!phone.equals(" ")&&!phone.equals("null")){
            phonetext.setText(phone);
        }
        // A null rating throws from equals, and a non-numeric one throws from parseFloat; both
        // land in the catch. In the second case the label is already set, so "abc" shows "User
        // reviews (abc/5)" while the stars stay at the layout default.
        try {
            if(!rating.equals("0")){
                textuserrating.setText("User reviews ("+rating+"/5)");
                rtnprodashboard.setRating(Float.parseFloat(rating));
            }else {
                textuserrating.setText("User reviews (0"+"/5)");
                rtnprodashboard.setRating(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The picture extra is a path appended to Constants.IMAGE_URL. When it is empty or absent,
        // no load happens and the layout's image remains.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("profile_pic"))){
            Utils.setProfileImage(imgprodashboardprofile, Constants.IMAGE_URL + getIntent().getStringExtra("profile_pic"));
        }

        if(about!=null&&!about.equals("")&&!about.equals("null")&&!about.equals(" ")){
            textabout.setText(getIntent().getStringExtra("about"));
        }
        photosListAdapter = new PhotosListAdapter(this, userImageDatasets);
        // Photos are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
        photosrecycle.setLayoutManager(gridLayoutManager);
        photosrecycle.setItemAnimator(new DefaultItemAnimator());
        photosrecycle.setAdapter(photosListAdapter);
        photosListAdapter.notifyDataSetChanged();
        logouttext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ProviderProfileActivity.this);
                // setCancelable(false) keeps the back key and outside touches from closing the
                // dialog, so only yes or no closes it.
                builder.setTitle(getString(R.string.app_name))
                        .setIcon(R.drawable.splash_logo)
                        .setMessage("Are you sure that you want to Logout?")
                        .setCancelable(false)
                        .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Only the PREF_USERID key is passed for removal. finishAffinity
                                // runs after login is started and closes this activity and the
                                // ones below it in the task, so pressing back on the login screen
                                // does not return here.
                                Pref.removeValue(ProviderProfileActivity.this, Constants.PREF_USERID);
                                Intent in = new Intent(ProviderProfileActivity.this, LoginActivity.class);
                                startActivity(in);
                                finishAffinity();
                            }
                        })
                        .setNegativeButton("no", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            }
        });

        editimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends every current value plus from="provider". The result comes back in
                // onActivityResult under Constants.PROFILE.
                Intent editprofile=new Intent(ProviderProfileActivity.this, EditProfileActivity.class);
                editprofile.putExtra("name",name);
                editprofile.putExtra("about",about);
                editprofile.putExtra("email",email);
                editprofile.putExtra("address",address);
                editprofile.putExtra("earning",earning);
                editprofile.putExtra("rating",rating);
                editprofile.putExtra("phone",phone);
                editprofile.putExtra("profile_pic",profile_pic);
                editprofile.putExtra("type_id",providerTypeId);
                editprofile.putExtra("type_name",providerTypeName);
                editprofile.putExtra("from","provider");
                startActivityForResult(editprofile,Constants.PROFILE);
            }
        });

        shareapptext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares a plain-text store listing link, built from this app's package name,
                // through the system chooser.
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                String sAux = "http://play.google.com/store/apps/details?id="+getPackageName();

                intent.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(intent, "Share link!"));
            }
        });

        rateapptext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Tries the store app's market scheme first. If no app handles it, the
                    // ActivityNotFoundException path opens the store's web listing instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        profile_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setResult comes before finish so that the caller receives these values. Each
                // value gets a "" prefix, so a null arrives as the text "null", which onCreate's
                // checks for name, about, phone and earning treat as missing.
                Intent resultIntent = new Intent();
                resultIntent.putExtra("name",""+name);
                resultIntent.putExtra("about",""+about);
                resultIntent.putExtra("email",""+email);
                resultIntent.putExtra("address",""+address);
                resultIntent.putExtra("earning",""+earning);
                resultIntent.putExtra("rating",""+rating);
                resultIntent.putExtra("phone",""+phone);
                resultIntent.putExtra("profile_pic",""+profile_pic);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for Constants.PROFILE is handled, so cancelling the editor leaves
        // everything as it was. earning and rating are not read back, so the dollars, cents and
        // stars keep their values.
        if (requestCode == Constants.PROFILE && resultCode == RESULT_OK) {
            name = data.getExtras().getString("name");
            about = data.getExtras().getString("about");
            email = data.getExtras().getString("email");
            address = data.getExtras().getString("address");
            phone = data.getExtras().getString("phone");
            profile_pic = data.getExtras().getString("profile_pic");
            // Unlike onCreate, the name is shown as returned, without title case or the "null"
            // check.
            txtprodashboardname.setText(name);
            textabout.setText(about);
            emailtext.setText(email);
            txtprodashboardlocation.setText(address);
            if(phone!=null&&!phone.equals("")&&!phone.equals(" ")&&!phone.equals("null")){
                phonetext.setText(phone);
            }else {
                // The hint appears only while the view holds no text.
                phonetext.setHint("Phone");
            }
            // The type values are read back as well, so the next trip to the editor sends the
            // edited type.
            providerTypeName = data.getExtras().getString("type_name");
            providerTypeId = data.getExtras().getString("type_id");
            txt_provider_type.setText(providerTypeName);
            if(!TextUtils.isEmpty(profile_pic)){
                Utils.setProfileImage(imgprodashboardprofile, Constants.IMAGE_URL+profile_pic);
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Builds the same result as the back image. setResult must run before super.onBackPressed
        // finishes the activity, or the caller would get no data.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("name",""+name);
        resultIntent.putExtra("about",""+about);
        resultIntent.putExtra("email",""+email);
        resultIntent.putExtra("address",""+address);
        resultIntent.putExtra("earning",""+earning);
        resultIntent.putExtra("rating",""+rating);
        resultIntent.putExtra("phone",""+phone);
        resultIntent.putExtra("profile_pic",""+profile_pic);
        setResult(RESULT_OK, resultIntent);
        super.onBackPressed();
    }
}
