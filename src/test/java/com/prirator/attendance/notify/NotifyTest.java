/*
 * Robolectric tests of the announcement screen and the daily reminder. An admin's filled form must
 * reach the stub server's topic address exactly once, and an employee must get no form. Logging in
 * must schedule a daily alarm for DailyReceiver. Running that receiver must post notification 1
 * and write a holiday row for an employee with no attendance on a holiday.
 */
package com.prirator.attendance.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.prirator.attendance.DailyReceiver;
import com.prirator.attendance.DashboardActivity;
import com.prirator.attendance.R;
import com.prirator.attendance.Robot;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** N1 announcements and N2 the daily reminder. */
@RunWith(RobolectricTestRunner.class)
public class NotifyTest {
    /**
     * The address under which the stub server records messages sent to the "staff" topic. The test
     * types that topic below, so its send lands here.
     */
    private static final String MESSAGES = "https://fcm.googleapis.com/fcm/send?topic=staff";

    @Test
    public void adminSendsAnAnnouncementToATopic() {
        Creativity screen = Robot.open(Robot.logIn(Robot.ADMIN), R.id.announcement);
        screen.findViewById(R.id.send_btn).performClick();
        // An empty title must block the send, so nothing reaches the server before the fields are
        // filled.
        assertEquals("Fill this field", ((EditText) screen.findViewById(R.id.title_edt)).getError().toString());

        Robot.type(screen, R.id.title_edt, "Office closed");
        Robot.type(screen, R.id.content_edt, "Friday is a holiday");
        Robot.type(screen, R.id.topic_toSend, "staff");
        screen.findViewById(R.id.send_btn).performClick();
        Robot.waitFor(() -> Robot.server(MESSAGES).contains("Office closed"));
        // Counts occurrences by splitting the recorded text. Text that holds the body once splits
        // into two pieces, giving 1. A form that sent twice would give 2 and fail.
        assertEquals(1, Robot.server(MESSAGES).split("Friday is a holiday").length - 1);
    }

    @Test
    public void anEmployeeSeesNoSendingForm() {
        Creativity screen = Robot.open(Robot.logIn(Robot.EMPLOYEE), R.id.announcement);
        // GONE rather than INVISIBLE: the employee's layout keeps no space for the form.
        assertEquals(View.GONE, screen.findViewById(R.id.MainCardview).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.send_btn).getVisibility());
    }

    @Test
    public void theDailyReminderIsScheduledAndMarksTodaysHoliday() {
        Robot.logIn(Robot.EMPLOYEE);
        Application app = RuntimeEnvironment.getApplication();
        // Logging in alone must schedule the reminder. getNextScheduledAlarm gives null when
        // nothing was scheduled, which the next line catches.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // Unwraps the alarm's PendingIntent to the Intent it will deliver.
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(DailyReceiver.class.getName(), intent.getComponent().getClassName());

        // Used as both from_date and to_date, so the stored holiday covers today alone.
        String today = LocalDate.now().toString();
        Robot.server("POST", "https://attendance.example/api/Holiday/holiday/",
                "key=1&holiday_name=Founders+day&type=Public+Holiday&from_date=" + today + "&to_date=" + today);
        // The receiver is called directly with the alarm's own intent instead of waiting a day for
        // the alarm.
        new DailyReceiver().onReceive(app, intent);
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1));
        // Kiran, who has no attendance today, gets a holiday row for it.
        Robot.waitFor(() -> Robot.server("https://attendance.example/api/Absent/attendance/4").contains(today));
        // Matches the JSON text with its quotes, so only an absence value of exactly H passes.
        assertTrue(Robot.server("https://attendance.example/api/Absent/attendance/4").contains("\"absence\":\"H\""));
    }

    @Test
    public void eachTopicIconChecksItsOwnField() {
        Creativity screen = Robot.open(Robot.logIn(Robot.EMPLOYEE), R.id.announcement);
        // Both topic layouts use this same Material end-icon id, so each lookup is scoped to its
        // own layout. A search from the whole screen would find only the first icon.
        int icon = com.google.android.material.R.id.text_input_end_icon;
        screen.findViewById(R.id.topic_subscribe).findViewById(icon).performClick();
        // String.valueOf keeps a missing error from throwing, so the assertion reports "null"
        // instead.
        assertEquals("Fill this field", String.valueOf(((EditText) screen.findViewById(R.id.topic_toSubscribe)).getError()));
        assertEquals(null, ((EditText) screen.findViewById(R.id.topic_toUnsubscribe)).getError());
        screen.findViewById(R.id.topicsub).findViewById(icon).performClick();
        assertEquals("Fill this field", String.valueOf(((EditText) screen.findViewById(R.id.topic_toUnsubscribe)).getError()));
    }
}
