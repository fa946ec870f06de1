/*
 * Drives the seeker's profile tab and the provider's profile screen under Robolectric, checking
 * each step against the views, the stored preferences and the server's own answers through call.
 * profileTab and providerProfile each sign up a fresh user with a unique email and open the
 * screen. Each activity started for a result is built from the recorded intent, and its result is
 * handed back by hand with receiveResult. This keeps the real order: cropper to editor, then
 * editor to home. An edit therefore counts only once it is both shown and stored.
 */
package com.app.constructflowapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.constructflowapp.AppTest;
import com.app.constructflowapp.DeviceGeocoder;
import com.app.constructflowapp.R;
import com.app.constructflowapp.activity.EditProfileActivity;
import com.app.constructflowapp.activity.LoginActivity;
import com.app.constructflowapp.activity.ProviderDashboardActivity;
import com.app.constructflowapp.activity.ProviderProfileActivity;
import com.app.constructflowapp.activity.ServiceSeekerHomeActivity;
import com.app.constructflowapp.adapter.HomeViewPagerAdapter;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.Pref;
import com.google.android.material.tabs.TabLayout;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;

import javax.imageio.ImageIO;

/** J20 the seeker profile and its editing, J8 log out, J21 share and rate. */
@Config(shadows = DeviceGeocoder.class)
public class ProfileTest extends AppTest {
    /**
     * The seeker home built by profileTab. Later steps read its started intents and pass results
     * back to it, so profileTab must run first in each seeker test.
     */
    private ServiceSeekerHomeActivity home;

    /** A seeker with a password account, signed in, on the profile tab of the seeker home. */
    private View profileTab(String name, String email) {
        // The role "2" is the value a seeker sign-up leaves in PREF_ROLE, as SignUpTest checks.
        // Providers use "3".
        storeUser(signUp(name, email, "seeker"), "2");
        // Set before the home is built, so the value is already in place for anything the home
        // reads while starting.
        Pref.setValue(app, Constants.PREF_LOGIN_TYPE, "login");
        // setup() runs create, start and resume, so the tab layout and pager exist when the next
        // line selects a tab.
        home = Robolectric.buildActivity(ServiceSeekerHomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(3).select();
        idleFor(100);
        // Index 3 is the same position as the tab just selected. The fragment is taken straight
        // from the adapter's list because the pager creates its views itself.
        View tab = ((HomeViewPagerAdapter) ((ViewPager) home.findViewById(R.id.pager)).getAdapter()).fragments.get(3).getView();
        // Emails are unique per test, so seeing this one shows the profile of this test's user has
        // loaded and not an earlier one.
        waitUntil("the profile", () -> text(tab, R.id.email_text).equals(email));
        return tab;
    }

    /**
     * started is a one-slot array used as an out value. The caller keeps the home's recorded
     * request so the editor's result can later be delivered back to the home.
     */
    private EditProfileActivity openEditor(View tab, IntentForResult[] started) {
        tab.findViewById(R.id.edit_img).performClick();
        started[0] = shadowOf(home).getNextStartedActivityForResult();
        // The editor is built from the exact intent the home started, so it gets whatever extras
        // the home put in.
        return Robolectric.buildActivity(EditProfileActivity.class, started[0].intent).setup().get();
    }

    /**
     * Encodes a blank RGB image of the given size as PNG bytes, for example 300 by 200, to serve
     * as the gallery photo.
     */
    private static byte[] picture(int width, int height) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", png);
        return png.toByteArray();
    }

    /**
     * Clicks one button, such as BUTTON_NEGATIVE, of the most recent AlertDialog. It then idles
     * briefly so the click's work can run before the caller checks the outcome.
     */
    private static void confirm(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        idleFor(10);
    }

