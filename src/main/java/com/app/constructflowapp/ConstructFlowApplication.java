/*
 * Initializes Firebase with the application context when the Android app process creates this
 * Application.
 */
package com.app.constructflowapp;

import android.app.Application;

import com.google.firebase.FirebaseApp;

public class ConstructFlowApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
    }
}
