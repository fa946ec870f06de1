package com.app.constructflowapp.listner;

import com.app.constructflowapp.dataset.seeker.BookingVo;

/**
 * Callbacks of the booking lists: a cancelled booking, a completed booking and a tap on the
 * complete button of a row.
 */
public interface BookingItemListener {
    void onDismiss(String fromScreen, String booking_id);

    void onComplete(BookingVo bookingVo);

    void onCompleteClick(BookingVo bookingVo, int position);
}
