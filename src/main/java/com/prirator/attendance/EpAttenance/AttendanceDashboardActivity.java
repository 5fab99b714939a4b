package com.prirator.attendance.EpAttenance;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.tabs.TabLayout;
import com.prirator.attendance.R;
import com.prirator.attendance.RequestHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the Today, Week, Month and Year tabs. Before they show, it keeps the active shift's start
 * time under "SigninKey" and the active grace time under "LateKey" in "mypref": WeekAtAdapter
 * marks sign-ins later than their sum in every week, month and year list.
 */
public class AttendanceDashboardActivity extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_dashboard);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        loadKey("https://attendance-api.example/service/api/shifting/shift/", "SigninKey", "time_from", new Runnable() {
            @Override
            public void run() {
                loadKey("https://attendance.example/api/Gracetime/gracetime", "LateKey", "gross_time", new Runnable() {
                    @Override
                    public void run() {
                        setupViewPager();
                    }
                });
            }
        });
    }

    private void setupViewPager() {
        final Fragment[] fragments = {new TodayFragment(), new WeekFragment(), new MonthFragment(), new YearFragment()};
        final String[] titles = {"Today", "Week", "Month", "Year"};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }

    /** Keeps the given column of the active row (is_active "0") under the key, then goes on. */
    private void loadKey(String url, final String key, final String column, final Runnable next) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray array = new JSONObject(response).getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject o = array.getJSONObject(i);
                                if (o.getString("is_active").equals("0")) {
                                    getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString(key, o.getString(column)).commit();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        next.run();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        next.run();
                    }
                });
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }
}
