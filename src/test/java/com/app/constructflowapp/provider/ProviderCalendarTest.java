/*
 * The tests drive the provider's calendar screen, where tapDay finds and clicks a date cell in the
 * calendar's GridView and the slot list holds nine hourly slots. The first test picks the last day
 * of the current month and two slots, saves them through the summary dialog, reopens the screen to
 * see the same slots selected, then signs in a seeker and reads the dates and times the provider
 * page passes to scheduling. The second test switches the default locale to Korea and expects slot
 * and summary times still written with AM and PM.
 */
package com.app.constructflowapp.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.activity.ProviderCalendarActivity;
import com.app.constructflowapp.activity.ProviderDashboardActivity;
import com.app.constructflowapp.activity.ProviderDetailActivity;
import com.app.constructflowapp.dataset.CalendarDataset;
import com.app.constructflowapp.dataset.TimeSlotDataset;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** J25: the provider's available days and time slots, saved, shown again, and seen by a seeker on the provider page. */
public class ProviderCalendarTest extends ProviderTest {

    /** The calendar screen opened from the dashboard, with its slot grid built. */
    private static ProviderCalendarActivity calendar(ProviderDashboardActivity dashboard) {
        click(dashboard, R.id.ll_prodashboard_calendar);
        ProviderCalendarActivity screen = next(dashboard, ProviderCalendarActivity.class);
        // Nine slots run hourly: index 1 reads 10:00 AM to 11:00 AM and index 8 reads 05:00 PM to
        // 06:00 PM, so index 0 starts at 9:00 AM and index 3 at 12:00 PM.
        waitUntil("the time slots", () -> rows(slots(screen)) == 9);
        return screen;
    }

    private static RecyclerView slots(ProviderCalendarActivity screen) {
        return screen.findViewById(R.id.timeslotListing);
    }

    private static View slot(ProviderCalendarActivity screen, int position) {
        return row(slots(screen), position).findViewById(R.id.timeslot1);
    }

    /** Taps the day on the month the calendar shows. */
    private static void tapDay(View view, String day) {
        // Walks the view tree depth first until it reaches a GridView, then matches its Date items
        // against the day formatted as yyyy-MM-dd in Locale.US. A day not in the grid is never
        // clicked.
        if (view instanceof GridView grid) {
            for (int i = 0; i < grid.getCount(); i++) {
                if (day.equals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format((Date) grid.getItemAtPosition(i)))) {
                    // performItemClick needs a cell view, so one is built from the adapter for
                    // that position.
                    View cell = grid.getAdapter().getView(i, null, grid);
                    grid.performItemClick(cell, i, i);
                    // Idling lets the screen finish handling the click before the slots are
                    // tapped.
                    idle();
                    return;
                }
            }
        } else if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                tapDay(group.getChildAt(i), day);
            }
        }
    }

    @Test
    public void pickedDaysAndSlotsAreSavedComeBackAndASeekerSeesThemOnTheProviderPage() throws Exception {
        String provider = newProvider("Cal Carpenter");
        Calendar last = Calendar.getInstance();
        // Sets the date to the last day of the current month, for example the 30th in a 30-day
        // month, so the day is on the month the calendar shows.
        last.set(Calendar.DAY_OF_MONTH, last.getActualMaximum(Calendar.DAY_OF_MONTH));
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(last.getTime());
        ProviderDashboardActivity dashboard = dashboard();
        ProviderCalendarActivity screen = calendar(dashboard);
        tapDay(screen.findViewById(R.id.calendarView), day);
        slot(screen, 1).performClick();
        slot(screen, 3).performClick();
        assertTrue(slot(screen, 1).isSelected());

        click(screen, R.id.save_layout);
        Dialog summary = ShadowDialog.getLatestDialog();
        RecyclerView days = summary.findViewById(R.id.time_data);
        View saved = row(days, 0);
        // The summary writes the date as "MMM dd, yyyy" in the device locale, so the expected text
        // is formatted the same way.
        assertEquals(new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(last.getTime()), text(saved, R.id.time));
        ViewGroup times = saved.findViewById(R.id.ll_subservice_desc);
        assertEquals("10:00 AM to 11:00 AM", ((TextView) times.getChildAt(0).findViewById(R.id.txt_subservice_desc)).getText().toString());
        // Slots 1 and 3 give two time rows under the one saved day.
        assertEquals(2, times.getChildCount());
        summary.findViewById(R.id.sumbit_text).performClick();
        waitForToast("Success");
        // A successful save closes the calendar screen.
        assertTrue(screen.isFinishing());

        ProviderCalendarActivity again = calendar(dashboard);
        for (int i = 0; i < 9; i++) {
            // Only slots 1 and 3 come back selected after reopening, so the saved slots are loaded
            // from the server and not left over from the earlier screen.
            assertEquals("slot " + i, i == 1 || i == 3, slot(again, i).isSelected());
        }

        String seeker = newSeeker("Sue Seeker");
        service(provider, "6", "Deep clean");
        storeUser(seeker, "2");
        ProviderDetailActivity page = Robolectric.buildActivity(ProviderDetailActivity.class, new Intent()
                .putExtra("provider_id", provider).putExtra("service_category_id", "6").putExtra("image", "")
                .putExtra("location", "")).setup().get();
        RecyclerView services = page.findViewById(R.id.subservice_recycleview);
        waitUntil("the provider's services", () -> rows(services) == 1);
        // Waits for the latest dialog to be dismissed, which is taken as the provider's time slots
        // having loaded.
        waitUntil("the provider's time slots", () -> !ShadowDialog.getLatestDialog().isShowing());
        row(services, 0).findViewById(R.id.checkbox_image).performClick();
        click(page, R.id.schedule_layout);
        Intent schedule = shadowOf(page).getNextStartedActivity();
        ArrayList<CalendarDataset> dates = schedule.getParcelableArrayListExtra("calender");
        ArrayList<TimeSlotDataset> offered = schedule.getParcelableArrayListExtra("time");
        // Two dates are passed on, and the first is the day picked above.
        assertEquals(2, dates.size());
        assertEquals(day, dates.get(0).getDate());
        assertEquals("10:00 AM", offered.get(0).getTime());
        // The offered times are the start times of slots 1 and 3: 10:00 AM and 12:00 PM.
        assertEquals("12:00 PM", offered.get(1).getTime());
    }

    @Test
    public void slotsAndTheSummaryShowOnADeviceWithOtherDayPeriodMarkers() {
        newProvider("Kim Carpenter");
        // The date is formatted with Locale.US before the default locale changes, so it stays in
        // the form tapDay compares against.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        Locale device = Locale.getDefault();
        // Korea's locale writes its own day-period markers instead of AM and PM; the checks below
        // expect AM and PM regardless.
        Locale.setDefault(Locale.KOREA);
        try {
            ProviderCalendarActivity screen = calendar(dashboard());
            assertEquals("10:00 AM to 11:00 AM", ((TextView) slot(screen, 1)).getText().toString());
            tapDay(screen.findViewById(R.id.calendarView), day);
            slot(screen, 8).performClick();
            click(screen, R.id.save_layout);
            View saved = row(ShadowDialog.getLatestDialog().findViewById(R.id.time_data), 0);
            ViewGroup times = saved.findViewById(R.id.ll_subservice_desc);
            assertEquals("05:00 PM to 06:00 PM", ((TextView) times.getChildAt(0).findViewById(R.id.txt_subservice_desc)).getText().toString());
        } finally {
            // Restoring the device locale keeps the Korean default from affecting later tests.
            Locale.setDefault(device);
        }
    }
}
