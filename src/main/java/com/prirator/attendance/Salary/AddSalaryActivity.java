/*
 * Collects an employee, salary type, month, year and basic amount, and posts them to the salary
 * service. Two GETs started in onCreate fill the employee and salary-type spinners, each with a
 * parallel id list in the same order. The spinners' selection listeners copy the chosen id, or the
 * two-digit month number, into TextViews, and AddSalary reads those TextViews rather than the
 * spinners; the year is the only value taken straight from its spinner's text. A successful post
 * shows the server's message and finishes the screen, and all requests go through the shared
 * RequestHandler queue.
 */
package com.prirator.attendance.Salary;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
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

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Adds a salary for an employee: the form of Detail_AddedSalary_Activity, sent to AddSalary without sid. */
public class AddSalaryActivity extends AppCompatActivity {
    Spinner EmployeeList,Salary_type,spinner_monthyear,spinYear;
    /**
     * These hold the ids behind the current spinner choices and are what AddSalary sends; they
     * stay empty until a listener writes to them.
     */
    TextView emp_id,typeId,monthNumber;
    EditText BasicsalaryEditText;
    Button submit_btn;
    /**
     * Names and ids are kept as pairs of parallel lists: index i of EmployeeNames belongs to index
     * i of EmployeeIds, and likewise for SalaryList and SalaryIds.
     */
    ArrayList<String> EmployeeNames,EmployeeIds,SalaryList,SalaryIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_salary);
        setTitle("Add Salary");
        EmployeeList=(Spinner)findViewById(R.id.EmployeeList);
        emp_id=(TextView)findViewById(R.id.emp_id);
        Salary_type=(Spinner)findViewById(R.id.Salary_type);
        typeId=(TextView)findViewById(R.id.typeId);
        spinner_monthyear=(Spinner)findViewById(R.id.spinner_monthyear);
        monthNumber=(TextView)findViewById(R.id.monthNumber);
        spinYear=(Spinner)findViewById(R.id.yearspin);
        BasicsalaryEditText=(EditText)findViewById(R.id.BasicsalaryEditText);
        submit_btn=(Button)findViewById(R.id.submit_btn);
        EmployeeNames = new ArrayList<>();
        EmployeeIds = new ArrayList<>();
        SalaryList = new ArrayList<>();
        SalaryIds = new ArrayList<>();

        final String[] Month =new String[]{"January","February","March","April","May","June","July","August","September","October","November","December"};
        spinner_monthyear.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, Month));
        ArrayList<String> Year = new ArrayList<>();
        // Offers the years 2000 to 2030 inclusive, 31 entries, so year y sits at index y - 2000.
        for (int y = 2000; y <= 2030; y++) {
            Year.add(String.valueOf(y));
        }
        spinYear.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, Year));
        // Preselects the current year by looking up its four-digit text in the list.
        spinYear.setSelection(Year.indexOf(new SimpleDateFormat("yyyy").format(new Date())));

        spinner_monthyear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Spinner positions start at 0, so March at position 2 becomes "03"; the zero
                // padding keeps every month two characters.
                monthNumber.setText(String.format("%02d", i + 1));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        EmployeeList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes EmployeeIds because both lists were filled together, in one
                // loop, from the same filtered users.
                emp_id.setText(EmployeeIds.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        Salary_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same pairing for salary types: position i of SalaryList maps to
                // SalaryIds.get(i).
                typeId.setText(SalaryIds.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddSalary();
            }
        });

        // Both requests run at once and may answer in either order; each touches only its own
        // spinner and lists.
        loadEmployees();
        loadSalaryTypes();
    }

    private void loadEmployees() {
        // The stored user id is appended to the URL path; when none is saved, string concatenation
        // turns null into the text "null".
        String userId = getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("Uid", null);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.attendance.example/app/api/authentication/userlist/"+userId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray getusers = new JSONObject(response).getJSONArray("users");
                            for (int i = 0; i < getusers.length(); i++) {
                                JSONObject aaus = getusers.getJSONObject(i);
                                // only active users are listed
                                if (aaus.getString("status").equals("1")) {
                                    // An inactive user is skipped in both lists at once, so names
                                    // and ids stay aligned.
                                    EmployeeNames.add(aaus.getString("first_name")+" "+aaus.getString("last_name"));
                                    EmployeeIds.add(aaus.getString("u_id"));
                                }
                            }
                            // The adapter is set after the loop, so the spinner shows the full
                            // list in one step; a JSON error ends the loop before this and leaves
                            // the spinner empty.
                            EmployeeList.setAdapter(new ArrayAdapter<>(AddSalaryActivity.this,
                                    android.R.layout.simple_spinner_dropdown_item, EmployeeNames));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Through RequestHandler, an error that has a server answer carries the server's
                // "message", or its raw body, as getMessage.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    private void loadSalaryTypes() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://attendance.example/api/Salary/getsalarytype",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Each item needs "salary_type" and "id"; a missing key throws and
                            // stops the loop before any adapter is set.
                            JSONArray array = new JSONObject(response).getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                SalaryList.add(object.getString("salary_type"));
                                SalaryIds.add(object.getString("id"));
                            }
                            Salary_type.setAdapter(new ArrayAdapter<>(AddSalaryActivity.this,
                                    android.R.layout.simple_spinner_dropdown_item, SalaryList));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    private void AddSalary() {
        // Values come from the TextViews the selection listeners fill, not from the spinners; the
        // year below is the exception.
        final String Emp = emp_id.getText().toString().trim();
        final String typeid = typeId.getText().toString().trim();
        final String basic = BasicsalaryEditText.getText().toString().trim();
        final String month1 = monthNumber.getText().toString().trim();
        final String year1 = spinYear.getSelectedItem().toString();
        final String userId = getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("Uid", null);
        //---validation
        if (Emp.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Select an employee", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only emptiness is checked here; any other text is sent as typed.
        if (basic.isEmpty()) {
            BasicsalaryEditText.setError("Value is required");
            BasicsalaryEditText.requestFocus();
            return;
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://attendance.example/api/Salary/AddSalary",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_LONG).show();
                            // Finishing returns to the previous screen only after the answer
                            // parsed; a body without "message" leaves the form open.
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // No network response means the request failed before the server answered,
                        // so only Volley's own message is available.
                        if (error.networkResponse == null) {
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            // A body that is not JSON with a "message" falls into the empty
                            // catches and shows no toast.
                            JSONObject jsonObject = new JSONObject(new String(error.networkResponse.data, "utf-8"));
                            Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                        } catch (UnsupportedEncodingException e1) {
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley form-encodes this map as the POST body; "key" carries the stored user id
                // and "month" the two-digit number from monthNumber.
                Map<String, String> params = new HashMap<String, String>();
                params.put("key", userId);
                params.put("emp_id", Emp);
                params.put("typeid", typeid);
                params.put("basic", basic);
                params.put("month", month1);
                params.put("year", year1);
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }
}
