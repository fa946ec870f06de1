/*
 * Holds one availability date, with its fields as strings, one single slot and a list of slots,
 * and converts it to and from a Parcel. writeToParcel and the Parcel constructor must handle the
 * same nine values in the same order. CREATOR calls that constructor when a receiver rebuilds the
 * object, so the two methods have to change together.
 */
package com.app.constructflowapp.dataset;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One date a provider is available on, with its time slots. Parcelable, so lists of dates travel
 * in intents.
 */
public class CalendarDataset implements Parcelable {
    private String id;

    private String user_id;

    private String date;

    private String time;

    private String status;

    private String created_at;

    private String updated_at;

    private TimeSlotDataset timeSlotDataset;

    /**
     * The slots of the date. Starts as an empty list, never null, so a date without slots lists
     * none.
     */
    private ArrayList<TimeSlotDataset> timeSlotDatasetslist = new ArrayList<>();

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setTimeSlotDataset(TimeSlotDataset timeSlotDataset) {
        this.timeSlotDataset = timeSlotDataset;
    }

    public ArrayList<TimeSlotDataset> getTimeSlotDatasetslist() {
        return timeSlotDatasetslist;
    }

    public void setTimeSlotDatasetslist(ArrayList<TimeSlotDataset> timeSlotDatasetslist) {
        this.timeSlotDatasetslist = timeSlotDatasetslist;
    }

    /**
     * Leaves every string field and the single slot null, and the slot list empty.
     */
    public CalendarDataset() {
    }

    /**
     * Reads in the exact order writeToParcel writes: seven strings, then the single slot, then the
     * list. Adding or moving a field on only one side shifts every later read onto the wrong
     * value.
     */
    protected CalendarDataset(Parcel in) {
        id = in.readString();
        user_id = in.readString();
        date = in.readString();
        time = in.readString();
        status = in.readString();
        created_at = in.readString();
        updated_at = in.readString();
        // Passes the class loader of TimeSlotDataset so the nested Parcelable class can be found
        // while unmarshalling.
        timeSlotDataset = in.readParcelable(TimeSlotDataset.class.getClassLoader());
        // Rebuilds the list through the slot type's CREATOR, which is the counterpart of
        // writeTypedList below.
        timeSlotDatasetslist = in.createTypedArrayList(TimeSlotDataset.CREATOR);
    }

    public static final Creator<CalendarDataset> CREATOR = new Creator<CalendarDataset>() {
        @Override
        public CalendarDataset createFromParcel(Parcel in) {
            return new CalendarDataset(in);
        }

        @Override
        public CalendarDataset[] newArray(int size) {
            // Only allocates the array; every element stays null until it is filled.
            return new CalendarDataset[size];
        }
    };

    /**
     * 0 means no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(user_id);
        dest.writeString(date);
        dest.writeString(time);
        dest.writeString(status);
        dest.writeString(created_at);
        dest.writeString(updated_at);
        // A null slot is recorded as null here, and readParcelable gives null back on the other
        // side.
        dest.writeParcelable(timeSlotDataset, flags);
        dest.writeTypedList(timeSlotDatasetslist);
    }
}
