package com.app.constructflowapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.Pref;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Base of the job tests: the app runs under Robolectric against the backend stand-in
 * (stubs/server), started once per JVM on a free port and named by the app's one setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The stand-in's base URL, e.g. http://127.0.0.1:40123/. */
    protected static final String SERVER = startServer();
    private static final AtomicInteger UNIQUE = new AtomicInteger((int) (System.currentTimeMillis() % 100000));

    private static String startServer() {
        try {
            // Loaded by the system class loader, so every Robolectric sandbox shares the one server.
            Class<?> backend = ClassLoader.getSystemClassLoader().loadClass("standin.Backend");
            String url = (String) backend.getMethod("startOnce").invoke(null);
            System.setProperty("constructflow.server", url);
            return url;
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    protected Application app;

    @Before
    public void grantPermissionsAndSignature() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // An installed app is signed; the splash screen logs its key hash.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0123456789abcdef")};
    }

    /** A value no other test uses, e.g. for e-mail addresses on the shared server. */
    protected static String unique(String prefix) {
        return prefix + UNIQUE.incrementAndGet();
    }

    /** Runs the main looper (and the app's background calls) until the condition holds, for at most 15 s. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Lets the main looper's clock run on, e.g. past a splash delay. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the toast with this text. */
    protected static void waitForToast(String text) {
        waitUntil("toast \"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next activity the given one started, created and resumed. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", expected " + expected.getName());
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Stores a signed-in user the way log-in does. */
    protected void storeUser(String userId, String role) {
        Pref.setValue(app, Constants.PREF_USERID, userId);
        Pref.setValue(app, Constants.PREF_ROLE, role);
    }

    /** Posts one form call to the stand-in, as the app does, to set up what a test starts from. */
    protected static JSONObject call(String... fields) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(SERVER + "api").post(form.build()).build()).execute()) {
            return new JSONObject(response.body().string());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Signs up a user through the stand-in and returns its id; type is "seeker" or "service provider". */
    protected static String signUp(String name, String email, String type) {
        try {
            return call("action", "sign_up", "name", name, "email", email, "password", "secret1", "type", type,
                    "device_token", "", "location", "null", "device", "android", "timezone", "UTC",
                    "address", "1 Main Street").getJSONObject("user").getString("id");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
