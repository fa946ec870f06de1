package com.app.constructflowapp.listner;

import com.app.constructflowapp.dataset.BookingDataset;

/**
 * Callbacks of the cancel dialogs and the booking lists of the old booking model.
 */
public interface DeleteServiceListner {
    /**
     * A cancel dialog passes the picked reason id and reason message.
     */
    void onDismiss(String reason_id, String reason_msg);

    void onComplete(BookingDataset bookingDataset);
}