    @Test
    public void aSeekerEditsTheProfileAndTheTabShowsTheChange() throws Exception {
        String email = unique("profile") + "@test.com";
        View tab = profileTab("sam seeker", email);
        // The account was created as "sam seeker", yet the tab shows "Sam Seeker". The server
        // still returns the lower-case name, as the failed-check test shows, so the tab
        // capitalises what it displays.
        assertEquals("Sam Seeker", text(tab, R.id.txt_prodashboard_name));
        assertEquals("1 Main Street", text(tab, R.id.txt_prodashboard_location));
        IntentForResult[] edit = new IntentForResult[1];
        EditProfileActivity editor = openEditor(tab, edit);
        assertEquals("Sam Seeker", text(editor.getWindow().getDecorView(), R.id.txt_pro_name));

        type(editor, R.id.txt_pro_name, "Samuel Seeker");
        type(editor, R.id.phone_text, "5550001111");
        AutoCompleteTextView address = editor.findViewById(R.id.txt_pro_location);
        // Focus is taken before the text is set, so the field behaves as it does while a user
        // types. The suggestions come from the DeviceGeocoder shadow registered on the class.
        address.requestFocus();
        address.setText("harbour");
        waitUntil("the place suggestions", () -> address.getAdapter().getCount() > 0);
        // The first suggestion is kept so it can be checked in the field, on the tab and on the
        // server.
        String place = (String) address.getAdapter().getItem(0);
        address.showDropDown();
        // Clicking row 0 of the drop-down's list is what copies the suggestion into the field. The
        // assertion below relies on that.
        ShadowListPopupWindow.getLatestListPopupWindow().getListView().performItemClick(null, 0, 0);
        assertEquals(place, address.getText().toString());
        // "secret1" must be the account's current password. The new one is typed twice, matching,
        // so the password checks pass.
        type(editor, R.id.old_pass_text, "secret1");
        type(editor, R.id.new_password_text, "secret22");
        type(editor, R.id.retye_newpass_text, "secret22");

        // The photo takes two hops. The editor starts the cropper for a result, and the cropper
        // starts a picker for a result.
        click(editor, R.id.edit_image);
        IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        IntentForResult gallery = shadowOf(cropper).getNextStartedActivityForResult();
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The content resolver is given the PNG bytes under the photo's URI, so the cropper can
        // open the picked image.
        shadowOf(app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(picture(300, 200)));
        shadowOf(cropper).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // Once it has the picked image, the cropper finishes at once, and its result code and
        // intent are set.
        assertTrue(cropper.isFinishing());
        // The cropper's result is handed to the editor under the editor's own request, just as the
        // system would after the cropper finishes.
        shadowOf(editor).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        ImageView photoView = editor.findViewById(R.id.img_profile);
        // The current drawable is kept because the cropped photo appears later. The wait below
        // ends only when a different drawable is shown.
        Drawable loading = photoView.getDrawable();
        waitUntil("the cropped photo", () -> photoView.getDrawable() != loading);
        // The shown bitmap's size is compared at the end with the file the server stored.
        Bitmap shown = ((BitmapDrawable) photoView.getDrawable()).getBitmap();

        click(editor, R.id.save_layout);
        waitForToast("Profile updated sucessfully");
        assertTrue(editor.isFinishing());
        // The editor's result goes back to the home under the request recorded in openEditor. The
        // tab is checked after this, so the tab's refresh depends on this hand-back.
        shadowOf(home).receiveResult(edit[0].intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("Samuel Seeker", text(tab, R.id.txt_prodashboard_name));
        assertEquals("5550001111", text(tab, R.id.phone_text));
        assertEquals(place, text(tab, R.id.txt_prodashboard_location));

        // Logging in with "secret22" succeeds only if the password change reached the server. The
        // same reply also carries the saved name, address and picture.
        JSONObject user = call("action", "login", "email", email, "password", "secret22").getJSONObject("user");
        assertEquals("Samuel Seeker", user.getString("name"));
        assertEquals(place, user.getString("address"));
        // The stored picture is fetched from the server's images folder by the file name in the
        // reply. Equal width and height show that the cropped image was uploaded.
        BufferedImage stored = ImageIO.read(new URL(SERVER + "images/" + user.getString("profile_pic")));
        assertEquals(shown.getWidth(), stored.getWidth());
        assertEquals(shown.getHeight(), stored.getHeight());
    }

    @Test
    public void aFailedCheckShowsItsMessageLeavesNoProgressAndSendsNothing() {
        String email = unique("checks") + "@test.com";
        View tab = profileTab("cal checks", email);
        EditProfileActivity editor = openEditor(tab, new IntentForResult[1]);
        // An empty name must stop the save before anything is sent.
        type(editor, R.id.txt_pro_name, "");
        click(editor, R.id.save_layout);
        assertEquals("Please enter name", ((TextView) editor.findViewById(R.id.txt_pro_name)).getError().toString());
        Dialog latest = ShadowDialog.getLatestDialog();
        // getLatestDialog may be null when no dialog was ever shown. Either that or a dismissed
        // dialog passes.
        assertFalse("no progress dialog stays up", latest != null && latest.isShowing());

        type(editor, R.id.txt_pro_name, "Cal Changed");
        // "555" has only three digits and is rejected. The field is cleared afterwards, and the
        // password check is reached, so an empty phone passes.
        type(editor, R.id.phone_text, "555");
        click(editor, R.id.save_layout);
        assertEquals("Please enter valid Phone number", ((TextView) editor.findViewById(R.id.phone_text)).getError().toString());
        type(editor, R.id.phone_text, "");
        type(editor, R.id.old_pass_text, "secret1");
        type(editor, R.id.new_password_text, "secret22");
        // The new password and its retype differ by one character, so the retype field reports the
        // mismatch.
        type(editor, R.id.retye_newpass_text, "secret23");
        click(editor, R.id.save_layout);
        assertEquals("Password mismatched", ((TextView) editor.findViewById(R.id.retye_newpass_text)).getError().toString());
        latest = ShadowDialog.getLatestDialog();
        assertFalse("no progress dialog stays up", latest != null && latest.isShowing());
        assertFalse(editor.isFinishing());
        // The server still has the sign-up name "cal checks", so none of the three failed saves
        // sent an update.
        assertEquals("cal checks", call("action", "user", "passing_value", "get_profile",
                "user_id", Pref.getValue(app, Constants.PREF_USERID, "")).optJSONObject("userdata").optString("name"));
    }

    @Test
    public void aWrongOldPasswordShowsTheServersMessage() {
        View tab = profileTab("wes wrong", unique("wrong") + "@test.com");
        EditProfileActivity editor = openEditor(tab, new IntentForResult[1]);
        type(editor, R.id.old_pass_text, "notmine");
        type(editor, R.id.new_password_text, "secret22");
        type(editor, R.id.retye_newpass_text, "secret22");
        click(editor, R.id.save_layout);
        // The server rejects "notmine" as the old password. Its message is shown, and the editor
        // stays open for another try.
        waitForToast("The old password is not correct");
        assertFalse(editor.isFinishing());
    }

    @Test
    public void theGpsFillsTheAddress() {
        // The GPS provider is enabled and given a last known fix before the profile is opened, so
        // it is ready when the location button is pressed.
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.7);
        here.setLongitude(-74.0);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        View tab = profileTab("gil gps", unique("gps") + "@test.com");
        EditProfileActivity editor = openEditor(tab, new IntentForResult[1]);
        click(editor, R.id.current_location);
        // The fix is turned into the address by the DeviceGeocoder shadow, whose street must fill
        // the address field.
        assertEquals(DeviceGeocoder.STREET, text(editor.getWindow().getDecorView(), R.id.txt_pro_location));
    }

