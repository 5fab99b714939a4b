package com.prirator.attendance.Leave;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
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

/** Leave summary per type and employee; a leave type is picked below it to open its detail. */
public class AllLeaveActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private ListView leavetypes;
    private List<LeaveList> LeaveLists;
    private List<LeaveType> LeaveTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_leave);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        leavetypes = (ListView) findViewById(R.id.leavetypes);
        Button paid_leave = (Button) findViewById(R.id.paid_leave);
        setTitle("All Leave");

        SharedPreferences sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String id = sharedPreferences.getString("Uid", null);
        loadLeaveRecord(id);
        loadLeaveTypes(id);

        leavetypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("LeaveType", LeaveTypes.get(position));
                Intent intent = new Intent(AllLeaveActivity.this, LeaveTypeDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        paid_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AllLeaveActivity.this, AddPaidLeaveActivity.class));
            }
        });
    }

    private void loadLeaveRecord(String id) {
        LeaveLists = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://leave-portal.example/hr/api/Leave_controller/leaverecord/" + id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray array = new JSONObject(response).getJSONObject("data").getJSONArray("userleavetype");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject ob = array.getJSONObject(i);
                                LeaveLists.add(new LeaveList(
                                        ob.getString("type_id"),
                                        ob.getString("emp_id"),
                                        ob.getString("name"),
                                        ob.getString("leave_day"),
                                        ob.getString("first_name"),
                                        ob.getString("last_name"),
                                        ob.getString("emp_leave_taken")));
                            }
                            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                            recyclerView.setAdapter(new leaveAdapter(LeaveLists));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showError(error);
            }
        });
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    private void loadLeaveTypes(String id) {
        LeaveTypes = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://leave-portal.example/hr/api/Leave_controller/Leavetype/" + id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray array = new JSONObject(response).getJSONObject("data").getJSONArray("leavetype");
                            List<String> names = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject ob = array.getJSONObject(i);
                                LeaveTypes.add(new LeaveType(
                                        ob.getString("type_id"),
                                        ob.getString("emp_id"),
                                        ob.getString("name"),
                                        ob.getString("leave_day"),
                                        ob.getString("status"),
                                        ob.getString("first_name"),
                                        ob.getString("last_name")));
                                names.add(ob.getString("name") + " - " + ob.getString("first_name"));
                            }
                            leavetypes.setAdapter(new ArrayAdapter<>(AllLeaveActivity.this, android.R.layout.simple_list_item_1, names));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showError(error);
            }
        });
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    private void showError(VolleyError error) {
        if (error.networkResponse == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(new String(error.networkResponse.data, "utf-8"));
            Toast.makeText(AllLeaveActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
