/*
 * Robolectric tests of the provider dashboard, the reviews screen it opens and the profile and
 * edit screens behind it. Each test first builds its data through the server form calls of
 * ProviderTest: provider, seeker, service, booking, review. It then opens the dashboard through
 * the splash screen and asserts on the text shown, on the screens started, and on the stored
 * record. Screens built this way do not hand results to each other, so the last test passes each
 * finished screen's result back by hand with receiveResult, in the order the app would.
 */
package com.app.constructflowapp.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.DeviceGeocoder;
import com.app.constructflowapp.R;
import com.app.constructflowapp.activity.EditProfileActivity;
import com.app.constructflowapp.activity.NotificationListActivity;
import com.app.constructflowapp.activity.ProviderAccountInfoActivity;
import com.app.constructflowapp.activity.ProviderCalendarActivity;
import com.app.constructflowapp.activity.ProviderDashboardActivity;
import com.app.constructflowapp.activity.ProviderProfileActivity;
import com.app.constructflowapp.activity.UserReviewActivity;
import com.app.constructflowapp.activity.provider.MyBookingActivity;
import com.app.constructflowapp.activity.provider.ProviderRequestBidListActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** J22 the dashboard and its tiles, J27 the reviews seekers wrote, J28 the provider profile and its editing. */
public class ProviderDashboardTest extends ProviderTest {

