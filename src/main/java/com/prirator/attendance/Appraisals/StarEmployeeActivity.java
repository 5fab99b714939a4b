package com.prirator.attendance.Appraisals;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prirator.attendance.R;

/** Star employee of the week, month and year, in three tabs. */
public class StarEmployeeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_employee);
        setTitle("Star Employees");

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        PagerAdapter1 adapter = new PagerAdapter1(getSupportFragmentManager(), this);
        adapter.addFragment(new Star_Ep_Week_Fragment(), "Week");
        adapter.addFragment(new Star_Ep_Month_Fragment(), "Month");
        adapter.addFragment(new Star_Ep_Year_Fragment(), "Year");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
        }
    }
}
