package com.prirator.attendance.Salary;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.prirator.attendance.Appraisals.PagerAdapter1;

/** The salary dashboard's tab pager: PagerAdapter1 as it is; the dashboard adds no pages. */
public class PagerAdapter2 extends PagerAdapter1 {

    /**
     * Passes both on unchanged; every page and title comes from PagerAdapter1.
     */
    public PagerAdapter2(FragmentManager fm, Context context) {
        super(fm, context);
    }
}
