/*
 * Seeker tests for asking for an appointment, listing the requests with their bid counts, deleting
 * a request and accepting a bid. Helpers walk the screens. appointments selects the second home
 * tab and returns the request list's view. repairCalendar goes through Roofing's repair path to
 * the date and time screen. tapDay searches the view tree for the month grid, and pick sets a time
 * dialog. requests reads the seeker's stored requests, so tests check the server as well as the
 * screen. Providers, services, requests and bids are created with SeekerTest's form calls before
 * the screens are opened.
 */
package com.app.constructflowapp.seeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.app.constructflowapp.R;
import com.app.constructflowapp.activity.ServiceSeekerHomeActivity;
import com.app.constructflowapp.activity.seeker.ProviderBidListActivity;
import com.app.constructflowapp.activity.seeker.SeekerCalenderActivity;
import com.app.constructflowapp.activity.seeker.SeekerServiceListActivity;
import com.app.constructflowapp.activity.seeker.appointment.AppointmentListFragment;
import com.app.constructflowapp.fragment.RepairServiceFragment;
import com.app.constructflowapp.fragment.ServiceListingFragment;
import com.app.constructflowapp.utils.Constants;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

/** J11 ask for an appointment in a category; J12 my requests with their bids, delete one; J13 accept a bid. */
public class AppointmentRequestTest extends SeekerTest {

    /**
     * Tab index 1 is the second tab, whose pager page holds AppointmentListFragment.
     */
    private View appointments(ServiceSeekerHomeActivity home) {
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        return page(home, AppointmentListFragment.class).getView();
    }

    private static JSONArray requests(String seekerId) {
        // The requests are read from the "data" array of the seeker's my_appointment_request
        // answer.
        return array(call("action", "seeker", "passing_value", "my_appointment_request", "user_id", seekerId), "data");
    }

    /** The date and time screen of a repair request in Roofing. */
    private SeekerCalenderActivity repairCalendar(String seeker) {
        SeekerServiceListActivity roofing = category(home(seeker), "Roofing");
        click(roofing, R.id.txt_repair);
        page(roofing, RepairServiceFragment.class);
        // Accept requires the repair text (see repairTextIsRequiredThenGoesOutAsARepairRequest),
        // so it is typed before the tap.
        type(roofing, R.id.edt_description, "A gutter hangs loose");
        click(roofing, R.id.rl_accept);
        return next(roofing, SeekerCalenderActivity.class);
    }

    /** Taps the day's cell on its month's page of the calendar. */
    private static void tapDay(View view, LocalDate day) {
        // A grid of 42 cells, six rows of seven, is taken as a month's page when its cell 15 falls
        // in the wanted month. That picks this month's page out of the pager's pages for other
        // months.
        if (view instanceof GridView grid && grid.getCount() == 42 && date(grid, 15).getMonth() == day.getMonth()) {
            for (int i = 0; i < 42; i++) {
                // Each cell's item is compared with the day, and a match is clicked with the
                // adapter's view for that position, its position also passed as the id.
                if (date(grid, i).equals(day)) grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            }
        } else if (view instanceof ViewGroup group) {
            // Anything that is not the month grid but holds children is searched through all of
            // them, recursively.
            for (int i = 0; i < group.getChildCount(); i++) tapDay(group.getChildAt(i), day);
        }
    }

