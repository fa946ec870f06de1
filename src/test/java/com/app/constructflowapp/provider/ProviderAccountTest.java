package com.app.constructflowapp.provider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.activity.ProviderAccountInfoActivity;
import com.app.constructflowapp.activity.ProviderAddServiceActivity;
import com.app.constructflowapp.activity.ProviderDashboardActivity;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.Pref;

import org.junit.Test;

/**
 * J29: linking a payout account. The WebView loads nothing under Robolectric, so the test does what
 * the page does (the account sign-in on the stand-in's payout page, which redirects back with a code)
 * and hands the page the WebView arrives at to the screen's WebChromeClient, as the WebView would.
 */
public class ProviderAccountTest extends ProviderTest {

    private ProviderDashboardActivity dashboard;

    /** The account screen opened from the dashboard of a provider with no account: the payout page is shown. */
    private WebView payoutPage(ProviderAccountInfoActivity[] screen) {
        newProvider("Pia Payee");
        dashboard = dashboard();
        click(dashboard, R.id.ll_prodashboard_account);
        screen[0] = next(dashboard, ProviderAccountInfoActivity.class);
        WebView page = screen[0].findViewById(R.id.img_webview);
        waitUntil("the payout page", () -> Constants.stripe_url.equals(shadowOf(page).getLastLoadedUrl()));
        assertEquals(View.VISIBLE, page.getVisibility());
        return page;
    }

    /** The WebView arriving at the URL and finishing the page. */
    private static void arrive(WebView page, String url) {
        page.loadUrl(url);
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
    }

    @Test
    public void theReturnedAccountShowsItsEmailAndTheAddServiceGateLetsTheProviderIn() {
        ProviderAccountInfoActivity[] screen = new ProviderAccountInfoActivity[1];
        WebView page = payoutPage(screen);
        String email = unique("payout") + "@example.com";
        String returned = get(Constants.stripe_url + "?email=" + email.replace("@", "%40"));
        arrive(page, returned);
        waitUntil("the linked account", () -> text(root(screen[0]), R.id.email).equals(email));
        assertEquals(View.GONE, page.getVisibility());
        assertEquals(View.VISIBLE, screen[0].findViewById(R.id.linear_info).getVisibility());

        click(dashboard, R.id.ll_prodashboard_addservice);
        waitUntil("the add-service screen", () -> shadowOf(dashboard).peekNextStartedActivity() != null);
        next(dashboard, ProviderAddServiceActivity.class);
    }

    @Test
    public void aCancelledSignInShowsThePagesMessageAndLinksNothing() {
        ProviderAccountInfoActivity[] screen = new ProviderAccountInfoActivity[1];
        WebView page = payoutPage(screen);
        arrive(page, SERVER + "stripe/return?error=access_denied&error_description=Cancelled");
        waitForToast("Cancelled");
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals("400", call("action", "user", "passing_value", "check_account", "user_id",
                Pref.getValue(app, Constants.PREF_USERID, "")).optString("status_code"));
    }
}
