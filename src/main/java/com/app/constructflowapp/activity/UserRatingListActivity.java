/*
 * Shows the activity_user_rating_list layout as its whole screen, with no listeners, data loading
 * or other behaviour of its own.
 */
package com.app.constructflowapp.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.constructflowapp.R;

public class UserRatingListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_rating_list);
    }
}
