/*
 * Robolectric tests of the log-in screen and the dashboard. They log in through the Robot helper,
 * then check what the session left in the "mypref" preferences and in SessionManager, which
 * activity a relaunch or a click starts, and which errors and toasts bad input brings.
 */
package com.prirator.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.volley.NetworkDispatcher;

import org.robolectric.RuntimeEnvironment;

import com.prirator.attendance.Model.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** S1 log-in and S2 dashboard. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Opened anew on each call, so every assertion reads what the app has written up to that
     * moment.
     */
    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("mypref", Context.MODE_PRIVATE);
    }

    @Test
    public void logsInAsAdminAndEmployeeAndKeepsTheSession() {
        Robot.logIn(Robot.ADMIN);
        assertEquals("1", prefs().getString("Uid", null));
        assertEquals("Admin", prefs().getString("Role_Key", null));
        assertTrue(new SessionManager(RuntimeEnvironment.getApplication()).isLoggedIn());

        // A logged-in user goes straight on to the dashboard.
        LoginActivity again = Robot.launcher();
        // getNextStartedActivity returns the intent the relaunched screen started, so the launcher
        // must forward at once, with no input typed.
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // The flag must be cleared first: while it is set, the launcher forwards to the dashboard,
        // as checked above, and the employee could not log in through the form.
        new SessionManager(RuntimeEnvironment.getApplication()).setLogin(false);
        Robot.logIn(Robot.EMPLOYEE);
        assertEquals("2", prefs().getString("Uid", null));
        assertEquals("Employee", prefs().getString("Role_Key", null));
    }

    @Test
    public void refusesAWrongPasswordAndAnEmptyField() {
        LoginActivity login = Robot.launcher();
        Robot.type(login, R.id.email, Robot.ADMIN);
        login.findViewById(R.id.login).performClick();
        // Only the email is filled on this first click, so the empty password must carry the
        // error.
        assertEquals("Fill this field", ((EditText) login.findViewById(R.id.password)).getError().toString());

        Robot.type(login, R.id.password, "wrong");
        login.findViewById(R.id.login).performClick();
        // The refusal arrives only after the log-in request is answered, so the toast is waited
        // for rather than read at once.
        Robot.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong email or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(prefs().getString("Uid", null));
    }

    @Test
    public void everyDashboardEntryOpensItsScreen() {
        DashboardActivity dashboard = Robot.logIn(Robot.ADMIN);
        ViewGroup entries = dashboard.findViewById(R.id.entries);
        for (int i = 0; i < entries.getChildCount(); i++) {
            View entry = entries.getChildAt(i);
            Activity screen = Robot.open(dashboard, entry);
            assertTrue(screen.getClass().getName(), screen.getWindow().getDecorView().getVisibility() == View.VISIBLE);
        }
        // Every screen sends through the app's one queue: no screen leaves a queue's threads behind.
        assertTrue(Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count() <= 8);
    }
}
