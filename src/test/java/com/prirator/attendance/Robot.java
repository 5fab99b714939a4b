package com.prirator.attendance;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives the app as a user would: from the launcher, through the screens, against the stand-in server. */
public final class Robot {
    public static final String ADMIN = "admin@attendance.example";
    public static final String EMPLOYEE = "ravi@attendance.example";
    public static final String EMPLOYEE2 = "meera@attendance.example";

    private Robot() {
    }

    /** Runs the main looper until the condition holds; server answers come in on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after 15 seconds and fails the test instead of hanging.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Answers from network threads are posted to the main looper, so it is run before
            // every check. The sleep gives those threads time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            sleep(10);
        }
        fail("timed out waiting");
    }

    /** Runs the main looper for a while, so that every request sent so far is answered. */
    public static void settle() {
        // Waits a fixed 700 ms where the expected outcome is that nothing changes, so there is no
        // condition to wait for.
        long end = System.currentTimeMillis() + 700;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
        // Runs whatever was posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static LoginActivity launcher() {
        // Android starts the manifest's content providers with the app; Robolectric doesn't.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.prirator.attendance.com.squareup.picasso");
        // The user allows notifications, which the dashboard asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Logs in through the launcher and returns the dashboard it opens. */
    public static DashboardActivity logIn(String email) {
        LoginActivity login = launcher();
        type(login, R.id.email, email);
        // The password is the part before '@' plus "123", e.g. "admin" gives "admin123".
        type(login, R.id.password, email.substring(0, email.indexOf('@')) + "123");
        login.findViewById(R.id.login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login);
    }

    /** Clicks the view and returns the screen it opens. */
    public static <T extends Activity> T open(Activity from, int id) {
        return open(from, from.findViewById(id));
    }

    public static <T extends Activity> T open(Activity from, View view) {
        view.performClick();
        // The next screen may start only after a server answer, so the click alone is not enough.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /** Starts the activity that the given one asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        // This takes the intent off the queue, while peekNextStartedActivity leaves it there. Each
        // started screen can therefore be built only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // The intent is passed on so that its extras reach the new screen.
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Asks the stand-in server directly (through the proxy setting), to see what it holds. */
    public static String server(String method, String url, String form) {
        try {
            // Uses the same proxy properties as the app, so it reaches the same server.
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod(method);
            if (form != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            // For a status of 400 or more, the error body is read instead of getInputStream
            // throwing.
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            in.transferTo(b);
            return b.toString("UTF-8");
        } catch (Exception e) {
            // Any failure here fails the test.
            throw new AssertionError(e);
        }
    }

    public static String server(String url) {
        return server("GET", url, null);
    }
}
