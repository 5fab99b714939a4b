/*
 * Shows one shift, received as a Shift in the Shiftdata extra, and lets an admin change its times
 * and active state. onCreate seeds the id and the active state from the extra. Each onStart then
 * fires two independent GETs: one reads the user's role to choose between a read-only view and one
 * with an edit button, and one fetches every shift and copies the times of the matching id into
 * the form. Edit reveals the pickers, the radio group and the save button, and save sends a PUT
 * whose successful reply closes the screen, with the TextView text carrying the 0 or 1 active
 * value into that request.
 */
package com.prirator.attendance.ShiftManagement;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.prirator.attendance.R;
import com.prirator.attendance.RequestHandler;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShiftDetailActivity extends AppCompatActivity implements View.OnClickListener {
    EditText ShiftstartEdittext,ShiftendEditext,roleforcheck,active_text,id_text;
    RadioGroup radioGroup;
    RadioButton radioButton,active,in_active;
    ImageView edit_btn,ShiftstartImage,ShiftendImage;
    Button save_btn;
    TextView text;
    /**
     * mHour and mMinute seed both pickers and are set only when the end picker opens, so the start
     * picker shows 0:00 until then.
     */
    private int mYear, mMonth, mDay, mHour, mMinute, mSecond;
    /**
     * Written on each pass of the shift-list loop, so it ends up holding the id of the last listed
     * shift.
     */
    String shiftId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shift_detail);
        ShiftstartEdittext=findViewById(R.id.ShiftstartEditText);
        ShiftendEditext=findViewById(R.id.ShiftEndEditText);
        roleforcheck=findViewById(R.id.roleforcheck);
        radioGroup=findViewById(R.id.radioGroup);
        edit_btn=findViewById(R.id.edit_btn);
        save_btn=findViewById(R.id.save_btn);
        ShiftstartImage=findViewById(R.id.ShiftstartImage);
        ShiftendImage=findViewById(R.id.ShiftendImage);
        id_text=findViewById(R.id.id_text);
        active=findViewById(R.id.active);
        in_active=findViewById(R.id.in_active);
        text=findViewById(R.id.text);
        active_text=findViewById(R.id.active_text);
        ShiftstartImage.setOnClickListener(this);
        ShiftendImage.setOnClickListener(this);
        edit_btn.setOnClickListener(this);
        save_btn.setOnClickListener(this);
        // The activity must be started with extras that hold a Shift under Shiftdata, as
        // ShiftAdapter does.
        Shift sh = (Shift)getIntent().getExtras().getSerializable("Shiftdata");
        id_text.setText(sh.getId());
        active_text.setText(sh.getIs_active());
        String getActive_text = active_text.getText().toString();
        // The radio button is checked before the change listener is attached, so the listener does
        // not fire for this check, which is why text is set directly below. A value other than 0
        // or 1 leaves both buttons unchecked.
        if (getActive_text.equals("0"))
        {
            active.setChecked(true);
        }
        else  if (getActive_text.equals("1")) {
            in_active.setChecked(true);
        }
        text.setText(getActive_text);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.active:
                        text.setText("0");
                        break;
                    case R.id.in_active:
                        text.setText("1");
                        break;
                }
            }
        });


    }
    @Override
    protected void onStart() {
        // This runs on every start, not only on creation, so returning to the screen refetches the
        // data and overwrites the time fields with the server's values. The two requests are
        // asynchronous and may answer in either order, and they touch different views.
        LoadAddEmployee();
        loadRecyclerviewData();
        super.onStart();
    }
    /**
     * Fetches the stored user's record and sets the screen mode from users.role. A role starting
     * with Admin gets the edit button and the title Shift Detail, and any other role gets Shift
     * Timing. Both modes disable the time fields and hide the pickers and the radio group.
     */
    private void LoadAddEmployee() {

        final SharedPreferences pref = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String Uid = pref.getString("Uid", null); // getting String
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://attendance-api.example/service/api/authentication/user/" + Uid, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONObject dataobj = obj.getJSONObject("users");
                    String roleshift = dataobj.getString("role").toString();
                    roleforcheck.setText(roleshift);
                    String rolEmp = roleforcheck.getText().toString().trim();
                    if (rolEmp.startsWith("Admin")) {

                        // The icons are made visible and then hidden a few lines further down, so
                        // in the end they stay hidden until edit is pressed.
                        ShiftstartImage.setVisibility(View.VISIBLE);
                        ShiftendImage.setVisibility(View.VISIBLE);
                        ShiftstartEdittext.setEnabled(false);
                        ShiftendEditext.setEnabled(false);
                        ShiftstartImage.setVisibility(View.GONE);
                        ShiftendImage.setVisibility(View.GONE);
                        radioGroup.setVisibility(View.GONE);
                        edit_btn.setVisibility(View.VISIBLE);
                        setTitle("Shift Detail");
                    } else {
                        ShiftstartEdittext.setEnabled(false);
                        ShiftendEditext.setEnabled(false);
                        ShiftstartImage.setVisibility(View.GONE);
                        ShiftendImage.setVisibility(View.GONE);
                        radioGroup.setVisibility(View.GONE);
                        setTitle("Shift Timing");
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


        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }
    /**
     * Fetches the full shift list and fills the start and end fields from the entry whose id
     * equals id_text, which onCreate has already set from the extra. If no entry matches, the
     * fields keep their current text.
     */
    private void loadRecyclerviewData() {

        final SharedPreferences pref = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String Uid = pref.getString("Uid", null); // getting String

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://attendance-api.example/service/api/shifting/shift/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject obj = new JSONObject(response);

                    JSONArray dataarray = obj.getJSONArray("data");
                    for (int i = 0; i < dataarray.length(); i++) {
                        JSONObject res = dataarray.getJSONObject(i);
                        Log.e("TAG", "onResponse: " + res.toString());
              Shift s = new Shift(res.getString("id"), res.getString("time_from"), res.getString("time_to"), res.getString("status"),res.getString("is_active")
                        );
                 String shift = res.getString("time_from");
                        String shiftend = res.getString("time_to");
                        shiftId = res.getString("id");
// Ids are compared as exact strings, so 7 matches 7 but not 07.
if  (id_text.getText().toString().equals(shiftId))
{
    ShiftstartEdittext.setText(shift);
    ShiftendEditext.setText(shiftend);
}

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            // Failures are dropped without a message, leaving the time fields unfilled.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });


        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Sends the current form as a PUT. Unlike AddShift, no field is checked for emptiness, and the
     * times go out as from_time and to_time, whereas creation uses time_from and time_to. Values
     * are captured as finals because getParams runs only when Volley builds the body.
     */
    private void updates(){
        final String shiftstar = ShiftstartEdittext.getText().toString().trim();
        final String Shiftendt = ShiftendEditext.getText().toString().trim();
        final String id= id_text.getText().toString();

        final String AC= text.getText().toString();
        SharedPreferences pref = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        final String Uid = pref.getString("Uid", null); // getting String
        StringRequest stringRequest = new StringRequest(Request.Method.PUT, "https://attendance-api.example/service/api/shifting/shift/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);

                    // The button is recoloured first. If the reply has no message field, getString
                    // throws, so the toast and finish are skipped and the screen stays open with
                    // the new colour.
                    save_btn.setBackgroundColor(Color.parseColor("#6A5ACD"));
                    Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_LONG).show();
                    finish();
                }catch (JSONException e){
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("id",  id);
                params.put("key", Uid);
                params.put("from_time",shiftstar);
                params.put("to_time",Shiftendt);
                params.put("is_active",AC);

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
    public void onClick(View view) {
        if(view==ShiftstartImage)
        {
            TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int hourOfDay, int min) {
                    // Not zero-padded: 14 hours 5 minutes is written as 14:5:00.
                    ShiftstartEdittext.setText(hourOfDay + ":" + min + ":00");
                }
            }, mHour, mMinute, false);
            timePickerDialog.show();

        }
        if(view==ShiftendImage)
        {
            // Get Current Time
            final Calendar c = Calendar.getInstance();
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);

            // Launch Time Picker Dialog
            TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

                @Override
                public void onTimeSet(TimePicker view, int hourOfDay,
                                      int minute) {
                    ShiftendEditext.setText(hourOfDay + ":" + minute + ":00");
                }
            }, mHour, mMinute, false);
            timePickerDialog.show();
        }

        if(view==edit_btn)
        {

            // Only the controls are revealed. The time fields stay disabled as LoadAddEmployee
            // left them, so the times can change only through the pickers.
            ShiftstartImage.setVisibility(View.VISIBLE);
            ShiftendImage.setVisibility(View.VISIBLE);
            radioGroup.setVisibility(View.VISIBLE);
            save_btn.setVisibility(View.VISIBLE);
            int selectedId1 = radioGroup.getCheckedRadioButtonId();
            radioButton = findViewById(selectedId1);
            final String AC = radioButton.getText().toString().trim();
            if (AC.equals("Active")) {
            } else if (AC.equals("In Active")) {
            }

        }
        if(view==save_btn)
        {
            updates();
        }

    }
}
