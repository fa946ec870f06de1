/*
 * Exercises the seeker's path from a service category to a booked and paid slot. It goes through
 * the category's providers list, the provider page, the scheduling screen with its month calendar
 * and time slots, and the address confirm dialog. The provider page's reminder request and review
 * dialog are also covered. Providers, services, free slots and bookings are set up through server
 * calls, and slots are posted as ids with a UTC time zone. The chain providerPage, schedule, pick
 * and hold lets a test stop at any step. Tests that change Stripe.paid, the default time zone or
 * the default locale restore it afterwards.
 */
package com.app.constructflowapp.seeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.activity.ProviderDetailActivity;
import com.app.constructflowapp.activity.SeekerScheduleAppoinmentNewActivity;
import com.app.constructflowapp.activity.SeekerServiceDetailActivity;
import com.app.constructflowapp.activity.ServiceSeekerHomeActivity;
import com.app.constructflowapp.activity.seeker.SeekerServiceListActivity;
import com.app.constructflowapp.dialog.WriteReviewDialog;
import com.app.constructflowapp.payment.MakePaymentActivity;
import com.app.constructflowapp.payment.SavedCardActivity;
import com.stripe.android.Stripe;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** J19 pick a provider of a category, a slot and an address, then pay; ask for a reminder. J16 review from the provider page. */
public class ProviderPageTest extends SeekerTest {

    private final String seeker = seeker();
    /**
     * Made unique per instance, so lists shared by earlier tests can only match this test's
     * provider and service.
     */
    private final String name = unique("Hal Handyman ");
    private final String title = unique("Boiler service ");

    @After
    public void unpaid() {
        Stripe.paid = false;
    }

    /** The provider's free slots on the day, 3 to 6 PM, as the provider's calendar screen posts them. */
    private static void available(String providerId, LocalDate day) {
        // The body is JSON built by hand holding one day in ISO form, so each call posts the slots
        // of a single day.
        call("action", "service_provider", "passing_value", "provider_available_date", "user_id", providerId,
                "date", "{\"data\":[{\"date\":\"" + day + "\",\"time\":[\"7\",\"8\",\"9\"]}]}", "timezone", "UTC");
    }

