/*
 * Tests of adding services from the dashboard: the payout-account check, adding and deleting
 * services, the checks on the form's fields, and the hourly charge saved when the screen is left.
 * addService taps the tile and waits until a screen has started, since the dashboard decides
 * asynchronously. It then takes the add-service screen and waits for its category spinner to fill.
 * services() reads the provider's stored services, which lets each test check the server as well
 * as the screen.
 */
package com.app.constructflowapp.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.activity.ProviderAddServiceActivity;
import com.app.constructflowapp.activity.ProviderDashboardActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J23: the payout-account gate, adding and deleting services, and the hourly charge saved on leaving. */
public class ProviderServicesTest extends ProviderTest {

    /** The add-service screen the dashboard opens once the provider has a payout account, its lists loaded. */
    private ProviderAddServiceActivity addService(ProviderDashboardActivity dashboard) {
        click(dashboard, R.id.ll_prodashboard_addservice);
        // peekNextStartedActivity leaves the intent in place, so next() can still take it on the
        // following line.
        waitUntil("the add-service screen", () -> shadowOf(dashboard).peekNextStartedActivity() != null);
        ProviderAddServiceActivity screen = next(dashboard, ProviderAddServiceActivity.class);
        Spinner categories = screen.findViewById(R.id.spn_service);
        waitUntil("the categories", () -> categories.getAdapter() != null);
        return screen;
    }

    private static JSONObject services(String providerId) {
        return call("action", "seeker", "passing_value", "get_service_list", "user_id", providerId);
    }

    @Test
    public void aServiceIsAddedListedAndDeletedAndTheHourlyChargeIsSavedOnLeaving() throws Exception {
        String id = newProvider("Sid Sparks");
        // linkPayout gives the provider a payout account, without which the tile opens a dialog
        // instead (see the second test).
        linkPayout(id);
        // Three services, the last one's id holding the first's, as 1 in 12.
        String first = service(id, "1", "Fuse box");
        service(id, "1", "Light fitting");
        String filler = signUp("Fay Filler", unique("filler") + "@example.com", "service provider");
        // Each pass adds a service for the filler provider, and the condition itself does the
        // work. The loop stops when the filler's id plus one contains first's digits, for example
        // first "12" and filler 111, so the next id is 112. This relies on the next service taking
        // that id.
        while (!String.valueOf(Integer.parseInt(service(filler, "1", "Filler")) + 1).contains(first)) {
            // on to the next id
        }
        // Socket repair takes that next id, whose digits contain the first service's id.
        service(id, "1", "Socket repair");
        ProviderDashboardActivity dashboard = dashboard();
        ProviderAddServiceActivity screen = addService(dashboard);
        // A provider that has saved no charge sees "0".
        assertEquals("0", text(root(screen), R.id.edt_repair_charges));

        // The lower-case name is expected back title-cased as "Kitchen Sink".
        type(screen, R.id.edt_subservice_name, "kitchen sink");
        type(screen, R.id.edt_subservice_desc, "Unblocking\nNew taps");
        type(screen, R.id.edt_subservice_charges, "35.50");
        ((Spinner) screen.findViewById(R.id.spn_service)).setSelection(1);
        idle();
        click(screen, R.id.img_add_subservice);
        RecyclerView list = screen.findViewById(R.id.rcy_subservices);
        // Four rows means the three set-up services plus the new one, which comes last.
        waitUntil("the new service", () -> rows(list) == 4);
        View row = row(list, 3);
        assertEquals("Kitchen Sink", text(row, R.id.txt_subservice_name));
        // "35.50" is split into "35" dollars and "50" cents.
        assertEquals("35", text(row, R.id.txt_subservice_dollers));
        assertEquals("50", text(row, R.id.txt_subservice_cents));
        JSONObject stored = services(id).getJSONArray("subservice_list").getJSONObject(3);
        assertEquals("1", stored.getString("service_category_id"));
        // The picture the screen shows goes with the service (here its placeholder).
        assertTrue(stored.getString("image").endsWith(".png"));

        // Row 0 is the first service, Fuse box. Only it must go: Socket repair, whose id contains
        // its id, has to remain.
        row(list, 0).findViewById(R.id.img_subservice_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait is for any drop below four, and the next line then requires exactly three, so
        // deleting an extra row also fails.
        waitUntil("the deleted service", () -> rows(list) < 4);
        assertEquals(3, rows(list));
        assertEquals("Light Fitting", text(row(list, 0), R.id.txt_subservice_name));
        assertEquals("Socket Repair", text(row(list, 1), R.id.txt_subservice_name));
        assertEquals(3, services(id).getJSONArray("subservice_list").length());

        // The charge is saved only when the screen is left by its back button, and the screen
        // finishes once that save is done.
        type(screen, R.id.edt_repair_charges, "45");
        click(screen, R.id.services_back);
        waitUntil("the saved charge", screen::isFinishing);
        // Handing the screen's result to the dashboard lets it keep the new charge. It then passes
        // the charge as the daily_hourly_charges extra the next time it opens the screen.
        shadowOf(dashboard).receiveResult(new Intent(dashboard, ProviderAddServiceActivity.class),
                shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("45", addService(dashboard).getIntent().getStringExtra("daily_hourly_charges"));
    }

    @Test
    public void withoutAPayoutAccountTheDashboardShowsItsDialog() {
        // No linkPayout here, so the provider has no payout account.
        newProvider("Nora Noaccount");
        ProviderDashboardActivity dashboard = dashboard();
        click(dashboard, R.id.ll_prodashboard_addservice);
        waitUntil("the dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Please setup your payment account in account info first.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Only the dialog appears; no screen is started.
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void anEmptyNameOrNoCategoryShowsItsMessageAndSendsNothing() throws Exception {
        String id = newProvider("Val Validator");
        linkPayout(id);
        ProviderAddServiceActivity screen = addService(dashboard());
        type(screen, R.id.edt_subservice_desc, "Anything");
        type(screen, R.id.edt_subservice_charges, "20");
        ((Spinner) screen.findViewById(R.id.spn_service)).setSelection(2);
        idle();
        click(screen, R.id.img_add_subservice);
        assertEquals("Please enter service name", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.edt_subservice_name, "Rewiring");
        ((Spinner) screen.findViewById(R.id.spn_service)).setSelection(0);
        idle();
        click(screen, R.id.img_add_subservice);
        assertEquals("Select service type", ShadowToast.getTextOfLatestToast());
        // After half a second the server still has no service for this provider, so neither tap
        // sent anything.
        idleFor(500);
        assertEquals("No service found.", services(id).getString("message"));
    }
}
