package com.prirator.attendance.AttendanceReport;

import android.view.View;

import com.prirator.attendance.EpUsers.Emplist;

/**
 * One employee's attendance report, opened from the admin's employee list with the "Userdata"
 * employee: the same report AttendanceReportActivity gives a user for themself, for that employee.
 */
public class ReportActivity extends AttendanceReportActivity {

    @Override
    void LoadAddEmployee() {
        LinearReport.setVisibility(View.VISIBLE);
    }

    @Override
    String reportUid() {
        Emplist emplist = (Emplist) getIntent().getSerializableExtra("Userdata");
        return emplist.getU_id();
    }
}
