/*
 * Displays one attendance record handed over in the launching intent and lets an Admin user edit
 * and save part of it. onCreate fills the fields from the serialized Userslist under
 * "AttendanceData", locks them, and starts LoadAddEmployee, which fetches the current user's role
 * using the "Uid" stored in the "mypref" preferences and shows the edit button when the role
 * starts with "Admin". Tapping edit unlocks some fields and attaches time and date pickers that
 * write into them. Save locks the fields again and calls updates(), which sends a PUT form request
 * and closes the screen when the reply has a message.
 */
package com.prirator.attendance.EpAttenance;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.prirator.attendance.Attendance.DatePicker;
import com.prirator.attendance.R;
import com.prirator.attendance.RequestHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnDateSetListener so that onDateSet can format a picked date into atten_date.
 */
public class OneDayAttendanceActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Assigned only in loadRecyclerviewData, which replaces it with a new empty list on every
     * call.
     */
    private List<Userslist> UsersLists;
    public TextView title,id,emp_id;
    Button save_btn;
    EditText EmployeeName,roleforcheck;
    EditText atten_date;
    EditText signin_time;
    EditText signout_time;
    EditText working_hour;
    EditText place;
    EditText absence,overtime,latetime,earlyintime,earlyouttime;
    private ProgressDialog progressDialog;
    ImageButton btn_edit;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * mHour and mMinute are shared by the picker listeners: each picker that reads the clock
     * stores the current time here, and the last sign-in listener opens at whatever they last
     * held, or 0:00 if no such picker has run yet.
     */
    private int mHour,mMinute;
    private  int mYear;
    private int mMonth;
    private int mDay;
    private  int mSecond;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_day_attendance);

        id=(TextView)findViewById(R.id.id);
        emp_id=(TextView)findViewById(R.id.emp_id);
        atten_date=findViewById(R.id.atten_date);
        signin_time=findViewById(R.id.signin_time);
        signout_time=findViewById(R.id.signout_time);
        working_hour=findViewById(R.id.working_hour);
        place=findViewById(R.id.place);
        absence=findViewById(R.id.absence);
        overtime=findViewById(R.id.overtime);
        latetime=findViewById(R.id.latetime);
        earlyintime=findViewById(R.id.earlyintime);
        earlyouttime=findViewById(R.id.earlyouttime);
        title=(TextView) findViewById(R.id.title);
        EmployeeName=findViewById(R.id.EmployeeName);
        btn_edit=findViewById(R.id.btn_edit);
        roleforcheck=findViewById(R.id.roleforcheck);
        save_btn=(Button)findViewById(R.id.save_btn);

        // The launching intent must carry a Userslist under "AttendanceData"; if it has no extras
        // at all, getExtras() returns null and this line throws.
        Userslist listdata = (Userslist) getIntent().getExtras().getSerializable("AttendanceData");
        id.setText(listdata.getId());
        atten_date.setText(listdata.getAtten_date());
        emp_id.setText(listdata.getEmp_id());
        signin_time.setText(listdata.getSignin_time());
        signout_time.setText(listdata.getSignout_time());
        working_hour.setText(listdata.getWorking_hour());
        place.setText(listdata.getPlace());
        absence.setText(listdata.getAbsence());
        overtime.setText(listdata.getOvertime());
        latetime.setText(listdata.getLatetime());
        earlyintime.setText(listdata.getEarly_in_time());
        earlyouttime.setText(listdata.getEarly_out_time());
        EmployeeName.setText(listdata.getFullname());

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");

        // Fields are locked again before sending; updates() reads their text, which getText
        // returns whether or not a view is enabled.
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disable();
                updates();
            }
        });

        // Every field starts read-only; whether btn_edit can be reached is decided later by the
        // role check in LoadAddEmployee.
        disable();
        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enable();
                save_btn.setVisibility(View.VISIBLE);

            }
        });

        // The role lookup runs on the Volley queue, so btn_edit may change visibility some time
        // after the screen is shown.
        LoadAddEmployee();
        swipeRefreshLayout = findViewById(R.id.swipeToRefresh);
        // Refresh restarts the activity with the same intent, so the record is rebuilt from the
        // original extra and any unsaved edits are discarded; it does not reload from the server.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                OneDayAttendanceActivity.this.finish();
                OneDayAttendanceActivity.this.startActivity(OneDayAttendanceActivity.this.getIntent());
                swipeRefreshLayout.setRefreshing(false);
            }
        });


    }


    /**
     * Locks all eleven editable fields, including EmployeeName and working_hour, which enable()
     * never unlocks again.
     */
    private void disable(){

        EmployeeName.setEnabled(false);
        atten_date.setEnabled(false);
        signin_time.setEnabled(false);
        signout_time.setEnabled(false);
        place.setEnabled(false);
        absence.setEnabled(false);
        overtime.setEnabled(false);
        latetime.setEnabled(false);
        earlyintime.setEnabled(false);
        earlyouttime.setEnabled(false);
        working_hour.setEnabled(false);

    }

    /**
     * Unlocks only five fields; the rest keep the state disable() gave them. Each call sets the
     * click listeners anew, and a view holds one click listener, so repeated Edit taps replace
     * them instead of adding more.
     */
    private void enable(){

        atten_date.setEnabled(true);
        signin_time.setEnabled(true);
        signout_time.setEnabled(true);
        place.setEnabled(true);
        absence.setEnabled(true);



        signin_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This picker opens at 0:00, but the sign-in listener set further down in this
                // method replaces it before any tap can reach it.
                TimePickerDialog timePickerDialog = new TimePickerDialog(OneDayAttendanceActivity.this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hrs, int min) {
                                // onTimeSet reports the hour as 0–23 even though the dialog shows
                                // a 12-hour clock, and nothing is zero-padded: hour 9, minute 5
                                // gives "9:5:00".
                                signin_time.setText(hrs + ":" + min + ":" + "00");
                            }
                        }, 0, 0, false);
                timePickerDialog.show();

            }
        });

        atten_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the DatePicker fragment; onDateSet formats whatever date is delivered to
                // this activity as its listener.
                DatePicker datePicker=new DatePicker();
                datePicker.show(getSupportFragmentManager(),"DATE PICK");
            }
        });
        signout_time.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onClick(View v) {
                                  /* Get Current Signout_Time */
                final Calendar c = Calendar.getInstance();
                // The picker starts at the current time, and that time is also left in mHour and
                // mMinute for the sign-in picker to reuse.
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);

                // Launch Time Picker Dialog
                TimePickerDialog timePickerDialog = new TimePickerDialog(OneDayAttendanceActivity.this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hrs, int min) {
                                signout_time.setText(hrs + ":" + min+":"+"00");
                            }
                        }, mHour, mMinute, false);
                timePickerDialog.show();
            }
        });

        overtime.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onClick(View v) {
                                  /* Get Current overtime */
                final Calendar c = Calendar.getInstance();
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);

                // Launch Time Picker Dialog
                TimePickerDialog timePickerDialog = new TimePickerDialog(OneDayAttendanceActivity.this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hrs, int min) {

                                // Same unpadded "h:m:00" form as the other time fields, so 18:30
                                // is written as "18:30:00" and 7:05 as "7:5:00".
                                overtime.setText(hrs + ":" + min+":"+"00");
                            }
                        }, mHour, mMinute, false);
                timePickerDialog.show();
            }
        });

        earlyintime.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onClick(View v) {
                                  /* Get Current early in time */
                final Calendar c = Calendar.getInstance();
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);

                // Launch Time Picker Dialog
                TimePickerDialog timePickerDialog = new TimePickerDialog(OneDayAttendanceActivity.this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hrs, int min) {

                                earlyintime.setText(hrs + ":" + min+":"+"00");
                            }
                        }, mHour, mMinute, false);
                timePickerDialog.show();
            }
        });

        earlyouttime.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onClick(View v) {
                                  /* Get Current early out time */
                final Calendar c = Calendar.getInstance();
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);

                // Launch Time Picker Dialog
                TimePickerDialog timePickerDialog = new TimePickerDialog(OneDayAttendanceActivity.this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hrs, int min) {
                                earlyouttime.setText(hrs + ":" + min+":"+"00");

                            }
                        }, mHour, mMinute, false);
                timePickerDialog.show();
            }
        });

        // Overrides the sign-in listener set at the top of this method; it starts at mHour/mMinute
        // instead of the clock, so it opens at the time stored by the last picker that read the
        // clock.
        signin_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launch Time Picker Dialog
                TimePickerDialog timePickerDialog = new TimePickerDialog(OneDayAttendanceActivity.this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hrs, int min) {
                                signin_time.setText(hrs + ":" + min+":"+"00");
                            }
                        }, mHour, mMinute, false);
                timePickerDialog.show();

            }
        });

        // working_hour is left disabled by enable(), and a disabled view does not deliver click
        // events, so this picker runs only if that field is enabled.
        working_hour.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onClick(View v) {
                                  /* Get Current working hour */
                final Calendar c = Calendar.getInstance();
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);

                // Launch Time Picker Dialog
                TimePickerDialog timePickerDialog = new TimePickerDialog(OneDayAttendanceActivity.this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hrs, int min) {
                                working_hour.setText(hrs + ":" + min+":"+"00");
                            }
                        }, mHour, mMinute, false);
                timePickerDialog.show();
            }
        });


    }
    /**
     * Despite its name, this only fetches the logged-in user's record to read the role and decide
     * whether editing is offered.
     */
    private void LoadAddEmployee() {

        SharedPreferences sharedPreferences =  getSharedPreferences("mypref", Context.MODE_PRIVATE);

        // With no "Uid" saved, string concatenation puts the text "null" at the end of the URL.
        String tempId = sharedPreferences.getString("Uid", null);


        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://attendance.example/api/authentication/user/" + tempId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONObject jsonObject = obj.getJSONObject("users");
                            String userType = jsonObject.getString("role").toString();


                            // The role is written into roleforcheck and then read back from that
                            // field for the check.
                            roleforcheck.setText(userType);
                            // Prefix match after trimming: "Admin" and "Administrator" both show
                            // the edit button, while "admin" in lower case does not.
                            if (roleforcheck.getText().toString().trim().startsWith("Admin")) {
                                btn_edit.setVisibility(View.VISIBLE);


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(getApplicationContext(),error.getMessage(),Toast.LENGTH_LONG).show();

            }
        }){

        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);

    }

    /**
     * The field values are copied into final locals now because getParams runs later, when Volley
     * builds the request body.
     */
    private void updates() {

        final String timein = signin_time.getText().toString().trim();
        final  String timeout=signout_time.getText().toString().trim();
        final  String Row_id=id.getText().toString().trim();
        final  String Aabsence=absence.getText().toString().trim();
        final String Aplace=place.getText().toString().trim();
        final String Adate=atten_date.getText().toString().trim();

        SharedPreferences sharedPreferences =  getSharedPreferences("mypref", Context.MODE_PRIVATE);

        // tempId is sent as the "key" form value and is null when no "Uid" has been saved.
        final String tempId = sharedPreferences.getString("Uid", null);


        // The record is identified by the "id" form value, not by the URL, which is the same for
        // every record.
        StringRequest stringRequest = new StringRequest(Request.Method.PUT, "https://attendance.example/api/Absent/attendance",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj=new JSONObject(response);
                            Log.e("TAG", "onResponse: " + obj.toString());

                            // Success needs a "message" key in the JSON reply; finish() then
                            // returns to the previous screen. Without that key the exception is
                            // printed and the screen stays open.
                            Toast.makeText(getApplicationContext(),obj.getString("message"),Toast.LENGTH_LONG).show();
                            finish();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(),error.getMessage(),Toast.LENGTH_SHORT).show();

            }
        }){
            // Seven values are sent: the place text goes out as "field_name" and the user's Uid as
            // "key". Overtime, late time, early times and working hour are not sent, so edits to
            // those fields are not saved.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("id",Row_id);
                params.put("key",tempId);
                params.put("signin_time",timein);
                params.put("signout_time",timeout);
                params.put("absence",Aabsence);
                params.put("field_name",Aplace);
                params.put("atten_date",Adate);

                return params;
            }
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);

    }


    @Override
    public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
        Calendar c=Calendar.getInstance();
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        c.set(Calendar.YEAR,year);
        c.set(Calendar.MONTH,month);
        c.set(Calendar.DAY_OF_MONTH,dayOfMonth);
        String currentDateString=sdf.format(c.getTime());
        atten_date.setText(currentDateString);
    }


    /**
     * Fetches all attendance rows for the current Uid, picks the one whose "id" equals the id
     * shown on screen, and writes back only its atten_date and emp_id.
     */
    private void loadRecyclerviewData(){

        final ProgressDialog progressDialog= new ProgressDialog(this);
        progressDialog.setMessage("Loading Data...");
        progressDialog.show();


        UsersLists = new ArrayList<>();
        SharedPreferences sharedPreferences =  getSharedPreferences("mypref", Context.MODE_PRIVATE);

        final String tempId = sharedPreferences.getString("Uid", null);

        String url="https://attendance.example/api/Absent/attendance/" +tempId ;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed before parsing so it closes even when the JSON
                        // cannot be read.
                        progressDialog.dismiss();
                        try {
                            JSONArray array = new JSONArray(response);
                            for (int i = 0;i<array.length();i++) {
                                JSONObject o = array.getJSONObject(i);

                                Log.e("TAG", "onResponse: " + o.toString());
                                String cc=id.getText().toString();

                                // If any row lacks one of the keys read here, getString throws and
                                // the catch ends the whole loop, so later rows are not checked.
                                if (o.getString("id").equals(cc)) {
                                    String attenDate= o.getString("atten_date");
                                    String Empid=o.getString("emp_id");
                                    String site =o.getString("siteappr");
                                    String location=o.getString("address");
                                    String name =o.getString("full_name");
                                    String signin=o.getString("signin_time");
                                    String signout=o.getString("signout_time");
                                    String absence=o.getString("remark");

                                    atten_date.setText(attenDate);
                                    emp_id.setText(Empid);

                                }



                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(),error.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);


    }

}
