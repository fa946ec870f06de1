package com.app.constructflowapp.provider;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.AppTest;
import com.app.constructflowapp.R;
import com.app.constructflowapp.activity.ProviderDashboardActivity;
import com.app.constructflowapp.activity.SplashActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The provider jobs start from the dashboard that SplashActivity reaches for a stored provider.
 * What other parties did before a job (a seeker's request, an accepted bid, a review) is set up
 * with the form calls their screens post.
 */
abstract class ProviderTest extends AppTest {

    /** Signs up a provider and stores it as log-in does; returns its id. */
    String newProvider(String name) {
        String id = signUp(name, unique("provider") + "@example.com", "service provider");
        storeUser(id, "3");
        return id;
    }

    static String newSeeker(String name) {
        return signUp(name, unique("seeker") + "@example.com", "seeker");
    }

    /** The dashboard as the launcher reaches it for the stored provider, with its profile loaded. */
    static ProviderDashboardActivity dashboard() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent()).setup().get();
        idleFor(3000);
        ProviderDashboardActivity dashboard = next(splash, ProviderDashboardActivity.class);
        waitUntil("the profile", () -> !text(root(dashboard), R.id.txt_prodashboard_name).isEmpty());
        return dashboard;
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The row at the position, once the list has been laid out as the screen shows it. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Links a payout account for the user as the stand-in's payout page and its return do. */
    static void linkPayout(String userId) {
        get(get(SERVER + "stripe/connect?email=" + unique("payout") + "%40example.com") + "&user_id=" + userId);
    }

    /** GETs the URL, following redirects; returns the final URL. */
    static String get(String url) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.request().url().toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A service of the provider in the category, as the add-service screen posts it; returns its id. */
    static String service(String providerId, String categoryId, String title) throws JSONException {
        return call("action", "service_provider", "passing_value", "add_service", "user_id", providerId,
                "service_category_id", categoryId, "title", title, "description", "Fixes it", "charges", "40",
                "image", "").getJSONObject("subservice_data").getString("id");
    }

    /** A seeker's repair request in the category on the date (yyyy-M-d), as SeekerCalenderActivity posts it. */
    static void request(String seekerId, String categoryId, String message, String date) {
        call("action", "seeker", "passing_value", "customer_schedule_appointment", "user_id", seekerId,
                "date", date, "type", "repair", "message", message, "service_category_id", categoryId,
                "from_time", "10:00 AM", "to_time", "11:00 AM", "address", "5 Station Lane");
    }

    /** The newest of the provider's open requests, as service_request lists them. */
    static JSONObject lastRequest(String providerId) throws JSONException {
        JSONArray data = call("action", "service_provider", "passing_value", "service_request",
                "users_id", providerId).getJSONArray("data");
        return data.getJSONObject(data.length() - 1);
    }

    /**
     * A booking of the seeker with the provider: the seeker's request, the provider's bid and the
     * seeker accepting it (ProviderBidListActivity); returns the booking (appointment) id.
     */
    static String booking(String providerId, String seekerId, String categoryId, String message, String amount)
            throws JSONException {
        request(seekerId, categoryId, message, "2031-5-6");
        JSONObject r = lastRequest(providerId);
        call("action", "service_bid", "passing_value", "service_bid", "user_id", providerId, "bid_amount", amount,
                "service_request_id", r.getString("id"));
        call("action", "service_bid", "passing_value", "accept_bid", "service_request_id", r.getString("id"),
                "service_id", r.getString("schedule_appointment_id"));
        return r.getString("schedule_appointment_id");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
