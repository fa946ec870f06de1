/*
 * Drives LoginActivity end to end against the shared test server. Accounts are created through
 * signUp. The tests then type into fields, click, and wait on the main looper for a toast, the
 * activity finishing, or the next screen, and they read what was stored in the preferences. Social
 * sign-in takes its account from constructflow.signin.* system properties, and each test answers
 * the launched sign-in activity with a result. DeviceGeocoder is installed so address lookups
 * answer at once, and the After hook clears the properties between tests.
 */
package com.app.constructflowapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.app.constructflowapp.AppTest;
import com.app.constructflowapp.DeviceGeocoder;
import com.app.constructflowapp.R;
import com.app.constructflowapp.activity.LoginActivity;
import com.app.constructflowapp.activity.ProviderDashboardActivity;
import com.app.constructflowapp.activity.SelectTypeActivity;
import com.app.constructflowapp.activity.ServiceSeekerHomeActivity;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.Pref;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J4 log in, J5 forgot password, J7 Google and Facebook sign-in. */
@Config(shadows = DeviceGeocoder.class)
public class LoginTest extends AppTest {

    /**
     * Builds, creates, starts and resumes a fresh LoginActivity from an empty intent.
     */
    private LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Only fills the two fields and clicks. It does not tick the terms box, so each caller decides
     * whether that check should pass.
     */
    private static void logIn(LoginActivity login, String email, String password) {
        type(login, R.id.edt_login_email, email);
        type(login, R.id.edt_login_password, password);
        click(login, R.id.signin);
    }

