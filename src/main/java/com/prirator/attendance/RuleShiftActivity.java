/*
 * Shows three panels that open the company rule, shift management and notes screens. When it is
 * created, it fetches the current user's record using the id stored under "Uid" in "mypref". It
 * copies the returned role into roleforcheck and checks it there. If the role does not start with
 * "Admin", the shift panel is relabelled "Shift timing". A click is routed by comparing the
 * clicked view against the three panel references.
 */
package com.prirator.attendance;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.prirator.attendance.Company.CompanyRuleActivity;
import com.prirator.attendance.ShiftManagement.ShiftManageActivity;
import com.prirator.attendance.TextEditor.NotesActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class RuleShiftActivity extends AppCompatActivity implements  View.OnClickListener {

    /**
     * These are the clickable panels, and onClick tells them apart by object identity.
     */
    LinearLayout LinearShift,LinearRule,LinearNote;
    /**
     * This holds the fetched role, and its text is read back for the admin check.
     */
    EditText roleforcheck;
    TextView shifttext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule_shift);

        getSupportActionBar().hide();
        LinearShift=findViewById(R.id.LinearShift);
        LinearRule=findViewById(R.id.LinearRule);
        LinearNote=findViewById(R.id.LinearNote);
        roleforcheck=findViewById(R.id.roleforcheck);
        shifttext=findViewById(R.id.shifttext);
        // The fetch is asynchronous, so registering the click listeners afterwards does not wait
        // on the network.
        LoadAddEmployee();
        LinearRule.setOnClickListener(this);
        LinearShift.setOnClickListener(this);
        LinearNote.setOnClickListener(this);


    }

    private void LoadAddEmployee()
    {

        SharedPreferences prefs = getSharedPreferences("mypref", 0);  /////get the id from sharepreference
        // If no id was saved, the concatenation below appends the text "null" to the URL.
        String UId = prefs.getString("Uid", null);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, Constantsurl.GET_NAME_OFFICE+UId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONObject usersObj = obj.getJSONObject("users");
                            // This expects a top-level "users" object with a string "role". A
                            // missing key throws a JSONException, which is caught below and leaves
                            // the label unchanged.
                            String roles=usersObj.getString("role").toString();
                            roleforcheck.setText(roles);
                            // The check is case-sensitive and runs after trimming. For example,
                            // "Admin" or "Administrator" keeps the default label, while "admin" or
                            // "Employee" gets "Shift timing".
                            if(!roleforcheck.getText().toString().trim().startsWith("Admin"))
                            {
                                shifttext.setText("Shift timing");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // A network or HTTP failure shows Volley's error message as a long toast
                        // and changes no fields.
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }) {
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);

    }

    @Override
    public void onClick(View view) {

        // These are separate checks rather than else-if branches. Because the three panels are
        // distinct views, one click still starts at most one screen.
        if(view==LinearRule)
        {
            Intent intent=new Intent(RuleShiftActivity.this, CompanyRuleActivity.class);
            startActivity(intent);
        }
        if(view==LinearShift)
        {
            Intent intent=new Intent(RuleShiftActivity.this, ShiftManageActivity.class);
            startActivity(intent);
        }
        if(view==LinearNote)
        {
            Intent intent=new Intent(RuleShiftActivity.this, NotesActivity.class);
            startActivity(intent);
        }
    }
}
