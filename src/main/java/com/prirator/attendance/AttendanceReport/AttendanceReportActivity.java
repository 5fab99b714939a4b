/*
 * Shows an attendance report screen whose content depends on the logged-in user's role, found from
 * the "Uid" in the "mypref" shared preferences. On create it fetches that user. An admin role
 * loads the list of users into the RecyclerView through AdapterUserlistReport, while any other
 * role reveals the date-range form. Submitting the form sends two POSTs with the same u_id and
 * range: one fills the summary text views, the other replaces the adapter with an AdapterReport of
 * day records. Requests go through the shared RequestHandler queue, and Volley delivers responses
 * on the main thread, where they update views directly.
 */
package com.prirator.attendance.AttendanceReport;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.prirator.attendance.EpUsers.Emplist;
import com.prirator.attendance.R;
import com.prirator.attendance.RequestHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceReportActivity extends AppCompatActivity  implements View.OnClickListener {

    Button submit;
    TextView textView,textView1,textView2;
    EditText DateFromEditText,DateToEditText;
    /**
     * Holds the role text from the server; the admin check reads it back from this field.
     */
    EditText roleforcheck;
    /**
     * Made visible only when the role does not start with "Admin".
     */
    LinearLayout LinearReport;
    private static final String TAG = "TAG";
    ImageView ImageCalendar,ImageCalendar1;

    /**
     * Filled by loadRecyclerviewAdminData and handed by reference to AdapterUserlistReport.
     */
    private List<Emplist> EmpLists;
    /**
     * Replaced with a fresh list on each ListReport response.
     */
    private List<Report> Reports;
    private RecyclerView recyclerView;
    /**
     * Holds whichever adapter was set last; both the admin user list and the report list assign
     * it.
     */
    private RecyclerView.Adapter adapter;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_report);

        roleforcheck=(EditText)findViewById(R.id.roleforcheck);
        LinearReport=(LinearLayout)findViewById(R.id.LinearReport);

        textView=(TextView)findViewById(R.id.textView);
        textView1=(TextView)findViewById(R.id.textView1);
        textView2=(TextView)findViewById(R.id.textView2);

        DateFromEditText=(EditText)findViewById(R.id.DateFromEditText);
        DateToEditText=(EditText)findViewById(R.id.DateToEditText);

        ImageCalendar=(ImageView) findViewById(R.id.ImageCalendar);
        ImageCalendar1=(ImageView) findViewById(R.id.ImageCalendar1);

        submit=(Button) findViewById(R.id.submit);

        ImageCalendar.setOnClickListener(this);
        ImageCalendar1.setOnClickListener(this);
        submit.setOnClickListener(this);


        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        // The role request is asynchronous, so the RecyclerView stays empty until its response
        // arrives.
        LoadAddEmployee();


        setTitle("Attendance Report");

    }
    /**
     * Fetches the current user by uid with a GET and picks the screen mode from its role. If no
     * "Uid" is stored, uid is null and concatenation ends the URL with the text "null".
     */
    void LoadAddEmployee() {
        SharedPreferences prefrence= getSharedPreferences("mypref", 0);


        final String uid = prefrence.getString("Uid", null);



        String ListUrl="https://attendance-server.example/wisetech/api/authentication/user/"+uid;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, ListUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // The response must be an object with a "users" object holding "role".
                            // A missing key throws JSONException, which is only printed, leaving
                            // both the list and the form as they were.
                            JSONObject obj = new JSONObject(response);
                            JSONObject jsonObject = obj.getJSONObject("users");
                            String role = jsonObject.getString("role");

                            roleforcheck.setText(role);

                            // This is a prefix test on the trimmed text, so "Admin" and
                            // "Administrator" both load the user list. Lower-case "admin" does not
                            // match and shows the form instead.
                            if (roleforcheck.getText().toString().trim().startsWith("Admin")){
                                loadRecyclerviewAdminData();
                            }else {
                                LinearReport.setVisibility(View.VISIBLE);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or HTTP failure only shows a toast; the screen gets neither
                        // the user list nor the form.
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }) {



        };

        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);

    }

    /**
     * GETs the users visible to this uid, builds one Emplist per entry of the "users" array and
     * shows them with AdapterUserlistReport. The progress dialog is dismissed before parsing and
     * in the error listener, so it closes on success, parse failure and network failure alike.
     */
    private void loadRecyclerviewAdminData() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Data...");
        progressDialog.show();

        // A new list on each call keeps repeated loads from appending to an earlier result.
        EmpLists = new ArrayList<>();

        SharedPreferences prefrence = this.getSharedPreferences("mypref", 0);
        final String uid = prefrence.getString("Uid",null);

        String ListUrl2="https://attendance-server.example/wisetech/api/authentication/userlist/"+uid;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, ListUrl2,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            JSONObject obj = new JSONObject(response);

                            JSONArray array = obj.getJSONArray("users");

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                Log.e(TAG, "onResponse: " + jsonObject.toString());

                                // Arguments follow the Emplist constructor order: first name, last
                                // name, role, phone, appr_id, u_id. Any missing key throws and
                                // aborts the whole loop before an adapter is set.
                                Emplist empClientList = new Emplist(
                                        jsonObject.getString("first_name"),
                                        jsonObject.getString("last_name"),
                                        jsonObject.getString("role"),
                                        jsonObject.getString("phone"),
                                        jsonObject.getString("appr_id"),
                                        jsonObject.getString("u_id"));
                                EmpLists.add(empClientList);
                            }
                            Log.e(TAG, "onResponse: Size " + EmpLists.size());

                            // This tells the RecyclerView that adapter content changes do not
                            // alter its own size, so it can skip a relayout of itself on item
                            // changes.
                            recyclerView.setHasFixedSize(true);
                            LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);


                            recyclerView.setLayoutManager(llm);
                            adapter = new AdapterUserlistReport(EmpLists);
                            recyclerView.setAdapter(adapter);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });


        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * POSTs the uid and date range to the report endpoint and shows each entry of the "attendance"
     * array as a row via AdapterReport. It runs right after AttendanceReport on submit but with
     * its own request, so the two responses may arrive in either order.
     */
    private void ListReport() {
        final String tempId = reportUid();
        final String date_from = DateFromEditText.getText().toString().trim();
        final String date_to = DateToEditText.getText().toString().trim();
        // AttendanceReport() has already marked an empty date; don't ask for a report without one.
        if (date_from.isEmpty() || date_to.isEmpty()) {
            return;
        }

        String ListUrl="https://attendance-server.example/wisetech/api/Absent/attreport";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ListUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The fresh list is made before parsing, so on a JSONException the old
                        // adapter, still holding its old list, stays on screen.
                        Reports = new ArrayList<>();
                        try {


                            JSONObject obj = new JSONObject(response);
                            Log.e(TAG, "onResponse: " + response);



                            JSONArray array = obj.getJSONArray("attendance");

                            for (int i=0;i<array.length();i++){
                                JSONObject jsonObject = array.getJSONObject(i);
                                Log.e(TAG, "onResponse: "+ jsonObject.toString());

                                // Arguments follow the Report constructor order: id, emp_id,
                                // full_name, atten_date, signin_time, signout_time, working_hour,
                                // absence. getString throws on a missing key but turns numbers
                                // into text, so a numeric working_hour of 8 becomes "8".
                                Report report = new Report(jsonObject.getString("id"),
                                        jsonObject.getString("emp_id"),
                                        jsonObject.getString("full_name"),
                                        jsonObject.getString("atten_date"),
                                        jsonObject.getString("signin_time"),
                                        jsonObject.getString("signout_time"),
                                        jsonObject.getString("working_hour"),
                                        jsonObject.getString("absence"));

                                Reports.add(report);

                                Log.e(TAG, "onResponse: Size " + Reports.size());
                            }
                            recyclerView.setHasFixedSize(true);
                            LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(llm);
                            adapter = new AdapterReport(Reports);
                            recyclerView.setAdapter(adapter);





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
                Map<String, String> params = new HashMap<>();
                params.put("u_id", tempId);
                params.put("date_from", date_from);


                params.put("date_to", date_to);

                return params;
            }

        };

        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);

    }

    /**
     * Checks both dates and marks the first empty one with an error and focus. It then POSTs the
     * same uid and range as ListReport and writes the summary: "days" into textView, "name" into
     * textView1 and the "hours" entries into textView2.
     */
    private void AttendanceReport() {
        final String tempId = reportUid();

        final String date_from = DateFromEditText.getText().toString().trim();
        final String date_to = DateToEditText.getText().toString().trim();


        // The from date is checked first, so when both fields are empty only DateFromEditText gets
        // the error.
        if (date_from.isEmpty()) {
            DateFromEditText.setError("Select the Date");
            DateFromEditText.requestFocus();
            return;
        }

        if (date_to.isEmpty()) {
            DateToEditText.setError("Select the Date");
            DateToEditText.requestFocus();
            return;
        }

        String ListUrl="https://attendance-server.example/wisetech/api/Absent/attreport";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ListUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {


                            JSONObject obj = new JSONObject(response);
                            Log.e(TAG, "onResponse: " + response);

                            // "name" and "days" are read before "hours"; if "hours" is missing,
                            // those two text views are already updated when the exception toast
                            // appears.
                            String name = obj.getString("name");
                            String days = obj.getString("days");

                            textView.setText(days);
                            textView1.setText(name);


                            JSONArray array = obj.getJSONArray("hours");

                            // Each entry overwrites textView2, so only the last stays:
                            // [{"Hours":"8"},{"Hours":"6"}] shows "6", and an empty array leaves
                            // the earlier text.
                            for (int i=0;i<array.length();i++){
                                JSONObject jsonObject = array.getJSONObject(i);
                                Log.e(TAG, "onResponse: "+ jsonObject.toString());

                                String Hours = jsonObject.getString("Hours");

                                textView2.setText(Hours);


                            }

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                }
                            }, 2000);




                        } catch (JSONException e) {
                            // Unlike the other handlers, this one shows parse errors to the user
                            // as the exception's text instead of only printing them.
                            Toast.makeText(AttendanceReportActivity.this, ""+ e, Toast.LENGTH_SHORT).show();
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
                Map<String, String> params = new HashMap<>();
                params.put("u_id", tempId);
                params.put("date_from", date_from);
                params.put("date_to", date_to);

                return params;
            }

        };

        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);

    }

    /** Whose report to ask for: the logged-in user. */
    String reportUid() {
        return getSharedPreferences("mypref", 0).getString("Uid", null);
    }

    /**
     * One listener serves all three views by comparing references. Submit starts both requests;
     * their call order matters only for the input checks, since the responses arrive
     * asynchronously.
     */
    @Override
    public void onClick(View v) {
        if (v == submit) {
            AttendanceReport();
            ListReport();
        }
        if (v == ImageCalendar) {

            // The calendar starts at the current moment, so the dialog opens on today, and the
            // listener overwrites its fields with the picked values.
            final Calendar myCalendar = Calendar.getInstance();

            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    // monthOfYear is zero-based like Calendar.MONTH, so picking day 5 of the third
                    // month writes the chosen year followed by "-03-05".
                    String myFormat = "yyyy-MM-dd";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());

                    DateFromEditText.setText(sdf.format(myCalendar.getTime()));
                }

            };

            DatePickerDialog mdiDialog = new DatePickerDialog(this, date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH));
            mdiDialog.show();


        }

        // Mirrors the ImageCalendar branch but writes the picked date into DateToEditText, in the
        // same yyyy-MM-dd form the server receives.
        if (v == ImageCalendar1) {

            final Calendar myCalendar = Calendar.getInstance();

            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    String myFormat = "yyyy-MM-dd";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());

                    DateToEditText.setText(sdf.format(myCalendar.getTime()));
                }

            };

            DatePickerDialog mdiDialog = new DatePickerDialog(this, date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH));
            mdiDialog.show();


        }

    }

}