    /** Taps the day's cell on its month's page of the calendar. */
    private static void tapDay(View view, LocalDate day) {
        // Walks the whole view tree depth first, so the month grid is found however deeply the
        // calendar widget nests it.
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                tapDay(group.getChildAt(i), day);
            }
        }
        // Only a 42-cell grid whose cell 15 falls in the target month is used. A neighbouring
        // month's page that shows the same day as a spill-over cell is skipped, so the day is
        // tapped once.
        if (view instanceof GridView grid && grid.getCount() == 42 && date(grid, 15).getMonth() == day.getMonth()) {
            // The grid is measured and laid out by hand so that getChildAt returns real cell views
            // for performItemClick.
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 3000);
            for (int i = 0; i < 42; i++) {
                if (date(grid, i).equals(day)) {
                    grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
                }
            }
        }
    }

    private static LocalDate date(GridView grid, int position) {
        // Converts through the default time zone, so changing TimeZone.getDefault changes which
        // cell maps to which day.
        return ((Date) grid.getItemAtPosition(position)).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** The category's providers, reached by the "Providers" link of the category's page. */
    private SeekerServiceDetailActivity providers(String category) {
        SeekerServiceListActivity services = category(home(seeker), category);
        // The providers list is reached from the category page's Providers link, not from the home
        // screen.
        click(services, R.id.txt_providers);
        return next(services, SeekerServiceDetailActivity.class);
    }

    /** The provider as the list shows it: the one card, or a row of the list; null when not shown. */
    private static View shown(SeekerServiceDetailActivity providers, String provider) {
        View card = providers.findViewById(R.id.image_layout);
        // When the single-provider card is visible, only its name is compared. A different name
        // gives null, and the list is not searched.
        if (card.getVisibility() == View.VISIBLE) {
            return provider.equals(text(card, R.id.name)) ? card : null;
        }
        return find(providers.findViewById(R.id.provider_list), R.id.name, provider);
    }

    private ProviderDetailActivity providerPage(String category) {
        SeekerServiceDetailActivity providers = providers(category);
        // The list fills after a server fetch, so the test polls until the provider appears before
        // clicking.
        waitUntil(name + " in the list", () -> shown(providers, name) != null);
        shown(providers, name).performClick();
        ProviderDetailActivity page = next(providers, ProviderDetailActivity.class);
        // Waits until the detail page has loaded and shows this provider's name.
        waitUntil("the provider page", () -> name.equals(text(page.getWindow().getDecorView(), R.id.veandor_name)));
        return page;
    }

    /** The provider page with the provider's service picked, scheduled. */
    private SeekerScheduleAppoinmentNewActivity schedule(ProviderDetailActivity page) {
        // Ticking the service's checkbox is what allows scheduling. Without a ticked service, the
        // schedule button only shows a toast.
        row(page.findViewById(R.id.subservice_recycleview), R.id.txt_subservice_name, title)
                .findViewById(R.id.checkbox_image).performClick();
        click(page, R.id.schedule_layout);
        return next(page, SeekerScheduleAppoinmentNewActivity.class);
    }

    /** Tomorrow's 4 PM slot picked and saved: the confirm dialog with the address typed. */
    private static Dialog pick(SeekerScheduleAppoinmentNewActivity schedule, String address) {
        RecyclerView slots = schedule.findViewById(R.id.timeslot);
        waitUntil("the calendar", () -> slots.getAdapter() != null);
        // Before a day is tapped, the slot list has an adapter but no items.
        assertEquals(0, slots.getAdapter().getItemCount());
        tapDay(schedule.findViewById(R.id.calendarView), LocalDate.now().plusDays(1));
        // By the mapping that available posts, the 4 PM label belongs to its middle slot id, "8".
        row(schedule.findViewById(R.id.timeslot), R.id.timeslot1, "04:00 PM to 05:00 PM").findViewById(R.id.timeslot1).performClick();
        // The picked slot is echoed in the time field before saving.
        assertEquals("04:00 PM to 05:00 PM", text(schedule.getWindow().getDecorView(), R.id.time));
        click(schedule, R.id.save_layout);
        Dialog confirm = dialog(Dialog.class);
        ((TextView) confirm.findViewById(R.id.confirm_address)).setText(address);
        return confirm;
    }

    /** Tomorrow's 4 PM slot and the address typed in the confirm dialog; the slot is held for the seeker. */
    private SavedCardActivity hold(SeekerScheduleAppoinmentNewActivity schedule, String providerId, String address) {
        // Confirming the dialog starts the payment screen and books the slot. The two are awaited
        // separately because they finish independently.
        pick(schedule, address).findViewById(R.id.txt_forgot_submit).performClick();
        waitUntil("the payment screen", () -> shadowOf(schedule).peekNextStartedActivity() != null);
        SavedCardActivity cards = next(schedule, SavedCardActivity.class);
        // The typed address travels to the payment screen as the "location" extra.
        assertEquals(address, cards.getIntent().getStringExtra("location"));
        waitUntil("the slot to be booked", () -> booking(providerId) != null);
        return cards;
    }

    @Test
    public void seekerPicksAProviderASlotAndAnAddressThenPays() {
        // A second provider in the same category also has free slots tomorrow. The final check
        // proves that only the chosen provider was booked.
        String other = provider(unique("Ola Other "), "1", unique("Leak check "));
        service(other, "1", unique("Pipe fitting "));
        available(other, LocalDate.now().plusDays(1));
        String hal = provider(name, "1", unique("Tap fix "));
        String picked = service(hal, "1", title);
        // An hourly charge of 35.50 is shown split into "35" and "50" on the page, and stored
        // unchanged as the bid amount.
        call("action", "service_provider", "passing_value", "change_service_provider_charges", "user_id", hal,
                "charges_per_hour", "35.50");
        available(hal, LocalDate.now().plusDays(1));
        card(seeker, "4242424242424242");
        ProviderDetailActivity page = providerPage("Plumbing");
        assertEquals("35", text(page.getWindow().getDecorView(), R.id.price));
        assertEquals("50", text(page.getWindow().getDecorView(), R.id.float_price));

        SavedCardActivity cards = hold(schedule(page), hal, "12 Market Street, Springfield, IL, USA");
        Stripe.paid = true;
        row(cards.findViewById(R.id.saved_card_recycleview), R.id.cardNumber, "**** **** **** 4242").performClick();
        click(cards, R.id.payment);
        // Shares PaymentTest's hand-off, because the payment screen's result must be delivered
        // manually here too.
        PaymentTest.result(cards, next(cards, MakePaymentActivity.class));
        ServiceSeekerHomeActivity home = next(cards, ServiceSeekerHomeActivity.class);
        JSONObject booking = booking(hal);
        assertEquals("completed", booking.optString("job_status"));
        assertEquals("1", booking.optString("paid_status"));
        assertEquals("04:00 PM", booking.optString("from_time"));
        assertEquals(LocalDate.now().plusDays(1).toString(), booking.optString("date"));
        assertEquals("35.50", booking.optJSONObject("serviceBid").optString("bid_amount"));
        assertEquals(picked, booking.optString("services_id"));
        assertEquals("12 Market Street, Springfield, IL, USA", booking.optString("address"));
        assertNull(booking(other));
        row(completed(home), R.id.text_name, title);
    }

    /** The seeker's booking with the provider, as the seeker's booking list has it. */
    private JSONObject booking(String providerId) {
        // The first booking with the given provider is returned, or null if there is none. Each
        // test books a provider at most once, so the first match is the only one.
        JSONArray bookings = array(call("action", "seeker", "passing_value", "booking_list", "user_id", seeker, "role", "2"), "booking_data");
        for (int i = 0; i < bookings.length(); i++) {
            if (bookings.optJSONObject(i).optString("provider_id").equals(providerId)) {
                return bookings.optJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void theAvailableSwitchKeepsTheProvidersWithAFreeSlot() {
        String busy = unique("Bo Busy ");
        available(provider(name, "1", title), LocalDate.now());
        provider(busy, "1", unique("Drain clearing "));
        SeekerServiceDetailActivity providers = providers("Plumbing");
        waitUntil("both providers", () -> shown(providers, name) != null && shown(providers, busy) != null);
        // Counts the dialogs shown so far, so that only the ones the switch opens are counted
        // below.
        int before = ShadowDialog.getShownDialogs().size();
        SwitchCompat available = providers.findViewById(R.id.ava_switch);
        available.setChecked(true);
        available.setChecked(false);
        available.setChecked(true);
        List<Dialog> loading = ShadowDialog.getShownDialogs().subList(before, ShadowDialog.getShownDialogs().size());
        // Each of the three toggles starts its own fetch with its own loading dialog.
        assertEquals(3, loading.size());
        // The list is read only after all three fetches have ended. The final state must then
        // match the last toggle: only the provider with a free slot today remains.
        waitUntil("every fetch to end", () -> loading.stream().noneMatch(Dialog::isShowing));
        assertNull(shown(providers, busy));
        assertTrue(shown(providers, name) != null);
    }

    @Test
    public void aSlotTakenMeanwhileIsNotPaidFor() {
        String provider = provider(name, "1", title);
        available(provider, LocalDate.now().plusDays(1));
        SeekerScheduleAppoinmentNewActivity schedule = schedule(providerPage("Plumbing"));
        Dialog confirm = pick(schedule, "4 Pine Road");
        // Another seeker books slot id "8", the same 4 PM slot picked above, between picking and
        // confirming.
        call("action", "seeker", "passing_value", "update_timeslot_type", "user_id", seeker(), "provider_id", provider,
                "date", LocalDate.now().plusDays(1).toString(), "time_slot_id", "8", "service_category_id", "1",
                "type", "repair", "services_id", "", "message", "Leak", "address", "9 Birch Road");
        confirm.findViewById(R.id.txt_forgot_submit).performClick();
        waitForToast("This time slot is no longer available");
        // The refused confirm must not move on to the payment screen.
        assertNull(shadowOf(schedule).getNextStartedActivity());
    }

    @Test
    public void nowIsOfferedWhileAFreeSlotOfTodayCoversTheClock() {
        TimeZone zone = TimeZone.getDefault();
        // A device whose clock reads noon, within the provider's 12 PM slot (or 1 PM, should the hour turn).
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - LocalTime.now(ZoneOffset.UTC).getHour())));
        try {
            String provider = provider(name, "1", title);
            // Per the test's comment, ids "4" and "5" are the 12 PM and 1 PM slots. One of them
            // covers the local clock, so "Now" is offered.
            call("action", "service_provider", "passing_value", "provider_available_date", "user_id", provider,
                    "date", "{\"data\":[{\"date\":\"" + LocalDate.now() + "\",\"time\":[\"4\",\"5\"]}]}", "timezone", "UTC");
            SeekerScheduleAppoinmentNewActivity schedule = schedule(providerPage("Plumbing"));
            row(schedule.findViewById(R.id.timeslot), R.id.timeslot1, "Now").findViewById(R.id.timeslot1).performClick();
            click(schedule, R.id.save_layout);
            Dialog confirm = dialog(Dialog.class);
            ((TextView) confirm.findViewById(R.id.confirm_address)).setText("5 Elm Road");
            confirm.findViewById(R.id.txt_forgot_submit).performClick();
            waitUntil("the slot to be booked", () -> booking(provider) != null);
            // The regex accepts either slot, in case the hour turns while the test runs.
            assertTrue(booking(provider).optString("from_time").matches("(12|01):00 PM"));
            assertEquals(LocalDate.now().toString(), booking(provider).optString("date"));
        } finally {
            // Restoring the zone in finally keeps later tests on the original device clock, even
            // if an assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void seekerAsksTheProviderForAReminder() {
        String provider = provider(name, "2", title);
        SeekerScheduleAppoinmentNewActivity schedule = schedule(providerPage("Electrical"));
        click(schedule, R.id.notification_button);
        waitForToast("Request sent successfully");
        JSONObject note = array(call("action", "service_provider", "passing_value", "notification_list", "user_id", provider),
                "notification_list").optJSONObject(0);
        // The reminder arrives as the provider's first notification, and its type is "reminder".
        assertEquals("reminder", note.optString("notification_type"));
        assertTrue(note.optString("notification_message").endsWith("asked to be reminded when you are free for " + title));
    }

    @Test
    public void schedulingNeedsAServiceOrARepairText() {
        String provider = provider(name, "3", title);
        available(provider, LocalDate.now().plusDays(1));
        ProviderDetailActivity page = providerPage("Carpentry");
        // With no service ticked and repair not chosen, scheduling is refused with a toast.
        click(page, R.id.schedule_layout);
        waitForToast("Select atleast one service");
        // Choosing repair without typing any text is also refused, and no screen is started.
        click(page, R.id.repair_text);
        click(page, R.id.schedule_layout);
        waitForToast("Add repair text");
        assertNull(shadowOf(page).getNextStartedActivity());
        // The text has leading and trailing spaces. The stored message below is trimmed.
        type(page, R.id.issues_textview, "  The door sticks ");
        click(page, R.id.schedule_layout);
        SeekerScheduleAppoinmentNewActivity schedule = next(page, SeekerScheduleAppoinmentNewActivity.class);
        hold(schedule, provider, "3 Oak Lane");
        assertEquals("repair", booking(provider).optString("type"));
        assertEquals("The door sticks", booking(provider).optString("message"));
    }

    @Test
    public void seekerReviewsAProviderFromTheProviderPage() {
        String provider = provider(name, "5", title);
        String booking = booking(seeker, provider, "5", service(provider, "5", unique("Roof check ")));
        complete(seeker, booking);
        // Five reviews are written straight to the server with an empty appointment id, to fill
        // the provider's rating list.
        for (int i = 1; i <= 5; i++) {
            call("action", "seeker", "passing_value", "add_review", "user_id", seeker(), "provider_id", provider,
                    "rating", "4", "text", "Review " + i, "schedule_appointment_id", "");
        }
        ProviderDetailActivity page = providerPage("Roofing");
        // The write-review link is shown to this seeker, who has a completed booking with the
        // provider.
        assertTrue(visible(page.getWindow().getDecorView(), R.id.write_review_text));
        click(page, R.id.write_review_text);
        WriteReviewDialog review = dialog(WriteReviewDialog.class);
        ((TextView) review.findViewById(R.id.issues_textview)).setText("Fixed it fast");
        ((RatingBar) review.findViewById(R.id.review_rating)).setRating(5f);
        review.findViewById(R.id.sumbit_text).performClick();

        waitUntil("the review to be sent", () -> !review.isShowing());
        RecyclerView reviews = page.findViewById(R.id.userreview_recycleview);
        assertTrue(text(row(reviews, R.id.text, "Fixed it fast"), R.id.review_username).startsWith("- Sam Seeker "));
        JSONObject saved = array(call("action", "seeker", "passing_value", "review_list", "user_id", provider), "review_list").optJSONObject(0);
        // The review written on the page is expected at element 0, carrying the completed
        // booking's id and the rating "5.0".
        assertEquals(booking, saved.optString("schedule_appointment_id"));
        assertEquals("5.0", saved.optString("rating"));

        click(page, R.id.show_rating);
        RecyclerView all = dialog(Dialog.class).findViewById(R.id.recycle_userrating);
        // The rating dialog's list is filled by a fetch, so the test polls for five rows.
        waitUntil("every review", () -> all.getAdapter().getItemCount() == 5);
        for (int i = 1; i <= 5; i++) {
            View row = row(all, R.id.text, "Review " + i);
            assertTrue(text(row, R.id.review_username).startsWith("- Sam Seeker "));
            assertEquals(4f, ((RatingBar) row.findViewById(R.id.rtn_prodashboard)).getRating(), 0);
            // Dates must read as a capitalised three-letter month, a two-digit day, a comma and a
            // four-digit year.
            assertTrue(text(row, R.id.review_date).matches("[A-Z][a-z]{2} \\d{2}, \\d{4}"));
        }
    }

    @Test
    public void slotsAreListedOnADeviceWithOtherDayPeriodMarkers() {
        available(provider(name, "3", title), LocalDate.now().plusDays(1));
        Locale device = Locale.getDefault();
        // A locale whose own day-period markers differ from AM and PM, so the test sees whether
        // slot labels depend on the default locale.
        Locale.setDefault(Locale.KOREA);
        try {
            SeekerScheduleAppoinmentNewActivity schedule = schedule(providerPage("Carpentry"));
            RecyclerView slots = schedule.findViewById(R.id.timeslot);
            waitUntil("the calendar", () -> slots.getAdapter() != null);
            tapDay(schedule.findViewById(R.id.calendarView), LocalDate.now().plusDays(1));
            // Tomorrow's three posted slots must all be listed once the day is tapped.
            waitUntil("the day's slots", () -> slots.getAdapter().getItemCount() == 3);
            find(slots, R.id.timeslot1, "Now"); // lays every slot out
            for (int i = 0; i < 3; i++) {
                // For i = 0 the label is "03:00 PM to 04:00 PM", and for i = 2 it is "05:00 PM to
                // 06:00 PM". The labels keep English markers under the Korean locale.
                assertEquals("0" + (3 + i) + ":00 PM to 0" + (4 + i) + ":00 PM", text(slots.getChildAt(i), R.id.timeslot1));
            }
        } finally {
            // Restored in finally, so a failure here cannot leave later tests under the Korean
            // locale.
            Locale.setDefault(device);
        }
    }
}