    /**
     * Reads the inline error set on the field, or null when the field shows none.
     */
    private static String error(Activity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * A missing key reads as "", which lets a test assert that a failed log-in stored no user id.
     */
    private String pref(String key) {
        return Pref.getValue(app, key, "");
    }

    /** The Google or Facebook account the sign-in stand-ins sign in. */
    private static String signInAccount(String name) {
        // Each call takes new values from unique, so no two tests in one run share a social
        // account.
        String email = unique("social") + "@test.com";
        System.setProperty("constructflow.signin.id", unique("id"));
        System.setProperty("constructflow.signin.name", name);
        System.setProperty("constructflow.signin.email", email);
        return email;
    }

    @After
    public void forgetSignInAccount() {
        // System properties are global to the JVM, so all three must be cleared after every test
        // or one test's account would be signed in by the next.
        System.clearProperty("constructflow.signin.id");
        System.clearProperty("constructflow.signin.name");
        System.clearProperty("constructflow.signin.email");
    }

    @Test
    public void aProviderLogsInFromTheTypeChoiceToTheDashboard() {
        String email = unique("pro") + "@test.com";
        String id = signUp("Pat Provider", email, "service provider");
        SelectTypeActivity select = Robolectric.buildActivity(SelectTypeActivity.class).setup().get();
        click(select, R.id.provider_text);
        // Advances the looper clock so any delayed start posted by the click has run before next
        // looks for it.
        idleFor(100);
        LoginActivity login = next(select, LoginActivity.class);
        // Ticks the terms box first; without it the log-in is refused with the please_select_terms
        // toast, as the checks test shows.
        click(login, R.id.checkbox_image);
        logIn(login, email, "secret1");
        // The server's answer arrives in the background. Finishing is the signal that it came back
        // and the next screen was started.
        waitUntil("the log-in", login::isFinishing);
        next(login, ProviderDashboardActivity.class);
        assertEquals(id, pref(Constants.PREF_USERID));
        // Role "3" is stored for a provider and "2" for a seeker. "login" marks an e-mail log-in,
        // as "google" and "fb" mark the social ones below.
        assertEquals("3", pref(Constants.PREF_ROLE));
        assertEquals("Pat Provider", pref(Constants.PREF_NAME));
        assertEquals("login", pref(Constants.PREF_LOGIN_TYPE));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndTheRightOneOpensTheSeekerHome() {
        String email = unique("seek") + "@test.com";
        String id = signUp("Sid Seeker", email, "seeker");
        LoginActivity login = login();
        click(login, R.id.checkbox_image);
        logIn(login, email, "wrong1");
        // The toast text comes from the server. A failed attempt must leave the screen open and
        // PREF_USERID unset, so the retry on the same activity starts clean.
        waitForToast("Invalid email or password");
        assertFalse(login.isFinishing());
        assertEquals("", pref(Constants.PREF_USERID));
        logIn(login, email, "secret1");
        waitUntil("the log-in", login::isFinishing);
        next(login, ServiceSeekerHomeActivity.class);
        assertEquals(id, pref(Constants.PREF_USERID));
        assertEquals("2", pref(Constants.PREF_ROLE));
    }

    @Test
    public void theLogInChecksShowTheirMessageAndSendNothing() {
        LoginActivity login = login();
        // Each step fixes the previous fault and trips the next check, in order: a blank e-mail (a
        // single space counts as blank), a malformed address, an empty password, then the unticked
        // terms box.
        logIn(login, " ", "secret1");
        assertEquals("Please enter email address", error(login, R.id.edt_login_email));
        logIn(login, "someone@test", "secret1");
        assertEquals("Please enter valid email address", error(login, R.id.edt_login_email));
        logIn(login, "someone@test.com", "");
        assertEquals("Please enter Password", error(login, R.id.edt_login_password));
        logIn(login, "someone@test.com", "secret1");
        assertEquals(app.getString(R.string.please_select_terms), ShadowToast.getTextOfLatestToast());
        // An empty dialog list and no started activity show that none of the four attempts sent a
        // request.
        assertTrue("no call was made", ShadowDialog.getShownDialogs().isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordShowsTheServersAnswer() {
        String email = unique("forgot") + "@test.com";
        signUp("Fay Forgetful", email, "seeker");
        LoginActivity login = login();
        click(login, R.id.txt_forgot_pass);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView field = dialog.findViewById(R.id.edt_forgot_email);
        field.setText("");
        // The dialog's submit button checks the field first: empty, then malformed, each with its
        // own error. The one dialog still shown confirms that no request followed.
        dialog.findViewById(R.id.sumbit_text).performClick();
        assertEquals("Enter Email Address", field.getError().toString());
        field.setText("fay@test");
        dialog.findViewById(R.id.sumbit_text).performClick();
        assertEquals("Enter Valid Email Address", field.getError().toString());
        assertEquals("no call was made", 1, ShadowDialog.getShownDialogs().size());

        // A well-formed but unknown address gets the server's refusal and keeps the dialog open.
        // The registered address closes it after the success toast.
        field.setText("nobody." + email);
        dialog.findViewById(R.id.sumbit_text).performClick();
        waitForToast("No account uses this email");
        assertTrue(dialog.isShowing());
        field.setText(email);
        dialog.findViewById(R.id.sumbit_text).performClick();
        waitForToast("Password reset instructions were sent to " + email);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void googleSignInThenTheAppsDialogCreatesAProvider() {
        String email = signInAccount("Gina Google");
        LoginActivity login = login();
        click(login, R.id.checkbox_image);
        click(login, R.id.login_google);
        // Google sign-in is launched for a result with request code 101. The test returns
        // RESULT_OK with an empty intent, and the e-mail check below shows the account read is the
        // one signInAccount set.
        IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(101, signIn.requestCode);
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(email, text(dialog.getWindow().getDecorView(), R.id.edt_email));
        // Choosing provider_text before txt_signin makes the new account a provider.
        dialog.findViewById(R.id.provider_text).performClick();
        dialog.findViewById(R.id.txt_signin).performClick();
        waitUntil("the sign-in", login::isFinishing);
        next(login, ProviderDashboardActivity.class);
        assertEquals("3", pref(Constants.PREF_ROLE));
        assertEquals("google", pref(Constants.PREF_LOGIN_TYPE));
        assertEquals(email, pref(Constants.PREF_EMAIL));
        // The stored Google id equals the system property, so the id came from the sign-in result.
        assertEquals(System.getProperty("constructflow.signin.id"), pref(Constants.PREF_GOOGLE_ID));
    }

    @Test
    public void facebookSignInThenTheAppsDialogCreatesASeeker() {
        String email = signInAccount("Finn Facebook");
        LoginActivity login = login();
        click(login, R.id.checkbox_image);
        click(login, R.id.login_facebook);
        IntentForResult facebook = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(17986, facebook.requestCode);
        shadowOf(login).receiveResult(facebook.intent, Activity.RESULT_OK, new Intent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(email, text(dialog.getWindow().getDecorView(), R.id.edt_email));
        // Submitting without choosing a type yields a seeker, role "2".
        dialog.findViewById(R.id.txt_signin).performClick();
        waitUntil("the sign-in", login::isFinishing);
        next(login, ServiceSeekerHomeActivity.class);
        assertEquals("2", pref(Constants.PREF_ROLE));
        assertEquals("fb", pref(Constants.PREF_LOGIN_TYPE));
        assertEquals(email, pref(Constants.PREF_EMAIL));
    }

    @Test
    public void socialSignInNeedsTheTermsAndAnEmail() {
        signInAccount("Nora Nomail");
        LoginActivity login = login();
        // With the terms box unticked, both buttons are refused with the terms toast and launch
        // nothing for a result.
        click(login, R.id.login_google);
        click(login, R.id.login_facebook);
        assertEquals(app.getString(R.string.please_select_terms), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivityForResult());

        click(login, R.id.checkbox_image);
        click(login, R.id.login_google);
        IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        // A cancelled sign-in with a null intent must be ignored, showing no dialog.
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertTrue("a closed sign-in shows no dialog", ShadowDialog.getShownDialogs().isEmpty());

        click(login, R.id.login_google);
        signIn = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView email = dialog.findViewById(R.id.edt_email);
        // Clearing the prefilled e-mail trips the dialog's own check. No request goes out, and the
        // activity stays open.
        email.setText("");
        dialog.findViewById(R.id.txt_signin).performClick();
        assertEquals("Enter Email Address", email.getError().toString());
        assertEquals("no call was made", 1, ShadowDialog.getShownDialogs().size());
        assertFalse(login.isFinishing());
    }
}
