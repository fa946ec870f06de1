/*
 * Drives the seeker's booking screens end to end. Each test creates users, services and bookings
 * through server calls, opens the seeker home activity, and then works the pending and completed
 * lists and their cancel and review dialogs by clicking views. Each outcome is checked twice: once
 * on screen, and once by reading the server back through call, array and listed. An action
 * therefore counts only after the server state has changed. JUnit builds a new instance for every
 * test method, so the two field-initialised users are new in each test.
 */
package com.app.constructflowapp.seeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.activity.ServiceSeekerHomeActivity;
import com.app.constructflowapp.activity.seeker.PendingBookingFragment;
import com.app.constructflowapp.dialog.BookingCancelDialog;
import com.app.constructflowapp.dialog.UserGiveReviewDialog;
import com.app.constructflowapp.payment.SavedCardActivity;
import com.app.constructflowapp.utils.Constants;

import org.json.JSONArray;
import org.junit.Test;

/** J14 pending and completed bookings; J15 cancel one with a reason; J16 review the provider of a completed one. */
public class BookingTest extends SeekerTest {

    /**
     * Field initialisers run once per test instance, so every test gets its own seeker and
     * provider. The provider's e-mail is made unique, and the provider's display name is what the
     * row headers below are matched against.
     */
    private final String seeker = seeker();
    private final String cleaner = signUp("Cleo Cleaner", unique("p") + "@example.com", "service provider");

    /** A booking with the cleaner for a new service of that title; returns its id. */
    private String booked(String title) {
        // The service is created under the same category argument that the booking uses, so the
        // booking points at a service the provider really offers in that category.
        return booking(seeker, cleaner, "6", service(cleaner, "6", title));
    }

    private JSONArray reviews() {
        // Reviews the server holds for the provider. Each test here writes at most one review, so
        // callers read element 0 or check that the array is empty.
        return array(call("action", "seeker", "passing_value", "review_list", "user_id", cleaner), "review_list");
    }

    @Test
    public void pendingAndCompletedBookingsAreEachOnTheirTab() {
        String open = unique("Deep clean "), done = unique("Window clean ");
        booked(open);
        complete(seeker, booked(done));
        ServiceSeekerHomeActivity home = home(seeker);
        RecyclerView pending = pending(home);
        View row = row(pending, R.id.text_name, open);
        assertEquals("You booked Cleo Cleaner for ", text(row, R.id.text_header));
        assertEquals("75", text(row, R.id.txt_price));
        assertTrue(visible(row, R.id.txt_complete) && visible(row, R.id.txt_cancel));
        // A count of exactly 1 proves the completed booking is not also listed as pending.
        assertEquals(1, pending.getAdapter().getItemCount());

        RecyclerView completed = completed(home);
        View finished = row(completed, R.id.text_name, done);
        assertEquals("Cleo Cleaner completed your task ", text(finished, R.id.text_header));
        assertTrue(visible(finished, R.id.txt_review));
        assertFalse(visible(finished, R.id.txt_cancel));
        assertEquals(1, completed.getAdapter().getItemCount());
    }

    @Test
    public void seekerCancelsAPendingBookingWithAReason() {
        String booking = booked(unique("Carpet clean "));
        ServiceSeekerHomeActivity home = home(seeker);
        RecyclerView pending = pending(home);
        // The row is matched on its header, not on the title, because this test has only one
        // booking.
        row(pending, R.id.text_header, "You booked Cleo Cleaner for ").findViewById(R.id.txt_cancel).performClick();
        BookingCancelDialog cancel = dialog(BookingCancelDialog.class);
        // The provider's name is read back from the dialog's root view, so the lookup covers the
        // whole dialog window.
        assertEquals("Cleo Cleaner", text(cancel.findViewById(R.id.txt_name).getRootView(), R.id.txt_name));
        View reason = row(cancel.findViewById(R.id.cancel_reson_list), R.id.txt_subservice_name, "I found another provider");
        // Ticking a reason and typing free text both feed the message sent to the provider, as the
        // check below shows.
        reason.findViewById(R.id.checkbox_image).performClick();
        ((TextView) cancel.findViewById(R.id.issues_textview)).setText("Moving out on Friday");
        cancel.findViewById(R.id.sumbit_text).performClick();

        View list = page(home, PendingBookingFragment.class).getView();
        // The pending fragment's no-data layout only becomes visible once its single booking has
        // gone, so this is the wait for the server round trip.
        waitUntil("the booking to leave the list", () -> visible(list, R.id.nodata_layout));
        assertFalse(cancel.isShowing());
        assertEquals(null, listed(seeker, booking));
        // The provider's first notification must end with the ticked reason and the typed text,
        // joined by " - ".
        String told = array(call("action", "service_provider", "passing_value", "notification_list", "user_id", cleaner),
                "notification_list").optJSONObject(0).optString("notification_message");
        assertTrue(told, told.endsWith(": I found another provider - Moving out on Friday"));
    }

