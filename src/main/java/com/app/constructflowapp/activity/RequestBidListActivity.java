/*
 * Shows the request bid list layout and nothing more; it loads no data and wires no controls.
 */
package com.app.constructflowapp.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.constructflowapp.R;

public class RequestBidListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_bid_list);
    }
}
