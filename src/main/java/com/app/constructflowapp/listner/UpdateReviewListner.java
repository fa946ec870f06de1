package com.app.constructflowapp.listner;

import com.app.constructflowapp.dataset.BookingDataset;

/**
 * Hands a newly written review back to the screen that opened the review dialog.
 */
public interface UpdateReviewListner {
    void onUpdate(BookingDataset bookingDataset);
}