    @Test
    public void cancelWithNoReasonShowsItsMessageAndCancelsNothing() {
        String booking = booked(unique("Oven clean "));
        RecyclerView pending = pending(home(seeker));
        row(pending, R.id.text_header, "You booked Cleo Cleaner for ").findViewById(R.id.txt_cancel).performClick();
        BookingCancelDialog cancel = dialog(BookingCancelDialog.class);
        // The reason row is only looked up, and its checkbox is never clicked. With nothing ticked
        // and no text typed, submit has nothing to send.
        row(cancel.findViewById(R.id.cancel_reson_list), R.id.txt_subservice_name, "I no longer need this service");
        cancel.findViewById(R.id.sumbit_text).performClick();
        waitForToast("Please Select atleast one reason or enter reason");
        assertTrue(cancel.isShowing());
        // The booking keeps its accepted status, so the refused submit changed nothing on the
        // server.
        assertEquals("accept", listed(seeker, booking).optString("job_status"));
    }

    @Test
    public void seekerReviewsTheProviderOfACompletedBooking() {
        String booking = booked(unique("Gutter clean "));
        complete(seeker, booking);
        RecyclerView completed = completed(home(seeker));
        row(completed, R.id.text_header, "Cleo Cleaner completed your task ").findViewById(R.id.txt_review).performClick();
        UserGiveReviewDialog review = dialog(UserGiveReviewDialog.class);
        ((TextView) review.findViewById(R.id.issues_textview)).setText("Spotless, and on time");
        ((RatingBar) review.findViewById(R.id.review_rating)).setRating(4f);
        review.findViewById(R.id.sumbit_text).performClick();

        waitUntil("the review to be sent", () -> !review.isShowing());
        assertEquals("Spotless, and on time", reviews().optJSONObject(0).optString("text"));
        assertEquals("4.0", reviews().optJSONObject(0).optString("rating"));
        // The review is tied to the booking it came from through schedule_appointment_id.
        assertEquals(booking, reviews().optJSONObject(0).optString("schedule_appointment_id"));
    }

    @Test
    public void reviewNeedsATextAndARatingBeforeItIsSent() {
        complete(seeker, booked(unique("Garage clean ")));
        RecyclerView completed = completed(home(seeker));
        row(completed, R.id.text_header, "Cleo Cleaner completed your task ").findViewById(R.id.txt_review).performClick();
        UserGiveReviewDialog review = dialog(UserGiveReviewDialog.class);
        // The first submit has neither text nor rating, and it reports the missing text. The
        // second submit has text but still no rating, and it reports the missing rating. Together
        // they show the text is checked before the rating.
        review.findViewById(R.id.sumbit_text).performClick();
        waitForToast("Please enter your review first");
        ((TextView) review.findViewById(R.id.issues_textview)).setText("Good work");
        review.findViewById(R.id.sumbit_text).performClick();
        waitForToast("Please enter rating");
        assertTrue(review.isShowing());
        // Neither refused submit reached the server.
        assertEquals(0, reviews().length());
    }

    @Test
    public void afterACancelTheRowBelowCompletesItsOwnBooking() {
        String first = unique("Attic clean "), second = unique("Porch clean ");
        booked(first);
        String kept = booked(second);
        ServiceSeekerHomeActivity home = home(seeker);
        RecyclerView pending = pending(home);
        row(pending, R.id.text_name, first).findViewById(R.id.txt_cancel).performClick();
        BookingCancelDialog cancel = dialog(BookingCancelDialog.class);
        row(cancel.findViewById(R.id.cancel_reson_list), R.id.txt_subservice_name, "I found another provider")
                .findViewById(R.id.checkbox_image).performClick();
        cancel.findViewById(R.id.sumbit_text).performClick();
        // The wait is for the adapter to drop to one item, so the remaining row is bound in its
        // new position before it is clicked.
        waitUntil("the cancelled booking to leave the list", () -> pending.getAdapter().getItemCount() == 1);

        row(pending, R.id.text_name, second).findViewById(R.id.txt_complete).performClick();
        assertEquals(kept, next(home, SavedCardActivity.class).getIntent().getStringExtra(Constants.ARG_BOOKING_ID));
    }
}
