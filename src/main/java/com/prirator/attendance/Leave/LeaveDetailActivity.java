/*
 * Shows one employee's leave applications in a list. onCreate takes the employee id from the
 * LeaveList passed in the starting Intent, then loadRecyclerviewData queues a GET request through
 * the RequestHandler singleton. The success callback turns the response's "data" array into
 * LeaveRequest objects and hands them to a new LeaveDetailAdapter in a vertical RecyclerView. The
 * error callback shows the "message" field of a JSON error body in a toast. tempId must be set
 * before the request is built, because it is appended to the request path.
 */
package com.prirator.attendance.Leave;

import com.prirator.attendance.RequestHandler;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.prirator.attendance.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaveDetailActivity extends AppCompatActivity {

    /**
     * Becomes visible once at least one row is parsed, and is hidden again when the response holds
     * no rows.
     */
    private RecyclerView recyclerView;

    /**
     * Replaced with a new LeaveDetailAdapter on every successful response.
     */
    private RecyclerView.Adapter adapter;

    /**
     * Rebuilt as a new empty list on each load; the adapter keeps this same reference and reads
     * its size and items.
     */
    private List<LeaveRequest> LeaveRequests;


    /**
     * Employee id of the LeaveList that was passed in; it forms the last path segment of the
     * request.
     */
    String tempId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_detail);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        Intent i = getIntent();

        Bundle b = i.getExtras();

        // The starting Intent must carry extras with a LeaveList under "LeaveRecord"; if the
        // extras or the value are missing, this line or the next one throws.
        LeaveList c = (LeaveList) b.getSerializable("LeaveRecord");

        tempId = (c.getEmp_id());

        // Must come after tempId is assigned, since the URL is built from it at request time.
        loadRecyclerviewData();
        setTitle("Leave Details");
    }

    /**
     * Starts a fresh list and queues one GET request; both callbacks run later on the main thread,
     * so the list is filled and the adapter attached only when the response arrives.
     */
    private void loadRecyclerviewData() {


        SharedPreferences sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        LeaveRequests = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                "https://leave-portal.example/hr/api/Leave_controller/LeaveApplication/"+tempId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // The response must be a JSON object with a "data" array; otherwise a
                            // JSONException is caught below, and no adapter is attached.
                            JSONObject obj = new JSONObject(response);

                            JSONArray empArray = obj.getJSONArray("data");

                            for (int i = 0; i < empArray.length(); i++) {

                                JSONObject empObject = empArray.getJSONObject(i);

                                Log.e("TAG", "onResponse: "+empObject.toString());


                                // Every entry must carry all fourteen keys. A missing key throws
                                // and ends the whole loop, and the rows parsed before it are never
                                // shown, because the adapter is attached only after the loop.
                                LeaveRequest leaveRequest = new LeaveRequest(
                                        empObject.getString("id"),
                                        empObject.getString("emp_id"),
                                        empObject.getString("leave_type"),
                                        empObject.getString("from_date"),
                                        empObject.getString("to_date"),
                                        empObject.getString("no_of_days"),
                                        empObject.getString("join_date"),
                                        empObject.getString("sub_date"),
                                        empObject.getString("comment"),
                                        empObject.getString("app_status"),
                                        empObject.getString("app_by_id"),
                                        empObject.getString("status"),
                                        empObject.getString("first_name"),
                                        empObject.getString("last_name")

                                );

                                String status = empObject.getString("status");
                                recyclerView.setVisibility(View.VISIBLE);
                                LeaveRequests.add(leaveRequest);
                            }

                            // Compares the size as text, so it is true only for an empty list. For
                            // example, "data": [] never enters the loop and leaves the list
                            // hidden.
                            if (String.valueOf(LeaveRequests.size()).equals("0")){
                                recyclerView.setVisibility(View.GONE);
                            }

                            // Layout manager and adapter are installed only after the list is
                            // complete, so the adapter sees every parsed row at once.
                            recyclerView.setHasFixedSize(true);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            adapter = new LeaveDetailAdapter(LeaveRequests);
                            recyclerView.setAdapter(adapter);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // There is no network response for failures that never got a reply, such
                        // as a timeout, and then nothing is shown to the user.
                        NetworkResponse response = error.networkResponse;
                        if (response != null && response.data != null) {
                            String errorString = null;
                            try {
                                // The error body is decoded as UTF-8 and must be JSON with a
                                // "message" key; otherwise the exception is printed and no toast
                                // appears.
                                errorString = new String(response.data,"utf-8");
                                JSONObject jsonObject = new JSONObject(errorString);
                                Toast.makeText(LeaveDetailActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }


                    }
                });

        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);



    }
}
