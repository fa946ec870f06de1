/*
 * Covers sign-up through the form the log-in screen opens, for both roles. Each success is
 * followed through to the next screen, the preferences the app stores and a log-in on the server
 * with the new account. The form's checks are tried one failing field at a time in the order the
 * form tests them. Each check must show its message on that field, leave the form open and create
 * no account. One test destroys the form while the sign-up is still running. It shows the account
 * is still made but no screen opens.
 */
package com.app.constructflowapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.TextView;

import com.app.constructflowapp.AppTest;
import com.app.constructflowapp.DeviceGeocoder;
import com.app.constructflowapp.R;
import com.app.constructflowapp.activity.LoginActivity;
import com.app.constructflowapp.activity.ProviderDashboardActivity;
import com.app.constructflowapp.activity.ServiceSeekerHomeActivity;
import com.app.constructflowapp.activity.SignUpActivity;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.Pref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

/** J6 sign up as a seeker or a provider, with the form's checks. */
@Config(shadows = DeviceGeocoder.class)
public class SignUpTest extends AppTest {

    /** The sign-up form as the log-in screen opens it. */
    private SignUpActivity signUpForm() {
        // The form is reached the way a user reaches it, by pressing the sign-up link on the
        // log-in screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.text_signup);
        IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        // The log-in screen starts the form with request code 101.
        assertEquals(101, started.requestCode);
        return Robolectric.buildActivity(SignUpActivity.class, started.intent).setup().get();
    }

    private static void fill(SignUpActivity form, String name, String email, String phone, String password, String retype) {
        type(form, R.id.edt_name, name);
        type(form, R.id.edt_email, email);
        type(form, R.id.edt_phone, phone);
        type(form, R.id.edt_password, password);
        type(form, R.id.edt_retype_password, retype);
    }

