/*
 * Holds a user record as strings and nested lists, filled only through setters; no constructor
 * sets anything, and no value is parsed or checked. Many fields, such as facebook_id, google_id,
 * type, latitude, longitude, role, status, the timestamps, service and the image, service and
 * calendar lists, have setters only; toString shows some of them. bookingDatasets is the only
 * field that starts non-null, so readers must null-check the others. ProviderVo extends this class
 * and overrides the is_review accessors with its own field.
 */
package com.app.constructflowapp.dataset;

import com.app.constructflowapp.dataset.provider.ProviderTypeVo;

import java.util.ArrayList;

/**
 * A user, seeker or provider, as the server's user records give it: the profile values as raw
 * strings, and the lists a provider's profile carries. avarage_rating and average_rating are two
 * fields, one for each spelling of the server's key.
 */
public class UserDataSet {
    private String id;

    private String facebook_id;

    private String google_id;

    private String email;

    private String name;

    private String profile_pic;

    private String about;

    private String phone;

    private String type;

    /**
     * Latitude and longitude stay strings; any distance or map use has to parse them and cope with
     * null or non-numeric text.
     */
    private String latitude;

    private String longitude;

    private String role;

    /**
     * A plain string with no unit or numeric check here.
     */
    private String daily_hourly_charges;

    private String status;

    private String last_login_time;

    private String created_at;

    private String updated_at;

    /**
     * The two rating fields are independent: setting one never fills the other. A reader that
     * wants a rating and does not know which key the server sent has to try both, since either may
     * be null.
     */
    private String avarage_rating;

    private String average_rating;

    private String total_earning;

    private String service;

    private String address;

    private String provider_type_id;

    /** Whether the booking this entry came with has been reviewed ("true"), per booking. */
    private String is_review;

    /**
     * Stored apart from provider_type_id, and nothing here keeps the two in step.
     */
    private ProviderTypeVo provider_type_info;

    /**
     * These lists start null, unlike bookingDatasets, and have no getters here.
     */
    private ArrayList<UserImageDataset> userImageDatasets;

    /**
     * A single service, separate from the list below; setting one does not touch the other.
     */
    private SubServiceDataset subServiceDataset;

    private ArrayList<SubServiceDataset> subServiceDatasets;

    private ArrayList<CalendarDataset> calendarDatasets;

    /**
     * The reviews of the user. Empty until set, so a profile without reviews counts none.
     */
    private ArrayList<BookingDataset> bookingDatasets = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * On a ProviderVo, this getter and setIs_review are overridden and work on ProviderVo's own
     * field. There, the field of this class stays null whatever is set.
     */
    public String getIs_review() {
        return is_review;
    }

    public void setIs_review(String is_review) {
        this.is_review = is_review;
    }

    public void setFacebook_id(String facebook_id) {
        this.facebook_id = facebook_id;
    }

    public void setGoogle_id(String google_id) {
        this.google_id = google_id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getDaily_hourly_charges() {
        return daily_hourly_charges;
    }

    public void setDaily_hourly_charges(String daily_hourly_charges) {
        this.daily_hourly_charges = daily_hourly_charges;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getAvarage_rating() {
        return avarage_rating;
    }

    public void setAvarage_rating(String avarage_rating) {
        this.avarage_rating = avarage_rating;
    }

    public String getAverage_rating() {
        return average_rating;
    }

    public void setAverage_rating(String average_rating) {
        this.average_rating = average_rating;
    }

    public String getTotal_earning() {
        return total_earning;
    }

    public void setTotal_earning(String total_earning) {
        this.total_earning = total_earning;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvider_type_id() {
        return provider_type_id;
    }

    public void setProvider_type_id(String provider_type_id) {
        this.provider_type_id = provider_type_id;
    }

    public ProviderTypeVo getProvider_type_info() {
        return provider_type_info;
    }

    public void setProvider_type_info(ProviderTypeVo provider_type_info) {
        this.provider_type_info = provider_type_info;
    }

    public void setUserImageDatasets(ArrayList<UserImageDataset> userImageDatasets) {
        this.userImageDatasets = userImageDatasets;
    }

    public SubServiceDataset getSubServiceDataset() {
        return subServiceDataset;
    }

    public void setSubServiceDataset(SubServiceDataset subServiceDataset) {
        this.subServiceDataset = subServiceDataset;
    }

    public void setSubServiceDatasets(ArrayList<SubServiceDataset> subServiceDatasets) {
        this.subServiceDatasets = subServiceDatasets;
    }

    public void setCalendarDatasets(ArrayList<CalendarDataset> calendarDatasets) {
        this.calendarDatasets = calendarDatasets;
    }

    /**
     * Returns the list itself, not a copy, so adding to it changes this user.
     */
    public ArrayList<BookingDataset> getBookingDatasets() {
        return bookingDatasets;
    }

    /**
     * Replaces the list outright. Passing null undoes the empty default, after which
     * getBookingDatasets returns null.
     */
    public void setBookingDatasets(ArrayList<BookingDataset> bookingDatasets) {
        this.bookingDatasets = bookingDatasets;
    }

    @Override
    public String toString() {
        // Prints only the scalar fields. is_review, provider_type_info and every list are left
        // out, and unset fields print as "null".
        return "ClassPojo [id = " + id + ", facebook_id = " + facebook_id + ", google_id = " + google_id + ", email = " + email + ", name = " + name + ", profile_pic = " + profile_pic + ", about = " + about + ", phone = " + phone + ", type = " + type + ", latitude = " + latitude + ", longitude = " + longitude + ", role = " + role + ", daily_hourly_charges = " + daily_hourly_charges + ", status = " + status + ", last_login_time = " + last_login_time + ", created_at = " + created_at + ", updated_at = " + updated_at + ", avarage_rating = " + avarage_rating + ", average_rating = " + average_rating + ", total_earning = " + total_earning + ", service = " + service + ", address = " + address + ", provider_type_id = " + provider_type_id + "]";
    }
}
