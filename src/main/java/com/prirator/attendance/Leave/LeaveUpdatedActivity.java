/*
 * Shows one leave request passed in under "LeaveData" and lets an admin or the request's approver
 * approve or reject it. onCreate fills the text views from the LeaveRequest and calls loadRole.
 * loadRole fetches the signed-in user's role and makes the approve and reject buttons visible only
 * for a role starting with "Admin" or when the approver id equals the stored "Uid". A button tap
 * calls update, which sends a PUT with the request id, the stored id and the new status, and on
 * success returns to LeaveRequestActivity.
 */
package com.prirator.attendance.Leave;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.prirator.attendance.R;
import com.prirator.attendance.RequestHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** One leave request; an admin or the request's approver approves or rejects it. */
public class LeaveUpdatedActivity extends AppCompatActivity implements View.OnClickListener {
    TextView name, leave_type, from_date, to_date, number_of_days, comment, status;
    Button approve, reject;
    /**
     * The request shown on this screen; update reads its id, and loadRole reads its approver id.
     */
    LeaveRequest leaveRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_updated);
        name = (TextView) findViewById(R.id.name);
        leave_type = (TextView) findViewById(R.id.leave_type);
        from_date = (TextView) findViewById(R.id.from_date);
        to_date = (TextView) findViewById(R.id.to_date);
        number_of_days = (TextView) findViewById(R.id.number_of_days);
        comment = (TextView) findViewById(R.id.comment);
        status = (TextView) findViewById(R.id.status);
        approve = (Button) findViewById(R.id.approve);
        reject = (Button) findViewById(R.id.reject);

        // The starting intent must carry a serialized LeaveRequest under "LeaveData"; an intent
        // without extras makes getExtras() return null, and this line throws.
        leaveRequest = (LeaveRequest) getIntent().getExtras().getSerializable("LeaveData");
        setTitle("Leave Request");

        name.setText(leaveRequest.getFirst_name() + " " + leaveRequest.getLast_name());
        leave_type.setText(leaveRequest.getLeave_type());
        from_date.setText(leaveRequest.getFrom_date());
        to_date.setText(leaveRequest.getTo_date());
        number_of_days.setText(leaveRequest.getNo_of_days());
        comment.setText(leaveRequest.getComment());
        // An empty status string is shown as "Not Approved"; any other value is shown as it is.
        status.setText(leaveRequest.getStatus().equals("") ? "Not Approved" : leaveRequest.getStatus());

        approve.setOnClickListener(this);
        reject.setOnClickListener(this);

        // loadRole only ever makes the buttons visible and never hides them, so their starting
        // state comes from the layout.
        loadRole();
    }

    private void loadRole() {
        SharedPreferences sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        final String key = sharedPreferences.getString("Uid", null);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://leave-portal.example/hr/api/authentication/user/" + key,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Expects {"users":{"role":...}}; a different shape is only printed,
                            // and the buttons keep their layout visibility.
                            String role = new JSONObject(response).getJSONObject("users").getString("role");
                            // Only an admin or the request's approver may decide it
                            if (role.trim().startsWith("Admin") || leaveRequest.getApp_by_id().equals(key)) {
                                approve.setVisibility(View.VISIBLE);
                                reject.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(), volleyError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    private void update(final String newStatus) {
        SharedPreferences sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        final String key = sharedPreferences.getString("Uid", null);
        // Volley sends the getParams map below as the form body of this PUT as well.
        StringRequest stringRequest = new StringRequest(Request.Method.PUT, "https://leave-portal.example/hr/api/Leave_controller/LeaveApplication/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            Toast.makeText(getApplicationContext(), object.getString("message"), Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(LeaveUpdatedActivity.this, LeaveRequestActivity.class));
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // When no HTTP reply came, networkResponse is null and this line throws. The
                    // catch then falls back to the error's own message, as it does for a body that
                    // is not JSON.
                    JSONObject jsonObject = new JSONObject(new String(error.networkResponse.data, "utf-8"));
                    Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), String.valueOf(error.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // "id" names the leave request and "key" names the acting user; "status" is either
                // "Approved" or "Rejected", as chosen in onClick.
                params.put("id", leaveRequest.getId());
                params.put("key", key);
                params.put("status", newStatus);
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    @Override
    public void onClick(View view) {
        // Views are compared by identity; a click comes from one button only, so at most one
        // update is sent per click.
        if (view == approve) {
            update("Approved");
        }
        if (view == reject) {
            update("Rejected");
        }
    }
}
