/*
 * Shows one holiday record passed in from the list adapter, lets admin users edit or delete it,
 * and sends those changes to the attendance API through Volley. onCreate fills the form from the
 * "HolidayData" extra. onStart then fetches the signed-in user's role and enables the editing
 * controls if that role starts with "Admin". The role text is written into roleforcheck, which the
 * delete menu checks later, so a delete can only succeed after that request has answered. The user
 * id saved in the "mypref" preferences under "Uid" is used both to look up the role and as the
 * "key" parameter of the update.
 */
package com.prirator.attendance.Holiday;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.prirator.attendance.DashboardActivity;
import com.prirator.attendance.R;
import com.prirator.attendance.RequestHandler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for both the submit button and the calendar icon.
 */
public class HolidayDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * roleforcheck holds the role returned by the server and is the state that the delete menu
     * checks.
     */
    EditText TypeEditText,to_dateEditText,HolidaydateEditText,roleforcheck;
    ImageView ImageCalendar;
    Button submit;
EditText title_holiday,id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_detail);
        TypeEditText =(EditText)findViewById(R.id.TypeEditText);
        title_holiday=(EditText)findViewById(R.id.title_holiday);
        HolidaydateEditText=(EditText)findViewById(R.id.HolidaydateEditText);
        to_dateEditText=(EditText)findViewById(R.id.to_dateEditText);
        id=(EditText)findViewById(R.id.id);
        submit=(Button)findViewById(R.id.submit);
        roleforcheck=(EditText)findViewById(R.id.roleforcheck);
        ImageCalendar=(ImageView)findViewById(R.id.ImageCalendar);
        Intent i=getIntent();
        Bundle bundle=i.getExtras();
        // Requires the "HolidayData" extra put there by HolidayAdapter; with no extras at all,
        // bundle is null and this line throws a NullPointerException.
        HolidayList holidayList = (HolidayList)bundle.getSerializable("HolidayData");
        HolidaydateEditText.setText(holidayList.getFrom_date());
        to_dateEditText.setText(holidayList.getTo_date());
        title_holiday.setText(holidayList.getHoliday_name());
        TypeEditText.setText(holidayList.getType());
        // The id is kept in a form field, and both updates and delete read it back from there.
        id.setText(holidayList.getId());
        submit.setOnClickListener(this);
        ImageCalendar.setOnClickListener(this);
        setTitle("Holiday Detail");
    }

    @Override
    protected void onStart() {
        // Called before super.onStart, so the role request is sent again each time the activity
        // starts, not only when it is created.
        LoadAddEmployee();
        super.onStart();
    }

    /**
     * Sends the form as a PUT to a fixed URL, with the record id carried in the body rather than
     * the path.
     */
    private void updates() {

        // Values are read into locals at click time and captured by getParams, so edits made after
        // the click are not sent.
        String Type = TypeEditText.getText().toString().trim();
        String title = title_holiday.getText().toString().trim();
        String ids = id.getText().toString().trim();
        String Holiday_date = HolidaydateEditText.getText().toString();
        String To_date = to_dateEditText.getText().toString();
        SharedPreferences sharedpreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String uid=sharedpreferences.getString("Uid",null);
        StringRequest stringRequest=new StringRequest(Request.Method.PUT, "https://attendance.example/api/Holiday/holiday/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A reply that is not JSON or lacks "message" goes to the catch, which only
                // prints, so neither the toast nor the navigation happens.
                try {
                    JSONObject obj= new JSONObject(response);

                    submit.setBackgroundColor(Color.parseColor("#6A5ACD"));
                    Toast.makeText(getApplicationContext(),obj.getString("message"),Toast.LENGTH_LONG).show();
                    // On success HolidayActivity is opened on top of this one; this activity is
                    // not finished here.
                    Intent i = new Intent(HolidayDetailActivity.this, HolidayActivity.class);
                    startActivity(i);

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
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("id", ids);
                params.put("key", uid);
                params.put("from_date", Holiday_date);
                params.put("to_date", To_date);
                params.put("holiday_name", title);
                params.put("type", Type);
                return params;
            }
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        RequestHandler.getInstance(HolidayDetailActivity.this).addToRequestQueue(stringRequest);

    }
    /**
     * Deletes by appending the id to the URL path, so an id of "12" targets .../holiday/12.
     */
    private void delete() {

        String ids = id.getText().toString().trim();
        SharedPreferences sharedpreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String uid=sharedpreferences.getString("Uid",null);

        StringRequest stringRequest = new StringRequest(Request.Method.DELETE, "https://attendance.example/api/Holiday/holiday/"+ids, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);

                        Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_LONG).show();
                    // A successful delete goes to DashboardActivity, while a successful update
                    // goes to HolidayActivity.
                    Intent i= new Intent(HolidayDetailActivity.this, DashboardActivity.class);
                    startActivity(i);


                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                // The map is empty, so the DELETE carries no form fields, not even the key.
                return params;
            }
        };

        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
       getMenuInflater().inflate(R.menu.delete,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.delete) {
            // Needs the exact text "Admin", while LoadAddEmployee enables editing for any role
            // that starts with "Admin"; a role such as "Admin2" can edit but cannot delete.
            if(roleforcheck.getText().toString().equals("Admin")) {
                delete();
            }
            // Returns true for the delete item whether or not delete ran, so the tap counts as
            // handled either way.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Opens HolidayActivity, then lets the default back handling finish this activity.
        Intent intent = new Intent(this, HolidayActivity.class);
        startActivity(intent);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view == submit) {
            updates();
        }
        if(view==ImageCalendar){
            // The calendar starts at the current time, so the dialog opens on today's date.
            final Calendar myCalendar = Calendar.getInstance();

            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    // DatePicker months are zero-based, like Calendar.MONTH, so monthOfYear passes
                    // straight through; month index 2 with day 7 formats as yyyy-03-07.
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    String myFormat = "yyyy-MM-dd";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
                    HolidaydateEditText.setText(sdf.format(myCalendar.getTime()));
                    // The start and end dates both receive the picked day, so choosing through the
                    // picker always sets a one-day range.
                    to_dateEditText.setText(sdf.format(myCalendar.getTime()));

                }

            };
            DatePickerDialog d = new DatePickerDialog(this, date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH));
            d.show();
        }
    }
    private void LoadAddEmployee() {

        SharedPreferences sharedpreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String uid = sharedpreferences.getString("Uid", null);

        // uid is concatenated as it is, so if "Uid" was never saved the path ends in the text
        // "null".
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://attendance.example/api/authentication/user/" + uid, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // Expects the reply in the form {"users":{"role":...}}; a missing key throws a
                    // JSONException, which leaves the controls unchanged.
                    String role=obj.getJSONObject("users").getString("role").toString();
                    roleforcheck.setText(role);
                    // The test uses startsWith rather than equals. It only ever enables controls
                    // and never disables them, so for any other role they stay as the layout set
                    // them.
                    if(roleforcheck.getText().toString().trim().startsWith("Admin")){
                        HolidaydateEditText.setEnabled(true);
                        ImageCalendar.setVisibility(View.VISIBLE);
                        TypeEditText.setEnabled(true);
                        title_holiday.setEnabled(true);
                        submit.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {
        };
        RequestHandler.getInstance(HolidayDetailActivity.this).addToRequestQueue(stringRequest);
    }
}
