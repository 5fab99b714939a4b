/*
 * Loads the shift list from the attendance server each time the screen starts and shows it through
 * ShiftAdapter, with a floating button to AddNewShiftActivity that only roles beginning with
 * "Admin" see. The Volley GET is queued through RequestHandler. Its success callback parses the
 * response's "data" array into Shift objects and then installs the layout manager and adapter; a
 * failure shows a toast. Because loading happens in onStart, coming back from the add screen
 * fetches the list again.
 */
package com.prirator.attendance.ShiftManagement;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prirator.attendance.R;
import com.prirator.attendance.RequestHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The shift list (ShiftAdapter); an admin's button opens AddNewShiftActivity. */
public class ShiftManageActivity extends AppCompatActivity {
    /**
     * Replaced by a fresh list at the start of every load, so rows from an earlier fetch never
     * pile up with the new ones.
     */
    private List<Shift> Shifts;
    private RecyclerView recyclerView;
    FloatingActionButton fab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shift_manage);
        setTitle("Shifts");
        recyclerView = findViewById(R.id.recyclerview);
        fab = findViewById(R.id.fab);

        SharedPreferences pref = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // A missing role reads as the empty string and hides the button. trim ignores stored
        // leading or trailing spaces, and any role that starts with "Admin" keeps the button
        // visible.
        if (!pref.getString("Role_Key", "").trim().startsWith("Admin")) {
            fab.setVisibility(View.GONE);
        }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ShiftManageActivity.this, AddNewShiftActivity.class));
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on the first start and again each time the screen comes back to the foreground.
        loadRecyclerviewData();
    }

    private void loadRecyclerviewData() {
        Shifts = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://attendance-api.example/service/api/shifting/shift/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray dataarray = new JSONObject(response).getJSONArray("data");
                    for (int i = 0; i < dataarray.length(); i++) {
                        JSONObject res = dataarray.getJSONObject(i);
                        // Every element needs all five keys. A missing one throws JSONException,
                        // which is caught below and leaves the recycler without a new adapter.
                        Shifts.add(new Shift(res.getString("id"), res.getString("time_from"), res.getString("time_to"), res.getString("status"), res.getString("is_active")));
                    }
                    recyclerView.setLayoutManager(new LinearLayoutManager(ShiftManageActivity.this));
                    recyclerView.setAdapter(new ShiftAdapter(Shifts));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        // Volley delivers both callbacks on the main thread, so they can touch the recycler and
        // show toasts directly.
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }
}
