/*
 * Edits one deduction rule passed in by the screen that launched it. onCreate fills the id, hours
 * and active flag from the Deduction in the extras and mirrors the flag into the radio group and
 * text. onStart fetches the user's role; for anyone who is not an admin, it hides the save button
 * and radio group and disables the hours field. Saving sends a form-encoded PUT with the id,
 * stored "Uid", hours and flag, and closes the screen when the reply carries a "message".
 */
package com.prirator.attendance.Company;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeducationActivity extends AppCompatActivity {
    /**
     * deducation_id and active_text hold the incoming id and flag, and later steps read them back
     * from these views. roleforcheck holds the fetched role.
     */
    EditText DeductionEditText,active_text,deducation_id,roleforcheck;
    RadioButton active, in_active;
    RadioGroup radioGroup;
    TextView text;
    LinearLayout deducation_layer;
    Button deducation_btn;
    RadioButton radioButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deducation);

        deducation_id = findViewById(R.id.deduction_id);
        deducation_layer = findViewById(R.id.deducation_layer);
        DeductionEditText = findViewById(R.id.DeductionEditText);
        active_text = findViewById(R.id.active_text);
        text =findViewById(R.id.text);
        radioGroup = findViewById(R.id.radioGroup);
        active =findViewById(R.id.active);
        in_active = findViewById(R.id.in_active);
        deducation_btn = findViewById(R.id.deducation_btn);
        roleforcheck = findViewById(R.id.roleforcheck);
        setTitle("Deduction Time");

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The extra key is "Deducation". The launcher must put a Deduction under exactly that key,
        // since the result is cast and used without any check.
        Deduction deduction = (Deduction) bundle.getSerializable("Deducation");
        deducation_id.setText(deduction.getId());
        DeductionEditText.setText(deduction.getD_hours());
        active_text.setText(deduction.getIs_active());
        // The form is shown only when the passed id is non-empty.
        if (deducation_id.getText().length() > 0) {
            deducation_layer.setVisibility(View.VISIBLE);

        }
        // The initial state is set before the listener is attached, so setChecked does not reach
        // it and text has to be written here directly. A flag other than "0" or "1" checks neither
        // button and leaves text as the layout defines it.
        String enableStatus = active_text.getText().toString();
        if (enableStatus.equals("0")) {
            active.setChecked(true);
            text.setText("0");

        }
        else if (enableStatus.equals("1")) {
            in_active.setChecked(true);
            text.setText("1");
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i)
            {

                // Later choices by the user rewrite text with the same mapping: active gives "0",
                // inactive gives "1".
                switch (i){
                    case  R.id.active:
                        text.setText("0");
                        break;
                    case  R.id.in_active:
                        text.setText("1");
                        break;
                }
            }
        });
        deducation_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updates();
            }
        });
    }

    @Override
    protected void onStart() {

        // The role request is only queued here, and its reply arrives later. Until then the
        // editing controls are visible, even to users who are not admins.
        LoadAddEmployee();
        super.onStart();
    }
    /**
     * Reads the trimmed hours, the id and the flag once, then sends them; no field is checked for
     * emptiness here. Example: id 7, hours 3 and inactive give id=7, key set to the Uid value,
     * deduction_hours=3 and is_active=1.
     */
    private void updates() {
        final String d_hours = DeductionEditText.getText().toString().trim();
        final String deduction_ID = deducation_id.getText().toString();
        final String AC = text.getText().toString();

        SharedPreferences sp = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        final String tempId = sp.getString("Uid", null);

        StringRequest stringRequest = new StringRequest(Request.Method.PUT, "https://attendance.example/api/Deduction/deduction",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // A reply without "message" throws before finish, so the screen stays
                            // open and only a stack trace is logged.
                            Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_LONG).show();

                            finish();
                        } catch (JSONException e) {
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
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("id", deduction_ID);
                params.put("key", tempId);
                params.put("deduction_hours", d_hours);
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

        SharedPreferences sp = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        final String tempId = sp.getString("Uid", null);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,"https://attendance.example/api/authentication/user/"+tempId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONObject jsonObject = obj.getJSONObject("users");
                            final String role= jsonObject.getString("role").toString();

                            roleforcheck.setText(role);
                            // Same case-sensitive "Admin" prefix test as on the rules screen, but
                            // here it locks the whole editor, not just one button.
                            if (!roleforcheck.getText().toString().trim().startsWith("Admin")) {
                                deducation_btn.setVisibility(View.GONE);
                                DeductionEditText.setEnabled(false);
                                radioGroup.setVisibility(View.GONE);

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
                }) {
        };


        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }
}
