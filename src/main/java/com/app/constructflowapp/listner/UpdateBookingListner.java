package com.app.constructflowapp.listner;

/**
 * Tells the screen that a row of a list was picked or changed.
 */
public interface UpdateBookingListner {
    void updateData(int position);
}