    @Test
    public void aSeekerLogsOutFromTheProfileTab() {
        View tab = profileTab("lou leaving", unique("logout") + "@test.com");
        tab.findViewById(R.id.logout_text).performClick();
        // Cancelling leaves the user signed in and the home open. The same link is then pressed
        // again.
        confirm(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(home.isFinishing());
        tab.findViewById(R.id.logout_text).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        // Confirming clears the stored user id, so the app counts as signed out.
        assertEquals("", Pref.getValue(app, Constants.PREF_USERID, ""));
        assertTrue(home.isFinishing());
        next(home, LoginActivity.class);
    }

    /**
     * Builds a fresh provider (role "3") through the dashboard, in the way a user opens the
     * profile, and returns the profile screen.
     */
    private ProviderProfileActivity providerProfile() {
        String email = unique("provider.profile") + "@test.com";
        storeUser(signUp("pia provider", email, "service provider"), "3");
        ProviderDashboardActivity dashboard = Robolectric.buildActivity(ProviderDashboardActivity.class).setup().get();
        // "pia provider" is shown as "Pia Provider" on the dashboard. Waiting for it means the
        // dashboard has loaded this user.
        waitUntil("the dashboard", () -> text(dashboard.getWindow().getDecorView(), R.id.txt_prodashboard_name).equals("Pia Provider"));
        click(dashboard, R.id.ll_prodashboard_profile);
        IntentForResult started = shadowOf(dashboard).getNextStartedActivityForResult();
        ProviderProfileActivity profile = Robolectric.buildActivity(ProviderProfileActivity.class, started.intent).setup().get();
        assertEquals(email, text(profile.getWindow().getDecorView(), R.id.email_text));
        return profile;
    }

    @Test
    public void aProviderLogsOutFromTheProfile() {
        ProviderProfileActivity profile = providerProfile();
        click(profile, R.id.logout_text);
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", Pref.getValue(app, Constants.PREF_USERID, ""));
        assertTrue(profile.isFinishing());
        next(profile, LoginActivity.class);
    }

    @Test
    public void shareAndRateOpenTheirIntents() {
        View tab = profileTab("sue sharer", unique("share") + "@test.com");
        tab.findViewById(R.id.shareapp_text).performClick();
        // Sharing starts a chooser that wraps a SEND intent. The text sent is the store's web page
        // for this package.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        tab.findViewById(R.id.rateapp_text).performClick();
        // Rating opens a market: URI for this package directly, without a chooser.
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());
    }

    @Test
    public void withoutAStoreAppRatingOpensTheStoresWebPage() {
        ProviderProfileActivity profile = providerProfile();
        String page = "http://play.google.com/store/apps/details?id=" + app.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "a.browser";
        browser.activityInfo.name = "a.browser.Main";
        // Only the web page intent resolves, to a made-up browser. The market: intent is left with
        // no app that can open it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        // With activity checks on, starting an intent that no app resolves throws, as it would on
        // a device without the store app. The screen must then fall back to the web page.
        shadowOf(app).checkActivities(true);
        click(profile, R.id.rateapp_text);
        Intent rate = shadowOf(profile).getNextStartedActivity();
        assertEquals(page, rate.getDataString());
    }
}
