/*
 * Lists the signed-in user's leave applications in two sections. One section holds entries whose
 * status is empty or "Rejected"; the other holds "Approved" entries. Both loaders fetch the same
 * application endpoint for the user id stored under "Uid" in the "mypref" preferences. Each one
 * filters the returned "data" array by status and installs a fresh adapter. onCreate and the
 * swipe-to-refresh handler both start the two loaders, and each reply arrives later and toggles
 * its section's views. The floating button opens LeaveApplicationActivity, and the menu's AllLeave
 * item opens AllLeaveActivity.
 */
package com.prirator.attendance.Leave;

import com.prirator.attendance.RequestHandler;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.prirator.attendance.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaveRequestActivity extends AppCompatActivity {
    private RecyclerView recyclerView, recyclerView1;
    private RecyclerView.Adapter adapter, adapter1;
    /**
     * Each list is replaced with a new empty one at the start of its loader and is filled only
     * inside that loader's response callback.
     */
    private List<LeaveRequest> LeaveRequests, LeaveRequestsApproved;
    TextView noDataFound, noDataFound1, PaidLeaveTextview, NotApproved, Approved;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout Linearpanel2;
    private List<PaidLeaveList> PaidLeaveLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_leave_request);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView1 = (RecyclerView) findViewById(R.id.recyclerview1);

        noDataFound = (TextView) findViewById(R.id.noDataFound);
        noDataFound1 = (TextView) findViewById(R.id.noDataFound1);
        PaidLeaveTextview = (TextView) findViewById(R.id.PaidLeaveTextview);
        NotApproved = (TextView) findViewById(R.id.NotApproved);
        Approved = (TextView) findViewById(R.id.Approved);

        Linearpanel2 = (LinearLayout) findViewById(R.id.Linearpanel2);
        // Both requests are only queued here. Their callbacks run later on the main thread and may
        // finish in either order, which is harmless because each one touches its own set of views.
        loadRecyclerviewData();
        loadRecyclerviewDataApproved();

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);

        setTitle("Leave list");

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Request for leave", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
                Intent intent = new Intent(LeaveRequestActivity.this, LeaveApplicationActivity.class);
                startActivity(intent);
            }
        });


        // Refresh stops the spinner right after queuing the requests, so the spinner does not wait
        // for the lists to reload.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                shuffle();


                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }


    /**
     * Re-runs both loaders. Each builds a new list and adapter, so the old adapters keep showing
     * their old rows until a reply replaces them.
     */
    private void shuffle() {

        loadRecyclerviewData();
        loadRecyclerviewDataApproved();


    }


    private void loadRecyclerviewData() {
        SharedPreferences sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String id = sharedPreferences.getString("Uid", null);

        LeaveRequests = new ArrayList<>();
        // The user id is appended to the path. loadRecyclerviewDataApproved sends this same
        // request again and filters the reply differently.
        StringRequest request = new StringRequest(Request.Method.GET, "https://leave-portal.example/hr/api/Leave_controller/LeaveApplication/" + id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            // The body must be an object with a "data" array. If that key is
                            // missing, the JSONException lands in the catch and no adapter is set,
                            // so the list keeps its previous adapter.
                            JSONObject object = new JSONObject(s);
                            JSONArray jsonArray = object.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject leaveObject = jsonArray.getJSONObject(i);

                                Log.e("TAG", "onResponse: " + leaveObject.toString());


                                // All fourteen keys must be present, because getString throws
                                // otherwise and aborts the loop at that element. Entries added
                                // before that point are never shown, since the adapter is only set
                                // after the loop.
                                LeaveRequest LeaveRequests1 = new LeaveRequest(
                                        leaveObject.getString("id"),
                                        leaveObject.getString("emp_id"),
                                        leaveObject.getString("leave_type"),
                                        leaveObject.getString("from_date"),
                                        leaveObject.getString("to_date"),
                                        leaveObject.getString("no_of_days"),
                                        leaveObject.getString("join_date"),
                                        leaveObject.getString("sub_date"),
                                        leaveObject.getString("comment"),
                                        leaveObject.getString("app_status"),
                                        leaveObject.getString("app_by_id"),
                                        leaveObject.getString("status"),
                                        leaveObject.getString("first_name"),
                                        leaveObject.getString("last_name")


                                );

                                // Example: statuses "", "Approved" and "Pending" put one entry
                                // here and one in the approved list, while "Pending" appears in
                                // neither. The comparison is case-sensitive.
                                String status = leaveObject.getString("status");

                                // Not approved: no status yet or rejected
                                if (status.equals("") || status.equals("Rejected")) {
                                    // The views are shown for each match and hidden again below
                                    // only when nothing matched, so a refresh can switch the
                                    // section on or off.
                                    recyclerView.setVisibility(View.VISIBLE);
                                    NotApproved.setVisibility(View.VISIBLE);
                                    LeaveRequests.add(LeaveRequests1);

                                }

                            }
                            // This is equivalent to checking that the list size is zero.
                            if (String.valueOf(LeaveRequests.size()).equals("0")) {
                                recyclerView.setVisibility(View.GONE);
                                NotApproved.setVisibility(View.GONE);

                            }


                            // The layout manager and adapter are rebuilt on every successful
                            // reply, which is how a refresh replaces the displayed rows.
                            recyclerView.setHasFixedSize(true);

                            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(),
                                    LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            adapter = new leaveRequestAdapter(LeaveRequests);

                            recyclerView.setAdapter(adapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley leaves networkResponse null when no HTTP response came back, such as on a
                // timeout or with no connection. In that case there is no body to read and nothing
                // is shown.
                if (error.networkResponse == null) {
                    return;
                }
                try {
                    // The error body is expected to be UTF-8 JSON with a "message" field. Any
                    // other body is swallowed by the catch and no toast appears.
                    String responseBody = new String(error.networkResponse.data, "utf-8");
                    JSONObject jsonObject = new JSONObject(responseBody);
                    String message = jsonObject.getString("message");
                    Toast.makeText(LeaveRequestActivity.this, message, Toast.LENGTH_SHORT).show();
                } catch (JSONException | UnsupportedEncodingException e) {

                }


            }
        });
        RequestHandler.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Mirrors loadRecyclerviewData, but keeps only entries whose status is exactly "Approved" and
     * also shows or hides Linearpanel2 along with the approved section.
     */
    private void loadRecyclerviewDataApproved() {
        SharedPreferences sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String id = sharedPreferences.getString("Uid", null);
        LeaveRequestsApproved = new ArrayList<>();
        StringRequest request = new StringRequest(Request.Method.GET, "https://leave-portal.example/hr/api/Leave_controller/LeaveApplication/" + id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            JSONArray jsonArray = object.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject leaveObject = jsonArray.getJSONObject(i);

                                Log.e("TAG", "onResponse: " + leaveObject.toString());


                                LeaveRequest LeaveRequests1 = new LeaveRequest(
                                        leaveObject.getString("id"),
                                        leaveObject.getString("emp_id"),
                                        leaveObject.getString("leave_type"),
                                        leaveObject.getString("from_date"),
                                        leaveObject.getString("to_date"),
                                        leaveObject.getString("no_of_days"),
                                        leaveObject.getString("join_date"),
                                        leaveObject.getString("sub_date"),
                                        leaveObject.getString("comment"),
                                        leaveObject.getString("app_status"),
                                        leaveObject.getString("app_by_id"),
                                        leaveObject.getString("status"),
                                        leaveObject.getString("first_name"),
                                        leaveObject.getString("last_name")
                                );


                                if (leaveObject.getString("status").equals("Approved")) {
                                    recyclerView1.setVisibility(View.VISIBLE);
                                    Approved.setVisibility(View.VISIBLE);
                                    Linearpanel2.setVisibility(View.VISIBLE);
                                    LeaveRequestsApproved.add(LeaveRequests1);
                                }

                            }


                            // An empty approved list hides the list, its header and Linearpanel2
                            // together.
                            if (String.valueOf(LeaveRequestsApproved.size()).equals("0")) {
                                recyclerView1.setVisibility(View.GONE);
                                Approved.setVisibility(View.GONE);
                                Linearpanel2.setVisibility(View.GONE);
                            }


                            recyclerView1.setHasFixedSize(true);

                            LinearLayoutManager layoutManager = new
                                    LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                            recyclerView1.setLayoutManager(layoutManager);
                            // UpcomingleaveAdapter receives the approved list, while the other
                            // section uses leaveRequestAdapter.
                            adapter1 = new UpcomingleaveAdapter(LeaveRequestsApproved);

                            recyclerView1.setAdapter(adapter1);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        RequestHandler.getInstance(this).addToRequestQueue(request);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu1, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Only AllLeave is handled here; any other item falls through to the superclass.
        switch (id) {

            case R.id.AllLeave:

                startActivity(new Intent(this, AllLeaveActivity.class));

                // Returning true marks the click as consumed.
                return true;

        }

        return super.onOptionsItemSelected(item);
    }
}
