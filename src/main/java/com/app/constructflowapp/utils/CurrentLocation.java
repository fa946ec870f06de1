package com.app.constructflowapp.utils;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The device's location client for a screen, and the address of a point.
 */
public class CurrentLocation {
    public FusedLocationProviderClient fusedLocationClient;
    private Activity activity;

    public CurrentLocation(Activity activity) {
        this.activity = activity;
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);
    }

    /**
     * The first address line Android's Geocoder finds for the point, or "" when it finds none.
     */
    public String getAddress(double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
}
