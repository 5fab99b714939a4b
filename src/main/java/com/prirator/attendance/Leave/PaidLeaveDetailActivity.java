/*
 * Shows a paid-leave record received as an intent extra and lets the user post its day count back
 * to the server as a "Paid Leave" type with status "1". onCreate copies the record into views.
 * Pressing submit runs AddPaidLeave, which validates the fields, posts them, and opens
 * AddPaidLeaveActivity on a JSON reply.
 */
package com.prirator.attendance.Leave;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class PaidLeaveDetailActivity extends AppCompatActivity {
    EditText username, number_of_days;
    TextView id, emp_id;
    TextView status;
    Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paid_leave_detail);
        username = (EditText) findViewById(R.id.username);
        number_of_days = (EditText) findViewById(R.id.number_of_days);
        id = (TextView) findViewById(R.id.id);
        emp_id = (TextView) findViewById(R.id.emp_id);
        status = (TextView) findViewById(R.id.status);

        submit = (Button) findViewById(R.id.submit);


        // The extra must be a PaidLeaveList stored under "PaidLeave"; a null getExtras() or a
        // different type makes onCreate throw.
        PaidLeaveList serializble = (PaidLeaveList) getIntent().getExtras().getSerializable("PaidLeave");


        setTitle("Leave Detail");


        id.setText(serializble.getId());
        emp_id.setText(serializble.getEmp_id());
        status.setText(serializble.getStatus());

        // username is filled with the employee id, not a name. The employee id sent later comes
        // from the emp_id view, not from this field.
        username.setText(serializble.getEmp_id());
        number_of_days.setText(serializble.getLeaveday());

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddPaidLeave();
            }
        });
    }


    private void AddPaidLeave() {
        // Values are captured from the views when submit is pressed. id is taken as is, while the
        // other two are trimmed.
        final String idrow = id.getText().toString();
        final String Emp = emp_id.getText().toString().trim();
        final String leave_day = number_of_days.getText().toString().trim();

        SharedPreferences sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        final String Tempid = sharedPreferences.getString("Uid", null);
        // Validation stops at the first empty field. For example, emp id "12" with days "" flags
        // only number_of_days and sends nothing.
        if (Emp.isEmpty()) {
            emp_id.setError("ID is required");
            emp_id.requestFocus();
            return;
        }
        if (leave_day.isEmpty()) {
            number_of_days.setError("days is required");
            number_of_days.requestFocus();
            return;
        }


        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://leave-portal.example/hr/api//Leave_controller/Leavetype/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject object = new JSONObject(response);


                            // The colour change and toast happen only when the reply parses. If
                            // the reply lacks "data", getString throws after the colour change and
                            // the screen does not navigate.
                            submit.setBackgroundColor(Color.parseColor("#6A5ACD"));

                            Toast.makeText(getApplicationContext(), object.getString("data"), Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(PaidLeaveDetailActivity.this, AddPaidLeaveActivity.class);
                            startActivity(intent);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(), volleyError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("key", Tempid);

                params.put("id", idrow);
                params.put("emp_id", Emp);
                // Leave name and status are fixed, so this screen can only send an active "Paid
                // Leave" entry.
                params.put("leavename", "Paid Leave");
                params.put("leaveday", leave_day);
                params.put("status", "1");

                return params;
            }
        };

        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }
}
