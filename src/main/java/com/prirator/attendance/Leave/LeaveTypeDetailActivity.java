/*
 * Shows one leave type passed in as an intent extra and lets users whose role starts with "Admin"
 * edit or delete it on the server. onCreate fills the form from the extra, starts a role lookup,
 * and mirrors the active/inactive radio choice into the text view that holds the status value.
 * Submit and delete both go through onClick: updates() posts the edited fields and delete()
 * removes the row. Each returns to AllLeaveActivity once a JSON reply arrives. The stored user id
 * is sent as the key and is also used to fetch the role.
 */
package com.prirator.attendance.Leave;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class LeaveTypeDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * roleforcheck receives the role string from the server, and text holds the status value, "1"
     * or "0", that updates() sends.
     */
    EditText id, leave_name, roleforcheck, number_of_days;
    RadioGroup radioGroup;
    RadioButton radioButton, active, in_active;
    TextView text, active_text, textdelete;
    Button submit, delete;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_type_detail);


        // getExtras() must be non-null and carry a LeaveType under "LeaveType"; otherwise this
        // line throws and the screen never opens.
        LeaveType serializble = (LeaveType) getIntent().getExtras().getSerializable("LeaveType");
        id = (EditText) findViewById(R.id.id);
        leave_name = (EditText) findViewById(R.id.leave_name);
        number_of_days = (EditText) findViewById(R.id.number_of_days);
        roleforcheck = (EditText) findViewById(R.id.roleforcheck);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        active = (RadioButton) findViewById(R.id.active);
        in_active = (RadioButton) findViewById(R.id.in_active);
        text = (TextView) findViewById(R.id.text);
        active_text = (TextView) findViewById(R.id.active_text);

        submit = (Button) findViewById(R.id.submit);
        textdelete = (TextView) findViewById(R.id.textdelete);
        delete = findViewById(R.id.delete);

        id.setText(serializble.getType_id());
        leave_name.setText(serializble.getName());
        number_of_days.setText(serializble.getLeave_day());
        active_text.setText(serializble.getStatus());

        submit.setOnClickListener(this);
        delete.setOnClickListener(this);


        // The role lookup runs asynchronously, so every edit control stays as the layout declares
        // it until the reply arrives.
        LoadAddEmployee();




        // active_text carries the status from the extra. Only "1" or "0" selects a radio button;
        // any other value leaves both unchecked and text as the layout set it.
        String active_txt=active_text.getText().toString();


                // These checks run before the listener below is attached, so setChecked does not
                // trigger it, which is why text is set directly here.
                if (active_txt.equals("1")) {
                    active.setChecked(true);
                    text.setText("1");
                }
                else if (active_txt.equals("0")) {
                    in_active.setChecked(true);
                    text.setText("0");
                }

       // Keeps text in step with the user's choice: active writes "1" and in_active writes "0".
       radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.active:
                        text.setText("1");
                        break;
                    case R.id.in_active:
                        text.setText("0");
                        break;


                }
            }
        });
    }

    /**
     * Posts the edited name, day count, row id, status and user key as form fields. The values are
     * read when submit is pressed, and getParams sends those captured copies.
     */
    private void updates() {
        final String leaven = leave_name.getText().toString().trim();
        final String numberd = number_of_days.getText().toString().trim();
        final String rowid = id.getText().toString().trim();

        final String AC = text.getText().toString();
        SharedPreferences sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        final String Tempid = sharedPreferences.getString("Uid", null);


        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://leave-portal.example/hr/api/leave/Add_leaves_Type/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The reply only has to parse as JSON for the navigation and success
                            // toast to run; its contents are never read. A non-JSON body just
                            // prints a stack trace.
                            JSONObject jsonObject = new JSONObject(response);

                            Intent allLeaveIntent = new Intent(LeaveTypeDetailActivity.this, AllLeaveActivity.class);
                            startActivity(allLeaveIntent);

                            Toast.makeText(LeaveTypeDetailActivity.this, "Successfully Updated", Toast.LENGTH_SHORT).show();


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(), volleyError.getMessage() , Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("id", rowid);
                params.put("key", Tempid);
                params.put("leavename", leaven);
                params.put("leaveday", numberd);
                params.put("status", AC);


                return params;


            }
        };

        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);


    }
    /**
     * Sends a DELETE with the row id both in the path and as a param. On a JSON reply, its
     * "message" is shown and AllLeaveActivity opens. A reply without "message" throws before the
     * navigation, so the screen stays put.
     */
    private void delete() {

        final String rowid = id.getText().toString().trim();

        SharedPreferences sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        final String key = sharedPreferences.getString("Uid", null);




        StringRequest stringRequest = new StringRequest(Request.Method.DELETE, "https://leave-portal.example/hr/api/leave/LeavetypeDelet/" + rowid,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);

                            Toast.makeText(getApplicationContext(), object.getString("message"), Toast.LENGTH_LONG).show();

                            Intent allLeaveIntent = new Intent(LeaveTypeDetailActivity.this, AllLeaveActivity.class);
                            startActivity(allLeaveIntent);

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
                params.put("id", rowid);

                return params;


            }
        };

        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);

    }

    /**
     * Fetches the current user's record by the stored key and reads users.role. The role is copied
     * into roleforcheck and then read back from that view to decide what the screen allows.
     */
    private void LoadAddEmployee() {

        SharedPreferences sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        final String key = sharedPreferences.getString("Uid", null);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://leave-portal.example/hr/api/authentication/user/" + key,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject jsonObject = new JSONObject(response);


                            JSONObject object = jsonObject.getJSONObject("users");

                            String role = (object.getString("role")).toString();
                            roleforcheck.setText(role);

                            // Only admins may edit or delete leave types
                            if (roleforcheck.getText().toString().trim().startsWith("Admin")) {
                                setTitle("Leave Type Update");

                            } else {
                                submit.setVisibility(View.GONE);
                                leave_name.setEnabled(false);
                                number_of_days.setEnabled(false);
                                setTitle("Leave Type Detail ");
                                radioGroup.setVisibility(View.GONE);
                                delete.setVisibility(View.GONE);
                                textdelete.setVisibility(View.GONE);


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
        }) {
        };


        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);

    }

    @Override
    public void onClick(View view) {
        // Both buttons share this listener and are matched by identity, so only submit and delete
        // start requests.
        if (view == submit) {
            updates();
        }
        if (view == delete) {

            delete();

        }
    }
}
