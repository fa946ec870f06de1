// Stand-in for the Facebook SDK's Profile (com.facebook): the profile of the current Facebook login.
package com.facebook;

import android.net.Uri;

public class Profile {
    private static Profile currentProfile;
    private final String id;
    private final String firstName;
    private final String middleName;
    private final String lastName;
    private final String name;

    public Profile(String id, String firstName, String middleName, String lastName, String name) {
        this.id = id;
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.name = name;
    }

    /** The profile of the current login, or null when nobody is logged in. */
    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    /** Sets the current profile and tells the profile trackers when it changes. */
    public static void setCurrentProfile(Profile profile) {
        Profile oldProfile = currentProfile;
        currentProfile = profile;
        if (oldProfile != profile) {
            ProfileTracker.currentProfileChanged(oldProfile, profile);
        }
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        return name;
    }

    /** The setting the profile comes from gives no picture, so this is the empty Uri. */
    public Uri getProfilePictureUri(int width, int height) {
        return Uri.EMPTY;
    }
}
