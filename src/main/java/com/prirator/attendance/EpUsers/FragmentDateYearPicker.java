package com.prirator.attendance.EpUsers;

import android.app.DatePickerDialog;

import com.prirator.attendance.Attendance.DatePicker;

/** The date picker YearFragment shows: the picked date goes to its target fragment. */
public class FragmentDateYearPicker extends DatePicker {

    @Override
    protected DatePickerDialog.OnDateSetListener listener() {
        return (DatePickerDialog.OnDateSetListener) getTargetFragment();
    }
}
