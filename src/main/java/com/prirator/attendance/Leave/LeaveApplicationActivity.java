/*
 * Lets the signed-in user apply for leave by choosing one of their leave types, entering from and
 * to dates and a comment, and posting the application. onCreate binds the views and calls
 * loadLeaveTypes, which fetches the leave types for the stored "Uid" and fills the spinner. It
 * fills typeIds and typeNames together, so a spinner position also indexes the matching type id.
 * apply checks the input, posts the chosen type id with the dates, the comment and the stored id,
 * and on success shows the server's message and moves on to LeaveRequestActivity. Both requests
 * report failures through showError.
 */
package com.prirator.attendance.Leave;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.prirator.attendance.R;
import com.prirator.attendance.RequestHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The user applies for leave: one of the user's leave types, from and to dates, a comment. */
public class LeaveApplicationActivity extends AppCompatActivity {
    Spinner leave_type;
    EditText from_date, to_date, comment;
    Button submit;
    /**
     * typeIds and typeNames are parallel lists: index i in each describes the same leave type, so
     * they must always be appended together and in the same order.
     */
    List<String> typeIds = new ArrayList<>();
    List<String> typeNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_application);
        leave_type = (Spinner) findViewById(R.id.leave_type);
        from_date = (EditText) findViewById(R.id.from_date);
        to_date = (EditText) findViewById(R.id.to_date);
        comment = (EditText) findViewById(R.id.comment);
        submit = (Button) findViewById(R.id.submit);
        setTitle("Apply for leave");

        // The request is asynchronous; until its response arrives the spinner has no items and
        // apply stops at its leave-type check.
        loadLeaveTypes();

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apply();
            }
        });
    }

    private void loadLeaveTypes() {
        SharedPreferences sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // If "Uid" was never stored, id is null, the URL ends in "null", and no "emp_id" equals
        // null, so both lists stay empty.
        final String id = sharedPreferences.getString("Uid", null);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://leave-portal.example/hr/api/Leave_controller/Leavetype/" + id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Expects {"data":{"leavetype":[...]}}; a missing key or entry field
                            // throws JSONException, which is only printed, leaving the spinner
                            // empty.
                            JSONArray array = new JSONObject(response).getJSONObject("data").getJSONArray("leavetype");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject ob = array.getJSONObject(i);
                                // An admin gets every employee's types: only the user's own are offered
                                if (ob.getString("emp_id").equals(id)) {
                                    typeIds.add(ob.getString("type_id"));
                                    typeNames.add(ob.getString("name"));
                                }
                            }
                            // The adapter wraps typeNames itself, so the spinner shows exactly the
                            // names kept by the filter above.
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(LeaveApplicationActivity.this,
                                    android.R.layout.simple_spinner_dropdown_item, typeNames);
                            leave_type.setAdapter(adapter);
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

    private void apply() {
        final String from = from_date.getText().toString().trim();
        final String to = to_date.getText().toString().trim();
        final String text = comment.getText().toString().trim();
        SharedPreferences sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        final String key = sharedPreferences.getString("Uid", null);

        // getSelectedItemPosition returns -1 when the spinner has no items, for example when types
        // have not loaded or none matched; this guard keeps typeIds.get from receiving a bad
        // index.
        if (leave_type.getSelectedItemPosition() < 0) {
            Toast.makeText(this, "Choose a leave type", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only emptiness is checked; the dates are sent exactly as typed, with no format check.
        if (from.isEmpty()) {
            from_date.setError("From date is required");
            from_date.requestFocus();
            return;
        }
        if (to.isEmpty()) {
            to_date.setError("To date is required");
            to_date.requestFocus();
            return;
        }
        final String type = typeIds.get(leave_type.getSelectedItemPosition());

        // For a POST, Volley sends the map from getParams below as a form-encoded body.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://leave-portal.example/hr/api/Leave_controller/LeaveApplication/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The reply must carry "message"; without it JSONException is printed
                            // and the user stays on the form.
                            JSONObject object = new JSONObject(response);
                            Toast.makeText(getApplicationContext(), object.getString("message"), Toast.LENGTH_SHORT).show();
                            // finish() removes the form, so Back from the request list does not
                            // return to a submitted application.
                            startActivity(new Intent(LeaveApplicationActivity.this, LeaveRequestActivity.class));
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showError(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // "key" carries the stored user id that identifies the applicant, not a leave
                // type.
                params.put("key", key);
                params.put("leave_type", type);
                params.put("from_date", from);
                params.put("to_date", to);
                params.put("comment", text);
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    private void showError(VolleyError error) {
        // networkResponse is null when no HTTP reply arrived, such as a timeout or no connection;
        // String.valueOf turns a null message into the text "null".
        if (error.networkResponse == null) {
            Toast.makeText(getApplicationContext(), String.valueOf(error.getMessage()), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The error body is read as UTF-8 JSON with a "message" field; any other body is only
            // printed, and no toast appears.
            JSONObject jsonObject = new JSONObject(new String(error.networkResponse.data, "utf-8"));
            Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
