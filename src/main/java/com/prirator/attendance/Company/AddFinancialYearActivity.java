package com.prirator.attendance.Company;

import android.os.Bundle;

/** Adds a financial year: UpdateFinancialYearActivity's form opened on a blank year, whose empty row_id makes the server add one. */
public class AddFinancialYearActivity extends UpdateFinancialYearActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("Financial", new Financial("", "", "", ""));
        super.onCreate(savedInstanceState);
        setTitle("Add Financial Year");
    }
}
