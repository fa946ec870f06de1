/*
 * The tests create a provider, seekers and bookings through the base helpers, then work
 * MyBookingActivity and check the server's record read back through call. The long test takes one
 * booking through the chat intent and acceptance, cancels the other through the reason dialog,
 * then reviews the seeker from the completed tab and confirms the review button disappears after a
 * reload. The remaining tests cover recreating the screen on both tabs, cancelling with no reason
 * chosen, and accepting a booking the seeker has already cancelled, where the server refuses.
 */
package com.app.constructflowapp.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.activity.ProviderDashboardActivity;
import com.app.constructflowapp.activity.chat.ChatListActivity;
import com.app.constructflowapp.activity.provider.MyBookingActivity;
import com.app.constructflowapp.dialog.BookingCancelDialog;
import com.app.constructflowapp.dialog.UserGiveReviewDialog;
import com.app.constructflowapp.utils.Constants;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J24: the provider's bookings from seekers' accepted bids: accept, cancel with a reason, review the seeker, chat. */
public class ProviderBookingsTest extends ProviderTest {

    /** The bookings screen opened from the dashboard, with the pending list loaded. */
    private MyBookingActivity bookings(int pending) {
        ProviderDashboardActivity dashboard = dashboard();
        click(dashboard, R.id.ll_prodashboard_bookings);
        MyBookingActivity screen = next(dashboard, MyBookingActivity.class);
        // Checks that the list view exists before counting its rows, and waits for the exact
        // pending count rather than any rows, so a partly loaded list does not pass.
        waitUntil("the pending bookings", () -> list(screen) != null && rows(list(screen)) == pending);
        return screen;
    }

    private static RecyclerView list(MyBookingActivity screen) {
        return screen.findViewById(R.id.booking_list);
    }

