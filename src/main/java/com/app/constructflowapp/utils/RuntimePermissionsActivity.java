package com.app.constructflowapp.utils;

import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Base of the screens that need runtime permissions before they go on. A subclass calls
 * requestAppPermissions; once every permission asked for is granted, onPermissionsGranted runs
 * with the request code.
 */
public abstract class RuntimePermissionsActivity extends AppCompatActivity {
    private String[] requestedPermissions;
    private int messageRes;

    public abstract void onPermissionsGranted(int requestCode);

    /**
     * Asks for the permissions not granted yet. When all are granted already, onPermissionsGranted
     * runs at once. messageRes is the text shown when the user refuses one.
     */
    public void requestAppPermissions(final String[] requestedPermissions, final int messageRes, final int requestCode) {
        this.requestedPermissions = requestedPermissions;
        this.messageRes = messageRes;
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : requestedPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            onPermissionsGranted(requestCode);
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
        }
    }

    /**
     * All granted goes on; a refusal shows the message, and its button asks again.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            onPermissionsGranted(requestCode);
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(messageRes)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestAppPermissions(requestedPermissions, messageRes, requestCode);
                        }
                    })
                    .show();
        }
    }
}
