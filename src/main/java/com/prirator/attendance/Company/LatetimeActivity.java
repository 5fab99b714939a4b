/*
 * Shows one grace-time record passed in from LateAdapter, lets an admin change its time and active
 * flag, and sends the change to the server. onCreate fills the form from the LateList extra,
 * mirrors the radio choice into text1 as "0" or "1", starts a repeating timer and wires the save
 * button to updates. Each onStart fetches the current user's role with LoadAddEmployee and locks
 * the editing controls unless the role starts with "Admin". Both requests read the user key "Uid"
 * from the "mypref" preferences and go through the RequestHandler queue; onDestroy cancels the
 * timer.
 */
package com.prirator.attendance.Company;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class LatetimeActivity extends AppCompatActivity    {

    RadioGroup radioGroup1;
    RadioButton active1,in_active1;
    LinearLayout Latetime_layer;
    TextView text1;
    EditText latetime_id,latetime_isactive,LateTimeEditText,roleforcheck;
    TextView sampletext;
    EditText editTextDisplay;
    Button lateTime_btn;
    /**
     * Repeating timer started in onCreate. It has to be cancelled in onDestroy, or its task keeps
     * running after the screen closes.
     */
    Timer t;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latetime);

        radioGroup1 =(RadioGroup)findViewById(R.id.radioGroup1);
        active1 =(RadioButton)findViewById(R.id.active1);
        in_active1 =(RadioButton)findViewById(R.id.in_active1);
        Latetime_layer=(LinearLayout)findViewById(R.id.Latetime_layer);
        text1=(TextView)findViewById(R.id.text1);
        latetime_id=(EditText)findViewById(R.id.latetime_id);
        latetime_isactive=(EditText)findViewById(R.id.latetime_isactive);
        LateTimeEditText=(EditText)findViewById(R.id.LateTimeEditText);
        lateTime_btn=(Button)findViewById(R.id.lateTime_btn);
        roleforcheck=(EditText)findViewById(R.id.roleforcheck);
        sampletext=(TextView)findViewById(R.id.sampletext);
        editTextDisplay=(EditText)findViewById(R.id.editTextDisplay);


        // The cast assumes the screen was opened with a LateList under "LateTime", as LateAdapter
        // does; without that extra this line throws.
        LateList lateList = (LateList) getIntent().getExtras().getSerializable("LateTime");

        latetime_id.setText(lateList.getId());
        latetime_isactive.setText(lateList.getIs_active());
        LateTimeEditText.setText(lateList.getGross_time());

        // The detail layer is made visible only when the record has a non-empty id.
        if (latetime_id.getText().length() > 0) {
            Latetime_layer.setVisibility(View.VISIBLE);
        }

        setTitle("Grace Time");

        // text1 holds the code that updates sends as is_active. It starts from the record's value:
        // "0" checks active1 and "1" checks in_active1.
        String s = latetime_isactive.getText().toString();

        if (s.equals("0")) {
            active1.setChecked(true);
            text1.setText("0");
        }else if (s.equals("1")) {
            in_active1.setChecked(true);
            text1.setText("1");
        }

        t = new Timer();
        // Runs at once and then every 1000 ms. Because both inputs are fixed strings, each run
        // produces the same value.
        t.schedule(new TimerTask() {

            @Override
            public void run() {
                try {

                    SimpleDateFormat sdfSourse = new SimpleDateFormat("hh:mm:ss");
                    String dateInString = "09:00:00";
                    Date date = sdfSourse.parse(dateInString);

                    String sampletext = "00:15:00";
                    Date date1 = sdfSourse.parse(sampletext);

                    // Adds the epoch milliseconds of the two parsed times, then splits the sum
                    // into whole hours and remaining minutes modulo 60. At UTC, 32,400,000 plus
                    // 900,000 gives 33,300,000 ms, which is 9 hours and 555 minutes; 555 % 60 is
                    // 15, so the result is "9:15".
                    long millis=date.getTime()+date1.getTime();
                    Log.v("Data1", ""+date.getTime());
                    Log.v("Data2", ""+date1.getTime());


                    String s = ""+(int)(millis/(1000*60*60))  +":" + (int)(millis/(1000*60)) % 60 ;
                    editTextDisplay.setText(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 0, 1000);


        // Keeps text1 in step with the radio choice. active1 writes "0" and in_active1 writes "1",
        // the same codes the record uses.
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId){
                case  R.id.active1:
                    text1.setText("0");
                    break;

                case R.id.in_active1:
                    text1.setText("1");
                    break;
            }

            }
        });

        lateTime_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updates();
            }
        });


    }
    @Override
    protected void onStart() {
        // Called on every start, so the role check repeats each time the screen returns to the
        // foreground.
        LoadAddEmployee();
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        t.cancel();
        super.onDestroy();
    }

    private void updates() {

        // All values are read when the button is pressed and captured as finals, because the
        // request calls getParams later.
        final String latetime = LateTimeEditText.getText().toString().trim();
        final String rowid = latetime_id.getText().toString();
        final String AC = text1.getText().toString();
        final SharedPreferences sharedPreferences = getSharedPreferences("mypref", 0);
        final String tempId = sharedPreferences.getString("Uid", null);

        // Sends a PUT with form-encoded id, key, grace_time and is_active. A JSON reply with a
        // "message" field is toasted and the screen closes. A reply that cannot be read that way
        // only prints a stack trace and leaves the screen open.
        StringRequest stringRequest = new StringRequest(Request.Method.PUT, "https://school-portal.example/attendance/api/Gracetime/gracetime",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            Toast.makeText(getApplicationContext(), jsonObject.getString("message"),
                                    Toast.LENGTH_LONG).show();
                            finish();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), error.getMessage(),
                                Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("id", rowid);
                params.put("key", tempId);
                params.put("grace_time", latetime);
                params.put("is_active", AC);

                return params;
            }
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }


    private void LoadAddEmployee() {
        final SharedPreferences sharedPreferences = getSharedPreferences("mypref", 0);
        String tempId = sharedPreferences.getString("Uid", null);

        // Fetches the user record for the stored Uid and reads users.role from the JSON reply.
        StringRequest stringRequest2 =new StringRequest(Request.Method.GET, "https://school-portal.example/attendance/api/authentication/user/"+tempId,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(response);

                            JSONObject jsonObject = jsonObject1.getJSONObject("users");
                            String rolee= jsonObject.getString("role").toString();

                            roleforcheck.setText(rolee);

                            String checkrole=roleforcheck.getText().toString().trim();

                            String admin="Admin";

                            // Any role that does not start with "Admin" gets a read-only screen:
                            // the save button, radio group and sample text are hidden and the time
                            // field is disabled.
                            if(!checkrole.startsWith(admin)){
                                lateTime_btn.setVisibility(View.GONE);
                                LateTimeEditText.setEnabled(false);
                                radioGroup1.setVisibility(View.GONE);
                                sampletext.setVisibility(View.GONE);
                            }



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
                })    {
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest2);
    }

}
