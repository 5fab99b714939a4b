package com.prirator.attendance.Attendance;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * A date picker opening on today; the picked date goes to the listener, which is the activity
 * that shows it (OneDayAttendanceActivity).
 */
public class DatePicker extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        return new DatePickerDialog(getActivity(), listener(), c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
    }

    protected DatePickerDialog.OnDateSetListener listener() {
        return (DatePickerDialog.OnDateSetListener) getActivity();
    }
}