    /**
     * Presses the send button and returns the error on the given field, or null if that field
     * passed its check.
     */
    private static String errorAfterSend(SignUpActivity form, int id) {
        click(form, R.id.signin);
        CharSequence error = ((TextView) form.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void aSeekerSignsUpAndReachesTheSeekerHome() {
        String email = unique("new.seeker") + "@test.com";
        SignUpActivity form = signUpForm();
        fill(form, "Nia Newcomer", email, "5551234567", "password1", "password1");
        // checkbox_image accepts the terms. Without it the form stops with the terms toast, as the
        // checks test shows.
        click(form, R.id.checkbox_image);
        click(form, R.id.signin);
        waitUntil("the sign-up", form::isFinishing);
        // The form finishes with RESULT_OK and then opens the seeker home, while storing role "2",
        // the email and the phone.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        next(form, ServiceSeekerHomeActivity.class);
        assertEquals("2", Pref.getValue(app, Constants.PREF_ROLE, ""));
        assertEquals(email, Pref.getValue(app, Constants.PREF_EMAIL, ""));
        assertEquals("5551234567", Pref.getValue(app, Constants.PREF_PHONE, ""));
        // A server log-in with the new email and password returns status "200", so the account
        // exists there.
        assertEquals("200", call("action", "login", "email", email, "password", "password1").optString("status_code"));
    }

    @Test
    public void aProviderSignsUpAndReachesTheDashboard() {
        SignUpActivity form = signUpForm();
        // The phone is left empty, which the form accepts. provider_text then switches the role,
        // and PREF_ROLE becomes "3".
        fill(form, "Paz Provider", unique("new.provider") + "@test.com", "", "password1", "password1");
        click(form, R.id.provider_text);
        click(form, R.id.checkbox_image);
        click(form, R.id.signin);
        waitUntil("the sign-up", form::isFinishing);
        next(form, ProviderDashboardActivity.class);
        assertEquals("3", Pref.getValue(app, Constants.PREF_ROLE, ""));
    }

    @Test
    public void aFormLeftWhileTheSignUpRunsOpensNoScreen() {
        String email = unique("left") + "@test.com";
        // Built directly rather than through the log-in screen, since the test only needs the form
        // and its controller.
        ActivityController<SignUpActivity> controller = Robolectric.buildActivity(SignUpActivity.class).setup();
        SignUpActivity form = controller.get();
        fill(form, "Lee Left", email, "", "password1", "password1");
        click(form, R.id.checkbox_image);
        // performClick is called directly, and the form is destroyed right after it, so the
        // sign-up is still running when the form goes away.
        form.findViewById(R.id.signin).performClick();
        controller.pause().stop().destroy();
        AtomicBoolean done = new AtomicBoolean();
        new AsyncTask<Void, Void, Void>() { // runs after the sign-up's task, as tasks run one at a time
            protected Void doInBackground(Void... none) {
                return null;
            }

            protected void onPostExecute(Void none) {
                done.set(true);
            }
        }.execute();
        // Waiting for the marker task means the sign-up's task has also finished, so the checks
        // below see its final effect.
        waitUntil("the sign-up", done::get);
        assertEquals("200", call("action", "login", "email", email, "password", "password1").optString("status_code"));
        // The account was created, but the destroyed form started no activity.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void eachCheckOfTheFormShowsItsMessageAndSendsNothing() {
        String email = unique("checked") + "@test.com";
        SignUpActivity form = signUpForm();
        // A name of one space counts as no name.
        fill(form, " ", email, "5551234567", "password1", "password1");
        assertEquals("Please enter name", errorAfterSend(form, R.id.edt_name));
        type(form, R.id.edt_name, "Cora Checked");
        // "cora@test" has no dot after the @, so it is rejected.
        type(form, R.id.edt_email, "cora@test");
        assertEquals("Please enter valid email address", errorAfterSend(form, R.id.edt_email));
        type(form, R.id.edt_email, email);
        // Six digits is too few, while an empty phone is accepted later in this test.
        type(form, R.id.edt_phone, "555123");
        assertEquals("Please enter valid Phone number", errorAfterSend(form, R.id.edt_phone));
        type(form, R.id.edt_phone, "");
        // "short1" has 6 characters, below the minimum of 8.
        type(form, R.id.edt_password, "short1");
        assertEquals("Password must contains at-least 8 characters", errorAfterSend(form, R.id.edt_password));
        // "pass word1" is long enough but contains a space, so the space check rejects it.
        type(form, R.id.edt_password, "pass word1");
        assertEquals("Space is not allowed", errorAfterSend(form, R.id.edt_password));
        type(form, R.id.edt_password, "password1");
        type(form, R.id.edt_retype_password, "password2");
        assertEquals("Password does not match", errorAfterSend(form, R.id.edt_retype_password));
        type(form, R.id.edt_retype_password, "password1");
        // Every field now passes, and only the unticked terms stop the send, with the toast.
        click(form, R.id.signin);
        assertEquals(app.getString(R.string.please_select_terms), ShadowToast.getTextOfLatestToast());

        // No dialog of any kind was shown, so no request was started.
        assertTrue("no call was made", ShadowDialog.getShownDialogs().isEmpty());
        assertFalse(form.isFinishing());
        // A log-in returns "400" for this email, so no account was created.
        assertEquals("400", call("action", "login", "email", email, "password", "password1").optString("status_code"));
    }

    @Test
    public void aTakenEmailShowsTheServersMessage() {
        String email = unique("taken") + "@test.com";
        // The email is registered straight on the server first, so the form's sign-up is the
        // second one.
        signUp("Tad Taken", email, "seeker");
        SignUpActivity form = signUpForm();
        fill(form, "Tia Twice", email, "", "password1", "password1");
        click(form, R.id.checkbox_image);
        click(form, R.id.signin);
        waitForToast("This email is already registered");
        assertFalse(form.isFinishing());
    }

    @Test
    public void anAddressWithASubdomainCountryDomainDigitsHyphenAndCapitalsIsAccepted() {
        SignUpActivity form = signUpForm();
        // The address has capitals, a digit, a hyphen, a subdomain and a two-part country ending.
        // The form must accept all of these.
        fill(form, "Ola Office", unique("ola.office") + "@Mail-2.Office.example.co.uk", "", "password1", "password1");
        click(form, R.id.checkbox_image);
        // A null error shows the email passed. The next line waits for the sign-up to finish.
        assertEquals(null, errorAfterSend(form, R.id.edt_email));
        waitUntil("the sign-up", form::isFinishing);
    }
}
