package com.app.constructflowapp;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.Locale;

/**
 * The device's geocoder for the tests that post an address: on SDK 35 Robolectric's own Geocoder waits 60 s for a
 * location service that never answers a lookup by name. This one finds no place by name (the app then sends the
 * location "null", as it does on a device that finds none) and names one street for any point.
 */
@Implements(Geocoder.class)
public class DeviceGeocoder {
    public static final String STREET = "4 Harbour Road, Springfield";

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        return List.of();
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Address address = new Address(Locale.US);
        address.setAddressLine(0, STREET);
        return List.of(address);
    }
}
