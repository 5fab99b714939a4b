/*
 * Provides a form that creates a shift. The user picks start and end times with two
 * TimePickerDialogs, chooses active or inactive in a radio group, and the save button POSTs these
 * to the shift endpoint. The radio choice is not read directly: its listener writes 0 or 1 into
 * the TextView text, and AddShift later reads that text as is_active. The edit button only reveals
 * the picker icons, the radio group and the save button, so before it is pressed the layout
 * decides what is visible.
 */
package com.prirator.attendance.ShiftManagement;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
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

import org.json.JSONException;
import org.json.JSONObject;

public class AddNewShiftActivity extends AppCompatActivity implements View.OnClickListener {
    EditText ShiftstartEdittext,ShiftendEditext,roleforcheck;
    RadioGroup radioGroup;
    RadioButton radioButton,active,in_active;
    ImageView edit_btn,ShiftstartImage,ShiftendImage;
    Button save_btn;
    TextView text;
    private int mYear, mMonth, mDay, mHour, mMinute, mSecond;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_shift);
        ShiftstartEdittext=findViewById(R.id.ShiftstartEditText);
        ShiftendEditext=findViewById(R.id.ShiftEndEditText);
        roleforcheck=findViewById(R.id.roleforcheck);
        radioGroup=findViewById(R.id.radioGroup);
        edit_btn=findViewById(R.id.edit_btn);
        save_btn=findViewById(R.id.save_btn);
        ShiftstartImage=findViewById(R.id.ShiftstartImage);
        ShiftendImage=findViewById(R.id.ShiftendImage);
        active=findViewById(R.id.active);
        in_active=findViewById(R.id.in_active);
        text=findViewById(R.id.text);
        ShiftstartImage.setOnClickListener(this);
        ShiftendImage.setOnClickListener(this);
        edit_btn.setOnClickListener(this);
        save_btn.setOnClickListener(this);
        setTitle("Add New Shift");
        // Active maps to 0 and inactive to 1, the same values that ShiftAdapter and
        // ShiftDetailActivity read from is_active. Until a button is checked, text keeps whatever
        // the layout gives it.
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
    /**
     * Validation stops at the first empty time field, marking it with an error and focusing it, so
     * at most one error shows per tap. All values are captured as finals first, because getParams
     * runs later, when Volley builds the request body.
     */
    private void AddShift(){
        final String shiftstar = ShiftstartEdittext.getText().toString().trim();
        final String Shiftendt = ShiftendEditext.getText().toString().trim();
        final String AC= text.getText().toString().trim();
        SharedPreferences pref = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // Whatever is saved under Uid in mypref is sent as the key parameter.
        final String Uid = pref.getString("Uid", null); // getting String
        if (shiftstar.isEmpty()) {
            ShiftstartEdittext.setError("Time is required");
            ShiftstartEdittext.requestFocus();
            return;
        }

        if (Shiftendt.isEmpty()) {
            ShiftendEditext.setError("Time is required");
            ShiftendEditext.requestFocus();
            return;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://attendance-api.example/service/api/shifting/shift/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A body that is not a JSON object throws JSONException, which is caught
                    // below, and the save button keeps its colour. A valid body only recolours the
                    // button, and the activity stays open.
                    JSONObject obj = new JSONObject(response);

    save_btn.setBackgroundColor(Color.parseColor("#6A5ACD"));
                }catch (JSONException e){
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures only show a short toast, and the entered values stay so that save can
                // be tapped again.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The field names time_from and time_to differ from the from_time and to_time that
                // ShiftDetailActivity sends when updating.
                params.put("key", Uid);
               params.put("time_from",shiftstar);
                params.put("time_to",Shiftendt);
              params.put("is_active",AC);

                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);

    }

    @Override
    public void onClick(View view) {
        if(view==ShiftstartImage)
        {
            // The picker opens at mHour:mMinute. These fields stay 0 until the end-time picker has
            // been opened once, and after that they hold the time at which it was last opened.
            TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int hourOfDay, int min) {
                    // Minutes are not zero-padded, so 9 hours 5 minutes becomes 9:5:00. hourOfDay
                    // runs from 0 to 23 even though the dialog shows a 12-hour clock.
                    ShiftstartEdittext.setText(hourOfDay + ":" + min + ":00");
                }
            }, mHour, mMinute, false);
            timePickerDialog.show();

        }
        if(view==ShiftendImage)
        {
            // Get Current Time
            final Calendar c = Calendar.getInstance();
            // These are the fields the start picker also opens with, so its next opening starts
            // from this time.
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

            ShiftstartImage.setVisibility(View.VISIBLE);
            ShiftendImage.setVisibility(View.VISIBLE);
            radioGroup.setVisibility(View.VISIBLE);
            save_btn.setVisibility(View.VISIBLE);

        }
        if(view==save_btn)
        {
            AddShift();
        }

    }
}