    private static LocalDate date(GridView grid, int position) {
        // Cells hold java.util.Date values, turned into a LocalDate in the device's default zone
        // so they compare with LocalDate.now().
        return ((Date) grid.getItemAtPosition(position)).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** Opens the time picker behind the view and sets the hour and minute. */
    private static void pick(SeekerCalenderActivity calendar, int id, int hour, int minute) {
        click(calendar, id);
        // Tapping the time field opens a TimePickerDialog. updateTime sets the values, and the
        // positive button confirms them as a user would.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aLaterDayTakesAStartEarlierThanNowButNotAnEndBeforeItsStart() {
        SeekerCalenderActivity calendar = repairCalendar(seeker());
        String shownEnd = text(calendar.getWindow().getDecorView(), R.id.txt_end_time);
        // Today is selected at first, and an end of 00:01 falls before the start, so it is
        // rejected and the shown end stays as it was.
        pick(calendar, R.id.txt_end_time, 0, 1);
        waitForToast("Please select valid time");
        assertEquals(shownEnd, text(calendar.getWindow().getDecorView(), R.id.txt_end_time));

        tapDay(calendar.findViewById(R.id.calendarView), LocalDate.now().plusDays(1));
        // On tomorrow a midnight start is accepted, although it is earlier than now, and the end
        // moves to one hour later.
        pick(calendar, R.id.txt_start_time, 0, 0);
        // Times are shown in 12-hour form with a leading zero, for example "01:00 AM".
        assertEquals("12:00 AM", text(calendar.getWindow().getDecorView(), R.id.txt_start_time));
        assertEquals("01:00 AM", text(calendar.getWindow().getDecorView(), R.id.txt_end_time));
    }

    @Test
    public void aPastDayCannotBePicked() {
        String seeker = seeker();
        SeekerCalenderActivity calendar = repairCalendar(seeker);
        // Tapping yesterday leaves today selected, so the stored date is today in yyyy-MM-dd form.
        tapDay(calendar.findViewById(R.id.calendarView), LocalDate.now().minusDays(1));
        click(calendar, R.id.rl_schedule_appointment);
        waitForToast("Your appointment request has been sent");
        assertEquals(LocalDate.now().toString(), requests(seeker).optJSONObject(0).optString("date"));
    }

    @Test
    public void seekerAsksForAServiceAndSeesTheRequest() {
        // The unique title lets the test find this provider's service among those other tests
        // created.
        String title = unique("Cabinet fitting ");
        provider("Carl Carpenter", "3", title);
        ServiceSeekerHomeActivity home = home(seeker());
        SeekerServiceListActivity carpentry = category(home, "Carpentry");
        assertEquals("Carpentry", text(carpentry.getWindow().getDecorView(), R.id.txt_title));

        // Ticking the service's checkbox selects it. Accept is refused with nothing selected (see
        // the next test).
        row(carpentry.findViewById(R.id.rv_service_list), R.id.txt_service_name, title).findViewById(R.id.checkbox_image).performClick();
        click(carpentry, R.id.rl_accept);
        SeekerCalenderActivity calendar = next(carpentry, SeekerCalenderActivity.class);
        click(calendar, R.id.rl_schedule_appointment);
        waitForToast("Your appointment request has been sent");

        // After the request is sent, the app returns to the seeker's home screen. The 2-second
        // idle lets it switch to pager page 1, the requests list.
        ServiceSeekerHomeActivity back = next(calendar, ServiceSeekerHomeActivity.class);
        idleFor(2000);
        assertEquals(1, ((ViewPager) back.findViewById(R.id.pager)).getCurrentItem());
        View list = page(back, AppointmentListFragment.class).getView();
        View request = row(list.findViewById(R.id.rv_request_list), R.id.text_name, title);
        // A new request shows "0 Bid".
        assertEquals("0 Bid", text(request, R.id.txt_bid_cnt));
    }

    @Test
    public void noServicePickedShowsItsMessageAndOpensNothing() {
        ServiceSeekerHomeActivity home = home(seeker());
        SeekerServiceListActivity electrical = category(home, "Electrical");
        // The listing fragment is waited for, so Accept is tapped on a loaded list with nothing
        // ticked.
        page(electrical, ServiceListingFragment.class);
        click(electrical, R.id.rl_accept);
        waitForToast("Please select service");
        assertNull(shadowOf(electrical).getNextStartedActivity());
    }

    @Test
    public void repairTextIsRequiredThenGoesOutAsARepairRequest() {
        String seeker = seeker();
        ServiceSeekerHomeActivity home = home(seeker);
        SeekerServiceListActivity roofing = category(home, "Roofing");
        click(roofing, R.id.txt_repair);
        page(roofing, RepairServiceFragment.class);
        click(roofing, R.id.rl_accept);
        waitForToast("Please add repair service message");
        // With no repair text, no calendar screen is started.
        assertNull(shadowOf(roofing).getNextStartedActivity());

        type(roofing, R.id.edt_description, "Two tiles blew off");
        click(roofing, R.id.rl_accept);
        SeekerCalenderActivity calendar = next(roofing, SeekerCalenderActivity.class);
        // The calendar receives the repair type through its intent, and that is the type the
        // request goes out with.
        assertEquals(Constants.TYPE_REPAIR, calendar.getIntent().getStringExtra(Constants.ARG_SERVICE_TYPE));
        click(calendar, R.id.rl_schedule_appointment);
        waitForToast("Your appointment request has been sent");
        JSONObject sent = requests(seeker).optJSONObject(0);
        assertEquals("repair", sent.optString("type"));
        assertEquals("Two tiles blew off", sent.optString("message"));
        assertEquals("5", sent.optString("service_category_id"));
    }

    @Test
    public void requestsShowTheirBidCountsAndOneIsDeleted() {
        String title = unique("Wall painting ");
        String seeker = seeker(), painter = signUp("Pia Painter", unique("p") + "@example.com", "service provider");
        // request returns the new appointment's id, which bid uses to attach the painter's 120.
        String service = service(painter, "4", title);
        bid(painter, request(seeker, "4", service), "120");
        View list = appointments(home(seeker));
        View request = row(list.findViewById(R.id.rv_request_list), R.id.text_name, title);
        // One bid shows as "1 Bid", singular.
        assertEquals("1 Bid", text(request, R.id.txt_bid_cnt));

        request.findViewById(R.id.iv_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to delete this appointment?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("Appointment request deleted");
        // After deletion, the list's empty panel shows, and the server holds no request.
        waitUntil("the empty list", () -> visible(list, R.id.nodata_layout));
        assertEquals(0, requests(seeker).length());
    }

    @Test
    public void seekerAcceptsAProvidersBidAndItBecomesAPendingBooking() {
        String title = unique("Socket wiring ");
        String seeker = seeker(), electrician = signUp("Eli Electric", unique("p") + "@example.com", "service provider");
        // The appointment id links the request, the bid and the later booking lookup.
        String appointment = request(seeker, "2", service(electrician, "2", title));
        bid(electrician, appointment, "99.90");
        ServiceSeekerHomeActivity home = home(seeker);
        row(appointments(home).findViewById(R.id.rv_request_list), R.id.text_name, title).findViewById(R.id.ll_main).performClick();
        ProviderBidListActivity bids = next(home, ProviderBidListActivity.class);

        View offer = row(bids.findViewById(R.id.rv_vendor_bid_list), R.id.text_name, "Eli Electric");
        // The bid amount is shown with both decimals, as "99.90".
        assertEquals("99.90", text(offer, R.id.price));
        // The accept bar stays hidden until a bid row is tapped.
        assertFalse(visible(bids.getWindow().getDecorView(), R.id.rl_accept));
        offer.findViewById(R.id.ll_main).performClick();
        assertTrue(visible(bids.getWindow().getDecorView(), R.id.rl_accept));
        click(bids, R.id.rl_accept);
        waitForToast("Bid accepted successfully");
        // The bids screen finishes after a successful accept.
        assertTrue(bids.isFinishing());
        // listed returns the seeker's booking for the appointment. Its status is "accept" and it
        // belongs to this electrician.
        JSONObject booking = listed(seeker, appointment);
        assertEquals("accept", booking.optString("job_status"));
        assertEquals(electrician, booking.optString("provider_id"));
    }

    @Test
    public void acceptWithNoBidSelectedShowsItsMessageAndAcceptsNothing() {
        String seeker = seeker(), electrician = signUp("Ed Electric", unique("p") + "@example.com", "service provider");
        String appointment = request(seeker, "2", service(electrician, "2", unique("Fuse box ")));
        bid(electrician, appointment, "60");
        ServiceSeekerHomeActivity home = home(seeker);
        View request = appointments(home);
        // The request row is found by its "1 Bid" text, since this test keeps no title.
        row(request.findViewById(R.id.rv_request_list), R.id.txt_bid_cnt, "1 Bid").findViewById(R.id.ll_main).performClick();
        ProviderBidListActivity bids = next(home, ProviderBidListActivity.class);
        // Finding the provider's row makes sure the bid list has loaded before Accept is tapped
        // with no bid selected.
        row(bids.findViewById(R.id.rv_vendor_bid_list), R.id.text_name, "Ed Electric");
        click(bids, R.id.rl_accept);
        waitForToast("Please select any bid request");
        // Even with no bid selected the screen finishes, but no booking exists and the request is
        // still stored.
        assertTrue(bids.isFinishing());
        assertNull(listed(seeker, appointment));
        assertEquals(appointment, requests(seeker).optJSONObject(0).optString("id"));
    }
}