    /**
     * Confirms the latest AlertDialog with its positive button. Accepting a booking needs this
     * confirmation after the row's accept tap.
     */
    private static void yes() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Job status of each booking of the provider, as the booking list reports them. */
    private static String statuses(String providerId) throws Exception {
        // Lists the provider's bookings with role "3" and joins them as "message=job_status" pairs
        // separated by spaces. For example, one accepted booking gives "Rewire the
        // hall=completed", and an empty list gives "".
        JSONArray data = call("action", "seeker", "passing_value", "booking_list", "user_id", providerId, "role", "3")
                .getJSONArray("booking_data");
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < data.length(); i++) {
            all.append(data.getJSONObject(i).getString("message")).append('=').append(data.getJSONObject(i).getString("job_status")).append(' ');
        }
        return all.toString().trim();
    }

    @Test
    public void aBookingIsChattedAboutAcceptedCancelledAndItsSeekerReviewed() throws Exception {
        String provider = newProvider("Eli Electric");
        String seeker = newSeeker("sam seeker");
        service(provider, "2", "Wiring");
        String rewire = booking(provider, seeker, "2", "Rewire the hall", "80");
        booking(provider, seeker, "2", "Fit a fan", "60.25");
        MyBookingActivity screen = bookings(2);
        View row = row(list(screen), 0);
        assertEquals("Rewire the hall", text(row, R.id.text_name));
        // The seeker was created as "sam seeker", yet the row reads "Sam Seeker booked you for",
        // so the name reaches the screen capitalised.
        assertEquals("Sam Seeker booked you for", text(row, R.id.text_user_name));
        assertEquals("80", text(row, R.id.price));
        // Pending rows hide the review action. It is shown only on the completed tab.
        assertEquals(View.GONE, row.findViewById(R.id.txt_review).getVisibility());

        row.findViewById(R.id.txt_chat).performClick();
        // getNextStartedActivity consumes the chat intent without starting the chat, so the test
        // stays on the bookings screen.
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatListActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(rewire, chat.getStringExtra(Constants.ARG_BOOKING_ID));
        assertEquals(seeker, chat.getStringExtra(Constants.ARG_USER_ID));

        row.findViewById(R.id.txt_complete).performClick();
        yes();
        // An accepted booking leaves the pending list, which is why the remaining first row is the
        // other booking.
        waitUntil("the accepted booking to leave the list", () -> rows(list(screen)) == 1);
        assertEquals("Fit a fan", text(row(list(screen), 0), R.id.text_name));

        row(list(screen), 0).findViewById(R.id.txt_cancel).performClick();
        BookingCancelDialog cancel = (BookingCancelDialog) ShadowDialog.getLatestDialog();
        RecyclerView reasons = cancel.findViewById(R.id.cancel_reson_list);
        // The cancel dialog loads its reasons asynchronously; the test expects three, the first
        // being the availability reason.
        waitUntil("the reasons", () -> rows(reasons) == 3);
        assertEquals("I am not available at that time", text(row(reasons, 0), R.id.txt_subservice_name));
        row(reasons, 0).findViewById(R.id.checkbox_image).performClick();
        cancel.findViewById(R.id.sumbit_text).performClick();
        waitUntil("the cancelled booking to leave the list", () -> rows(list(screen)) == 0);
        // Only the accepted booking is still reported, with job_status "completed"; the cancelled
        // "Fit a fan" no longer appears in the provider's booking list.
        assertEquals("Rewire the hall=completed", statuses(provider));

        click(screen, R.id.complete_bookings);
        waitUntil("the completed bookings", () -> rows(list(screen)) == 1);
        View done = row(list(screen), 0);
        // Completed rows hide the accept action but offer the review.
        assertEquals(View.GONE, done.findViewById(R.id.txt_complete).getVisibility());
        done.findViewById(R.id.txt_review).performClick();
        UserGiveReviewDialog review = (UserGiveReviewDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) review.findViewById(R.id.review_rating)).setRating(5);
        ((TextView) review.findViewById(R.id.issues_textview)).setText("Clear about the job");
        review.findViewById(R.id.sumbit_text).performClick();
        // The dialog closing is taken as the review having been saved, and the seeker's review
        // list is then read from the server.
        waitUntil("the review to be saved", () -> !review.isShowing());
        assertTrue(call("action", "seeker", "passing_value", "review_list", "user_id", seeker).toString()
                .contains("Clear about the job"));

        click(screen, R.id.complete_bookings);
        // After a reload, the reviewed booking's row no longer offers a review, so a seeker cannot
        // be reviewed twice from it.
        waitUntil("the reloaded completed bookings", () -> rows(list(screen)) == 1
                && row(list(screen), 0).findViewById(R.id.txt_review).getVisibility() == View.GONE);
    }

    @Test
    public void theScreenIsRecreatedOnEitherTabAndListsTheBookingAgain() throws Exception {
        String provider = newProvider("Ray Rotate");
        service(provider, "2", "Wiring");
        booking(provider, newSeeker("Kit Keeper"), "2", "Mend the porch light", "45");
        // The screen is built directly, without the dashboard, using the provider that newProvider
        // left signed in.
        ActivityController<MyBookingActivity> controller = Robolectric.buildActivity(MyBookingActivity.class).setup();
        waitUntil("the pending booking", () -> list(controller.get()) != null && rows(list(controller.get())) == 1);
        controller.recreate();
        // controller.get() returns the new instance after each recreate, so the list is looked up
        // again on the rebuilt screen.
        waitUntil("the pending booking again", () -> list(controller.get()) != null && rows(list(controller.get())) == 1);
        click(controller.get(), R.id.complete_bookings);
        controller.recreate();
        // Recreating after switching to the completed tab shows the pending booking again, so the
        // screen comes back on the pending list.
        waitUntil("the pending tab after the completed one", () -> list(controller.get()) != null && rows(list(controller.get())) == 1);
    }

    @Test
    public void cancellingWithoutAReasonShowsItsMessageAndSendsNothing() throws Exception {
        String provider = newProvider("Cy Careful");
        String seeker = newSeeker("Tia Tenant");
        service(provider, "3", "Shelves");
        booking(provider, seeker, "3", "Hang shelves", "30");
        MyBookingActivity screen = bookings(1);
        row(list(screen), 0).findViewById(R.id.txt_cancel).performClick();
        Dialog cancel = ShadowDialog.getLatestDialog();
        cancel.findViewById(R.id.sumbit_text).performClick();
        // The toast is read at once, without waiting, so it comes from the dialog's own check
        // before any server call.
        assertEquals("Please Select atleast one reason or enter reason", ShadowToast.getTextOfLatestToast());
        assertTrue(cancel.isShowing());
        // The booking keeps its "accept" status, so nothing was sent for it.
        assertEquals("Hang shelves=accept", statuses(provider));
    }

    @Test
    public void acceptingABookingTheSeekerCancelledShowsTheServersMessage() throws Exception {
        String provider = newProvider("Lu Late");
        String seeker = newSeeker("Max Mover");
        service(provider, "4", "Walls");
        String booking = booking(provider, seeker, "4", "Paint a wall", "50");
        MyBookingActivity screen = bookings(1);
        // The seeker cancels on the server after the list has loaded, so the provider's screen
        // still shows the booking as open.
        call("action", "seeker", "passing_value", "cancel_booking", "user_id", seeker, "schedule_appointment_id", booking,
                "role", "2", "cancel_reason_id", "1", "reason_msg", "");
        row(list(screen), 0).findViewById(R.id.txt_complete).performClick();
        yes();
        waitForToast("This booking is not open");
        // A refused accept leaves the row in the pending list.
        assertEquals(1, rows(list(screen)));
    }
}
