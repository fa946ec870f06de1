/*
 * Plain holder for one booking record, with no logic besides get and set. Each scalar is kept as a
 * String, so dates, times and the rating are returned exactly as they were set, and nothing is
 * parsed or checked. The people and services are stored as lists, and the getters hand out those
 * same list objects rather than copies.
 */
package com.app.constructflowapp.dataset;

import java.util.ArrayList;

/**
 * One booking or review in the older booking model, whose people are UserDataSet lists and whose
 * services are SubServiceDataset items.
 */
public class BookingDataset {
    /**
     * Every field starts null and stays null until its setter runs, and no setter rejects or trims
     * a value.
     */
    private String id;

    private String user_id;

    private String provider_id;

    private String date;

    private String time;

    private String type;

    private String message;

    /**
     * Held as one String, apart from subservice_info, and neither value is derived from the other.
     */
    private String services_id;

    private String address;

    private String job_status;

    /**
     * Separate from job_status: each has its own setter, and setting one never changes the other.
     */
    private String status;

    private String created_at;

    private String updated_at;

    /**
     * Text rather than a number, and getRating returns it unparsed, or null if it was never set.
     */
    private String rating;

    /**
     * Stored as the list that was passed in, so later changes made through a getter or by the
     * setter's caller change this booking too.
     */
    private ArrayList<UserDataSet> seeker_info;

    private ArrayList<UserDataSet> service_provider_info;

    private ArrayList<SubServiceDataset> subservice_info;

    /**
     * A single record, unlike the list in seeker_info, and null until it is set.
     */
    private UserDataSet seeker_review_info;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setProvider_id(String provider_id) {
        this.provider_id = provider_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setServices_id(String services_id) {
        this.services_id = services_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getJob_status() {
        return job_status;
    }

    public void setJob_status(String job_status) {
        this.job_status = job_status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    /**
     * Returns the stored list itself, or null if setSeeker_info was never called; no copy is made.
     */
    public ArrayList<UserDataSet> getSeeker_info() {
        return seeker_info;
    }

    public void setSeeker_info(ArrayList<UserDataSet> seeker_info) {
        this.seeker_info = seeker_info;
    }

    public ArrayList<UserDataSet> getService_provider_info() {
        return service_provider_info;
    }

    public void setService_provider_info(ArrayList<UserDataSet> service_provider_info) {
        this.service_provider_info = service_provider_info;
    }

    public ArrayList<SubServiceDataset> getSubservice_info() {
        return subservice_info;
    }

    public void setSubservice_info(ArrayList<SubServiceDataset> subservice_info) {
        this.subservice_info = subservice_info;
    }

    public UserDataSet getSeeker_review_info() {
        return seeker_review_info;
    }

    public void setSeeker_review_info(UserDataSet seeker_review_info) {
        this.seeker_review_info = seeker_review_info;
    }
}
