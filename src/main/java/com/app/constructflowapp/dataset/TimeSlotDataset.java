/*
 * Holds one time slot as strings plus a local selected flag, and flattens all seven values into a
 * Parcel so slots can be rebuilt on the other side. writeToParcel writes the fields in a fixed
 * order, and the Parcel constructor reads them back in exactly that order. CREATOR is what the
 * Parcel machinery calls to rebuild one slot or to size an array of them. A field added later must
 * go in at the same position in both methods, or every value after it shifts.
 */
package com.app.constructflowapp.dataset;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One time slot of a day. Parcelable, so lists of slots travel in intents.
 */
public class TimeSlotDataset implements Parcelable {
    private String id;

    private String time;

    private String status;

    private String created_at;

    private String updated_at;

    /**
     * Kept as the raw string; nothing here turns it into a boolean, so callers compare its text.
     */
    private String is_book;

    /**
     * Whether the slot is picked. Starts false.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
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

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getIs_book() {
        return is_book;
    }

    public void setIs_book(String is_book) {
        this.is_book = is_book;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Written out because declaring the Parcel constructor removes the implicit no-argument one,
     * and slots built field by field need it.
     */
    public TimeSlotDataset() {
    }

    protected TimeSlotDataset(Parcel in) {
        id = in.readString();
        time = in.readString();
        status = in.readString();
        created_at = in.readString();
        updated_at = in.readString();
        is_book = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        selected = in.readByte() != 0;
    }

    public static final Creator<TimeSlotDataset> CREATOR = new Creator<TimeSlotDataset>() {
        @Override
        public TimeSlotDataset createFromParcel(Parcel in) {
            return new TimeSlotDataset(in);
        }

        @Override
        public TimeSlotDataset[] newArray(int size) {
            return new TimeSlotDataset[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(time);
        dest.writeString(status);
        dest.writeString(created_at);
        dest.writeString(updated_at);
        dest.writeString(is_book);
        // Written last, so it must stay the last value read in the Parcel constructor.
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
