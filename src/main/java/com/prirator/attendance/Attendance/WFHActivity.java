/*
 * Shows a work-from-home attendance form for the signed-in user and posts the chosen time to the
 * attendance API. On start it reads the stored "Uid" and sends two independent GET requests for
 * the same user record: one fills the name views, and the other reads appr_id and then chains a
 * third request that looks up the approver's emp_id. The clock image opens a 24-hour time picker
 * that writes into TimeEditText, and any edit there reveals the submit button. Submitting
 * validates the name, approver emp_id and time that those steps placed in the views, then sends
 * them as form fields.
 */
package com.prirator.attendance.Attendance;

import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.prirator.attendance.AddApprover.approverlist;
import com.prirator.attendance.R;
import com.prirator.attendance.RequestHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WFHActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "WFHActivity";
    /**
     * Several of these views do more than display: Attendance() reads fullname and appr_empId back
     * as submit values, so they must be filled by the network callbacks first.
     */
    TextView fullname, appr_id, appr_empId, data_text;
    EditText TimeEditText;
    ImageView ClockInImage;
    Button submit_btn;
    /**
     * Starts as null and only has the full name appended in getName(); nothing shown reads it.
     */
    String data;
    /**
     * Written by the getApprovedId() callback and read by loadApproverData(), which runs only
     * after it has been set.
     */
    String apprId;
    /**
     * Replaced with a new list on each loadApproverData() call, and filled only with matching
     * approvers.
     */
    private List<approverlist> Approverlists;
    /**
     * Only mHour and mMinute are used, as the picker's starting time; they keep the int default 0
     * unless assigned, so the picker opens at 0:00.
     */
    private int mYear, mMonth, mDay, mSecond, mHour, mMinute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_w_f_h);

        fullname = findViewById(R.id.fullname);
        appr_id = findViewById(R.id.appr_id);
        appr_empId = findViewById(R.id.appr_empId);
        TimeEditText = findViewById(R.id.TimeEditText);
        ClockInImage = findViewById(R.id.ClockInImage);
        submit_btn = findViewById(R.id.submit_btn);
        data_text = findViewById(R.id.data_text);

        // Both requests are queued without waiting, and their callbacks may finish in either order
        // because each one writes different views.
        getName();
        getApprovedId();

        ClockInImage.setOnClickListener(this);
        submit_btn.setOnClickListener(this);

        // Only onTextChanged does anything: any change, including the picker's setText, shows the
        // submit button, and nothing here hides it again.
        TimeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                submit_btn.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void getName() {

        // Uid comes from the "mypref" store under mode 0 (private); if no value is stored, the
        // null default is joined into the URL as the text "null".
        SharedPreferences sp = getSharedPreferences("mypref",0);
        String Uid = sp.getString("Uid",null);

        String URL = "https://attendance.example/app/api/authentication/user/" + Uid;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);

                            // Expects a response shaped like {"users": {"first_name": ...,
                            // "last_name": ...}}; a missing key throws JSONException.
                            String firstName = obj.getJSONObject("users").getString("first_name").toString();
                            String lastName = obj.getJSONObject("users").getString("last_name").toString();

                            data += firstName + " " + lastName;
                            fullname.setText(firstName + " " + lastName);
                            setTitle(firstName + " " + lastName);
                            data_text.setText(firstName + " " + lastName);

                        } catch (JSONException e) {
                            // If parsing fails, fullname stays empty, so Attendance() stops on the
                            // "Refresh the Page" check.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }) {

        };
        RequestHandler.getInstance(WFHActivity.this).addToRequestQueue(stringRequest);
    }

    private void getApprovedId() {

        SharedPreferences sp = getSharedPreferences("mypref", 0);
        final String Uid = sp.getString("Uid", null);

        String URL = "https://attendance.example/app/api/authentication/user/" + Uid;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);

                            // Expects appr_id inside the same "users" object; it is shown as-is
                            // and then used as the match key below.
                            apprId = obj.getJSONObject("users").getString("appr_id").toString();
                            appr_id.setText(apprId);

                            // Called from this callback rather than from onCreate so that apprId
                            // is already set when the approver list is filtered.
                            loadApproverData();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }) {

        };
        RequestHandler.getInstance(WFHActivity.this).addToRequestQueue(stringRequest);
    }

    private void loadApproverData() {
        // Dismissed in both the success and the error listener, so it never stays on screen after
        // the request ends; a JSON error is caught after the dismiss call.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Data...");
        progressDialog.show();

        Approverlists = new ArrayList<>();

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://attendance.example/app/api/Approverauth/approver/approver1",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();

                        try {
                            JSONObject Obj = new JSONObject(response);

                            // Expects {"data": [ {first_name, last_name, emp_id}, ... ]}; every
                            // entry is parsed, but only matches are kept.
                            JSONArray array = Obj.getJSONArray("data");

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject approverData = array.getJSONObject(i);

                                Log.e("TAG", "onResponse: " + approverData.toString());

                                approverlist uList = new approverlist(
                                        approverData.getString("first_name"),
                                        approverData.getString("last_name"),
                                        approverData.getString("emp_id")
                                );

                                // The match compares the entry's first_name with apprId; if
                                // several entries match, each is added to the list and the last
                                // one's emp_id ends up in appr_empId.
                                if (approverData.getString("first_name").equals(apprId)) {

                                    String approverEmpId = approverData.getString("emp_id").toString();
                                    appr_empId.setText(approverEmpId);
                                    Approverlists.add(uList);

                                }

                            }

                            Log.e(TAG, "onResponse: Size " + Approverlists.size());

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }

                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                    }
                });

        RequestHandler.getInstance(WFHActivity.this).addToRequestQueue(stringRequest);

    }


    /**
     * Reads its submit values from the views rather than from fields, so what is sent is whatever
     * the callbacks and the picker last wrote there.
     */
    private void Attendance() {
        SharedPreferences sp = getSharedPreferences("mypref",0);
        final String keya = sp.getString("Uid",null);

        final String name = fullname.getText().toString();
        // appr_empId is filled only when loadApproverData() finds a match; with no match this
        // check blocks the submit.
        final String Appr_id = appr_empId.getText().toString().trim();
        final String Remark = TimeEditText.getText().toString().trim();

        // The checks run in order and stop at the first empty value, so only one error is shown at
        // a time.
        if(name.isEmpty()){
            fullname.setError("Refresh the Page");
            fullname.requestFocus();
            return;
        }

        if(Appr_id.isEmpty()){
            appr_empId.setError("Approver Id is required");
            appr_empId.requestFocus();
            return;
        }

        if(Remark.isEmpty()){
            TimeEditText.setError("Time is required");
            TimeEditText.requestFocus();
            return;
        }

        // The response is expected to carry a "message" string, which is shown as a toast; a
        // network failure toasts the Volley error message.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://attendance.example/app/api/Absent/attendance",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            String Message = obj.getString("message");
                            Toast.makeText(getApplicationContext(), Message, Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // q and field_name are fixed values; only appr_id, hours, key and fullname come
                // from the form or from storage.
                params.put("q", "in");
                params.put("appr_id", Appr_id);
                // "hours" carries the picked time string from TimeEditText, not a number of hours.
                params.put("hours", Remark);
                params.put("key", keya);
                params.put("fullname", name);
                params.put("field_name", "home");

                return params;
            }
        };

        RequestHandler.getInstance(WFHActivity.this).addToRequestQueue(stringRequest);
    }

    @Override
    public void onClick(View v) {

        if (v == ClockInImage) {
            // Launch Time picker Dialog
            TimePickerDialog timePickerDialog = new TimePickerDialog(WFHActivity.this,
                    new TimePickerDialog.OnTimeSetListener() {

                        @Override
                        public void onTimeSet(TimePicker view, int hour, int minute) {

                            // Minutes are not zero-padded: picking 9:05 gives "9:5:00", and 14:30
                            // gives "14:30:00".
                            TimeEditText.setText(hour + ":" + minute + ":00");
                        }
                    }, mHour, mMinute, true);
            timePickerDialog.show();
        }
        // The two checks are separate ifs, but a view can only be one of the two, so at most one
        // branch runs.
        if (v == submit_btn){
            Attendance();
        }

    }
}
