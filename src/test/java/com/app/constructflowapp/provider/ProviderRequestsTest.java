/*
 * Tests of the provider's list of seekers' requests and of the bid dialog on a request. bidDialog
 * builds a fresh provider with a Gutters service in category 5 and a seeker's request in that
 * category. It records the appointment id in a field, opens the list from the dashboard and taps
 * the only row's add-bid button. bids() reads bids for that recorded appointment, so it only works
 * after bidDialog has run. The screen comes back through a one-element array because the method's
 * return value is the dialog.
 */
package com.app.constructflowapp.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.activity.ProviderDashboardActivity;
import com.app.constructflowapp.activity.provider.ProviderRequestBidListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/** J26: seekers' service requests listed for the provider, and the provider's bid on one. */
public class ProviderRequestsTest extends ProviderTest {

    /**
     * Both fields are set by bidDialog and read afterwards, by bids() and by the first test.
     */
    private String provider;
    private String appointment;
    /** The day of the month of today, in another year: shown as a date, not as "Today". */
    private final LocalDate day = LocalDate.now().plusYears(5);

    /** The requests screen opened from the dashboard, with a seeker's request listed; its bid dialog open. */
    private Dialog bidDialog(ProviderRequestBidListActivity[] screen) throws Exception {
        provider = newProvider("Roy Roofer");
        service(provider, "5", "Gutters");
        // The date goes out as yyyy-M-d, without leading zeros, for example 2030-3-7.
        request(newSeeker("Gia Gardener"), "5", "Fix the gutter", day.format(DateTimeFormatter.ofPattern("yyyy-M-d")));
        // The appointment id is taken from the provider's newest open request, which is the one
        // just made.
        appointment = lastRequest(provider).getString("schedule_appointment_id");
        ProviderDashboardActivity dashboard = dashboard();
        click(dashboard, R.id.ll_prodashboard_service_request);
        screen[0] = next(dashboard, ProviderRequestBidListActivity.class);
        RecyclerView list = screen[0].findViewById(R.id.rv_request_list);
        // The list fills after a server call, and the test expects exactly one row for this fresh
        // provider.
        waitUntil("the request", () -> rows(list) == 1);
        View row = row(list, 0);
        assertEquals("Fix the gutter", text(row, R.id.txt_service));
        row.findViewById(R.id.txt_add_bid).performClick();
        // getLatestDialog returns the dialog most recently shown, which is the one the tap opened.
        return ShadowDialog.getLatestDialog();
    }

    private JSONObject bids() {
        return call("action", "service_bid", "passing_value", "list_of_bid", "schedule_appointment_id", appointment);
    }

    @Test
    public void aBidIsStoredAndShowsOnTheRowAndInTheSeekersBidList() throws Exception {
        ProviderRequestBidListActivity[] screen = new ProviderRequestBidListActivity[1];
        Dialog dialog = bidDialog(screen);
        assertEquals("Fix the gutter", ((TextView) dialog.findViewById(R.id.txt_request)).getText().toString());
        // The dialog shows the date as dd-MMM-yyyy with US month names, for example 07-Mar-2030.
        assertEquals(day.format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.US)),
                ((TextView) dialog.findViewById(R.id.txt_request_date)).getText().toString());
        ((TextView) dialog.findViewById(R.id.edt_bid_amt)).setText("75");
        dialog.findViewById(R.id.txt_add_bid).performClick();
        // The toast is waited for because the bid is sent asynchronously.
        waitForToast("Bid added successfully.");
        RecyclerView list = screen[0].findViewById(R.id.rv_request_list);
        // Once the bid is stored, the row's add-bid button becomes GONE and the row shows the
        // price. Both conditions must hold before the price is read.
        waitUntil("the row with the bid", () -> rows(list) == 1
                && row(list, 0).findViewById(R.id.txt_add_bid).getVisibility() == View.GONE);
        assertEquals("75", text(row(list, 0), R.id.price));
        JSONObject bid = bids().getJSONArray("data").getJSONObject(0);
        assertEquals("75", bid.getJSONObject("service_bid").getString("bid_amount"));
        // The stored bid has the amount and is linked to this provider's id.
        assertEquals(provider, bid.getJSONObject("provider").getString("id"));
    }

    @Test
    public void aBidOfZeroOrNoneShowsItsMessageAndSendsNothing() throws Exception {
        Dialog dialog = bidDialog(new ProviderRequestBidListActivity[1]);
        // An empty amount gives the "enter" message. "0" gives the separate "valid" message, and
        // the dialog stays open after both.
        dialog.findViewById(R.id.txt_add_bid).performClick();
        assertEquals("Please enter bid amount", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.edt_bid_amt)).setText("0");
        dialog.findViewById(R.id.txt_add_bid).performClick();
        assertEquals("Please enter valid bid amount", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Half a second lets any request that was started reach the server, so the zero count
        // shows that nothing was sent.
        idleFor(500);
        assertEquals(0, bids().getJSONArray("data").length());
    }
}
