package com.app.constructflowapp.seeker;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.AppTest;
import com.app.constructflowapp.R;
import com.app.constructflowapp.activity.ServiceSeekerHomeActivity;
import com.app.constructflowapp.activity.SplashActivity;
import com.app.constructflowapp.activity.seeker.CompletedBookingFragment;
import com.app.constructflowapp.activity.seeker.MyBookingFragment;
import com.app.constructflowapp.activity.seeker.PendingBookingFragment;
import com.app.constructflowapp.activity.seeker.SeekerServiceListActivity;
import com.app.constructflowapp.fragment.SeekerHomeSearchFragment;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

/** What the seeker job tests share: a signed-in seeker at home, the providers who serve it, and list rows. */
abstract class SeekerTest extends AppTest {

    static String seeker() {
        return signUp(unique("Sam Seeker "), unique("seeker") + "@example.com", "seeker");
    }

    /** A provider with one service in the category, posted as the provider's add-service screen posts it. */
    static String provider(String name, String categoryId, String title) {
        String id = signUp(name, unique("provider") + "@example.com", "service provider");
        service(id, categoryId, title);
        return id;
    }

    static String service(String providerId, String categoryId, String title) {
        try {
            return call("action", "service_provider", "passing_value", "add_service", "user_id", providerId,
                    "service_category_id", categoryId, "title", title, "description", "Parts included\nOne hour",
                    "charges", "40.50", "image", "").getJSONObject("subservice_data").getString("id");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The seeker's request for the service today, posted as the seeker's calendar screen posts it; returns its id. */
    static String request(String seekerId, String categoryId, String serviceId) {
        call("action", "seeker", "passing_value", "customer_schedule_appointment", "user_id", seekerId,
                "date", LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-M-d")), "type", "service",
                "services_id", serviceId, "service_category_id", categoryId, "from_time", "10:00 AM",
                "to_time", "11:00 AM", "address", "1 Main Street");
        JSONArray mine = array(call("action", "seeker", "passing_value", "my_appointment_request", "user_id", seekerId), "data");
        return mine.optJSONObject(mine.length() - 1).optString("id");
    }

    /** The provider's bid on the request, as the provider's request screen posts it; returns the service request's id. */
    static String bid(String providerId, String appointmentId, String amount) {
        JSONArray requests = array(call("action", "service_provider", "passing_value", "service_request",
                "users_id", providerId), "data");
        for (int i = 0; i < requests.length(); i++) {
            JSONObject r = requests.optJSONObject(i);
            if (r.optString("schedule_appointment_id").equals(appointmentId)) {
                call("action", "service_bid", "passing_value", "service_bid", "user_id", providerId, "bid_amount", amount,
                        "service_request_id", r.optString("id"));
                return r.optString("id");
            }
        }
        throw new AssertionError("no request " + appointmentId + " for provider " + providerId);
    }

    /** A pending booking: the seeker's request, the provider's bid and the seeker's acceptance of it; returns its id. */
    static String booking(String seekerId, String providerId, String categoryId, String serviceId) {
        String appointment = request(seekerId, categoryId, serviceId);
        call("action", "service_bid", "passing_value", "accept_bid", "service_request_id", bid(providerId, appointment, "75"),
                "service_id", appointment);
        return appointment;
    }

    /** The seeker pays for the booking with a card token, as the payment screen posts it; the booking is completed. */
    static void complete(String seekerId, String bookingId) {
        call("action", "seeker", "passing_value", "complete_booking", "user_id", seekerId, "job_id", bookingId,
                "service_request_id", "", "payment_token", "tok_earlier");
    }

    /** A card the seeker saved before, as the payment screen posts it. */
    static void card(String seekerId, String number) {
        call("action", "user", "passing_value", "add_card", "user_id", seekerId, "card_number", number,
                "exp_month", "12", "exp_year", "2031", "brand", "Visa", "token", "tok_card");
    }

    /** The booking as the seeker's booking list has it, or null when it is not listed. */
    static JSONObject listed(String seekerId, String bookingId) {
        JSONArray bookings = array(call("action", "seeker", "passing_value", "booking_list", "user_id", seekerId,
                "role", "2"), "booking_data");
        for (int i = 0; i < bookings.length(); i++) {
            if (bookings.optJSONObject(i).optString("id").equals(bookingId)) {
                return bookings.optJSONObject(i);
            }
        }
        return null;
    }

    /** The stored seeker opens the app: the launcher routes it to the seeker home. */
    ServiceSeekerHomeActivity home(String seekerId) {
        storeUser(seekerId, "2");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(3000);
        return next(splash, ServiceSeekerHomeActivity.class);
    }

    /** From the home's category grid to the category's page. */
    static SeekerServiceListActivity category(ServiceSeekerHomeActivity home, String name) {
        RecyclerView grid = page(home, SeekerHomeSearchFragment.class).getView().findViewById(R.id.service_list);
        row(grid, R.id.service_name, name).performClick();
        return next(home, SeekerServiceListActivity.class);
    }

    /** The bookings tab, on its pending list. */
    static RecyclerView pending(ServiceSeekerHomeActivity home) {
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select();
        return page(home, PendingBookingFragment.class).getView().findViewById(R.id.booking_list);
    }

    static RecyclerView completed(ServiceSeekerHomeActivity home) {
        pending(home);
        page(home, MyBookingFragment.class).getView().findViewById(R.id.complete_bookings).performClick();
        return page(home, CompletedBookingFragment.class).getView().findViewById(R.id.booking_list);
    }

    /** The page (or nested fragment) of the given class, once its view exists. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        Fragment[] found = new Fragment[1];
        waitUntil(type.getSimpleName(), () -> (found[0] = find(activity.getSupportFragmentManager(), type)) != null);
        return (T) found[0];
    }

    private static Fragment find(FragmentManager manager, Class<?> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return f;
            Fragment nested = f.getHost() == null ? null : find(f.getChildFragmentManager(), type);
            if (nested != null) return nested;
        }
        return null;
    }

    /** The dialog of the given class shown last. */
    @SuppressWarnings("unchecked")
    static <T extends Dialog> T dialog(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i))) {
                return (T) shown.get(i);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** Waits for the row of the list whose text view textId shows the text (ignoring case). */
    static View row(RecyclerView list, int textId, String text) {
        View[] found = new View[1];
        waitUntil("a row \"" + text + "\"", () -> (found[0] = find(list, textId, text)) != null);
        return found[0];
    }

    /** The row showing the text, or null. */
    static View find(RecyclerView list, int textId, String text) {
        // Room for every row, down or across.
        list.measure(View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 50000, 50000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (text.equalsIgnoreCase(text(child, textId))) {
                return child;
            }
        }
        return null;
    }

    static boolean visible(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** One array of a stand-in reply. */
    static JSONArray array(JSONObject reply, String key) {
        try {
            return reply.getJSONArray(key);
        } catch (Exception e) {
            throw new AssertionError(reply.toString(), e);
        }
    }
}
