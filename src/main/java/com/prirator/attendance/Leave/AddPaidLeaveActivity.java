package com.prirator.attendance.Leave;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.prirator.attendance.R;
import com.prirator.attendance.RequestHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The paid-leave allocations, one row per employee; a row opens PaidLeaveDetailActivity. */
public class AddPaidLeaveActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private List<PaidLeaveList> PaidLeaveLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_paid_leave);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        setTitle("Paid Leave");
        loadRecyclerviewData();
    }

    private void loadRecyclerviewData() {
        SharedPreferences sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String id = sharedPreferences.getString("Uid", null);
        PaidLeaveLists = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://leave-portal.example/hr/api/Leave_controller/Leavetype/" + id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray array = new JSONObject(response).getJSONObject("data").getJSONArray("leavetype");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject ob = array.getJSONObject(i);
                                // PaidLeaveDetailActivity saves its row as "Paid Leave"
                                if (ob.getString("name").equals("Paid Leave")) {
                                    PaidLeaveLists.add(new PaidLeaveList(
                                            ob.getString("type_id"),
                                            ob.getString("emp_id"),
                                            ob.getString("first_name"),
                                            ob.getString("name"),
                                            ob.getString("leave_day"),
                                            ob.getString("status")));
                                }
                            }
                            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                            recyclerView.setAdapter(new paidAdapter(PaidLeaveLists));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.networkResponse == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(new String(error.networkResponse.data, "utf-8"));
                    Toast.makeText(AddPaidLeaveActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }
}