    @Test
    public void dashboardShowsNameAddressEarningsAndRatingAndEachTileOpensItsScreen() throws Exception {
        String id = newProvider("ada lovelace");
        String seeker = newSeeker("Sam Seeker");
        service(id, "1", "Pipes");
        String booking = booking(id, seeker, "1", "Leaking tap", "125.50");
        // Completing the booking with a payment token makes its 125.50 count as earnings. The
        // empty service_request_id goes out as an empty field.
        call("action", "seeker", "passing_value", "complete_booking", "user_id", seeker, "job_id", booking,
                "service_request_id", "", "payment_token", "tok_paid");
        // The review's rating of 4 is tied to the completed booking, and it drives both the
        // caption and the rating bar below.
        call("action", "seeker", "passing_value", "add_review", "user_id", seeker, "provider_id", id, "text", "Quick",
                "rating", "4", "schedule_appointment_id", booking);

        ProviderDashboardActivity dashboard = dashboard();
        View root = root(dashboard);
        assertEquals("Ada Lovelace", text(root, R.id.txt_prodashboard_name));
        assertEquals("1 Main Street", text(root, R.id.txt_prodashboard_location));
        // The amount 125.50 is shown split at the decimal point: "125" in the dollars view and
        // "50" in the cents view.
        assertEquals("125", text(root, R.id.txt_prodashboard_dollers));
        assertEquals("50", text(root, R.id.txt_prodashboard_cents));
        // A whole rating of 4 is shown as "4/5", with no ".0".
        assertEquals("User reviews (4/5)", text(root, R.id.text_userrating));
        assertEquals(4f, ((RatingBar) dashboard.findViewById(R.id.rtn_prodashboard)).getRating(), 0f);

        // The tiles and screens arrays are parallel: the tile at index i must open the screen at
        // the same index, so a new tile needs its screen at the same position.
        int[] tiles = {R.id.ll_prodashboard_bookings, R.id.ll_prodashboard_calendar, R.id.ll_prodashboard_service_request,
                R.id.ll_prodashboard_notification, R.id.ll_prodashboard_profile, R.id.ll_prodashboard_account, R.id.ll_rating};
        Class<?>[] screens = {MyBookingActivity.class, ProviderCalendarActivity.class, ProviderRequestBidListActivity.class,
                NotificationListActivity.class, ProviderProfileActivity.class, ProviderAccountInfoActivity.class,
                UserReviewActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(dashboard, tiles[i]);
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the intent from its own click.
            assertEquals(screens[i].getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    @Config(qualifiers = "de")
    public void aHalfStarRatingShowsOnAGermanDevice() {
        // Under the German locale qualifier the caption still expects "3.5" with a point, not a
        // comma. Appointment id "0" ties the review to no booking.
        String id = newProvider("Hanna Halb");
        call("action", "seeker", "passing_value", "add_review", "user_id", newSeeker("Sam Seeker"), "provider_id", id,
                "text", "Gut", "rating", "3.5", "schedule_appointment_id", "0");
        ProviderDashboardActivity dashboard = dashboard();
        assertEquals("User reviews (3.5/5)", text(root(dashboard), R.id.text_userrating));
    }

    @Test
    public void reviewsListTheSeekersTextNameAndRating() throws Exception {
        String id = newProvider("Rita Roofer");
        String seeker = newSeeker("nina north");
        call("action", "seeker", "passing_value", "add_review", "user_id", seeker, "provider_id", id,
                "text", "Fixed the roof in an hour", "rating", "3.5", "schedule_appointment_id", "0");

        ProviderDashboardActivity dashboard = dashboard();
        click(dashboard, R.id.ll_rating);
        UserReviewActivity reviews = next(dashboard, UserReviewActivity.class);
        RecyclerView list = reviews.findViewById(R.id.user_rating_list);
        // The reviews load asynchronously, so waitUntil polls until the one row is there before it
        // is read.
        waitUntil("the review", () -> rows(list) == 1);
        View row = row(list, 0);
        assertEquals("Fixed the roof in an hour", text(row, R.id.text));
        // The seeker's lower-case name is shown title-cased, after a "- ".
        assertEquals("- Nina North", text(row, R.id.review_username));
        // The row's rating bar reuses the dashboard's view id, and it keeps the half star.
        assertEquals(3.5f, ((RatingBar) row.findViewById(R.id.rtn_prodashboard)).getRating(), 0f);
    }

    @Test
    public void noReviewsShowTheEmptyPanel() {
        newProvider("Una Unrated");
        ProviderDashboardActivity dashboard = dashboard();
        click(dashboard, R.id.ll_rating);
        UserReviewActivity reviews = next(dashboard, UserReviewActivity.class);
        // The empty panel only shows after loading ends, so the wait is on it. The list is then
        // expected to be GONE, not merely empty.
        waitUntil("the empty panel", () -> reviews.findViewById(R.id.nodata_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, reviews.findViewById(R.id.user_rating_list).getVisibility());
    }

    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void profileShowsTheDashboardDataAndEditingWithAProviderTypeUpdatesIt() {
        String id = newProvider("Pat Painter");
        ProviderDashboardActivity dashboard = dashboard();
        click(dashboard, R.id.ll_prodashboard_profile);
        ProviderProfileActivity profile = next(dashboard, ProviderProfileActivity.class);
        assertEquals("Pat Painter", text(root(profile), R.id.txt_prodashboard_name));
        assertEquals("1 Main Street", text(root(profile), R.id.txt_prodashboard_location));
        // A provider with no completed booking shows "0" dollars.
        assertEquals("0", text(root(profile), R.id.txt_prodashboard_dollers));

        click(profile, R.id.edit_img);
        EditProfileActivity edit = next(profile, EditProfileActivity.class);
        Spinner types = edit.findViewById(R.id.spn_service);
        // The spinner's adapter is filled after a server answer. The wait requires all three
        // provider types to be loaded before the selection is made.
        waitUntil("the provider types", () -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        type(edit, R.id.txt_pro_name, "Pat Plasterer");
        type(edit, R.id.about_text, "Walls and ceilings");
        types.setSelection(2);
        idle();
        click(edit, R.id.save_layout);
        // Edit finishes only after the save succeeds, so isFinishing marks the end of the request.
        waitUntil("the saved profile", edit::isFinishing);

        ShadowActivity shadowEdit = shadowOf(edit);
        // Edit's own result code and intent are delivered to the profile screen, which updates its
        // fields from them without reloading.
        shadowOf(profile).receiveResult(new Intent(profile, EditProfileActivity.class),
                shadowEdit.getResultCode(), shadowEdit.getResultIntent());
        assertEquals("Pat Plasterer", text(root(profile), R.id.txt_prodashboard_name));
        assertEquals("Walls and ceilings", text(root(profile), R.id.text_about));
        assertEquals("Company", text(root(profile), R.id.txt_provider_type));

        profile.onBackPressed();
        Intent result = shadowOf(profile).getResultIntent();
        // The dashboard gets RESULT_OK together with the intent the profile screen set on back
        // press, and it then reloads its profile.
        shadowOf(dashboard).receiveResult(new Intent(dashboard, ProviderProfileActivity.class),
                Activity.RESULT_OK, result);
        // The reload is asynchronous, so the test waits for the new name rather than reading it at
        // once.
        waitUntil("the reloaded profile", () -> text(root(dashboard), R.id.txt_prodashboard_name).equals("Pat Plasterer"));
        // The server record is checked, so the type was stored and not only shown.
        assertTrue(call("action", "user", "passing_value", "get_profile", "user_id", id).toString()
                .contains("\"provider_type_id\":\"2\""));
    }
}
