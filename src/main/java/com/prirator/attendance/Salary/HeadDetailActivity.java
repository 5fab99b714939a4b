/*
 * Shows one salary head passed in under "SalaryHead" and lets the user edit and resubmit it.
 * onCreate fills the fields and sets up the spinner, radio and button listeners, then asks the
 * server for the current user's role. That reply hides submit and locks the fields for every user,
 * and keeps the edit button only for roles starting with "Admin". Edit reveals the spinner, radios
 * and submit button, and submit posts the head. The hidden TextView text carries the status code
 * ("1" or "0"), written by the radio logic and read by updatesHead.
 */
package com.prirator.attendance.Salary;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputLayout;
import com.prirator.attendance.R;
import com.prirator.attendance.RequestHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HeadDetailActivity extends AppCompatActivity {

    Spinner Title;
    RadioGroup radioGroup;
    RadioButton active,in_active,radioButton;
    TextView id,active_text,text;
    EditText headname,titleforfirst,roleforcheck;
    Button submit_btn;
    ImageView edit_btn;
    TextInputLayout titleforTextfield;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_detail);

        // If the activity is started without extras, getExtras() returns null and onCreate fails
        // with a NullPointerException.
        Salary_Head salary_head = (Salary_Head) getIntent().getExtras().getSerializable("SalaryHead");


        Title = (Spinner)findViewById(R.id.Title);

        headname = (EditText)findViewById(R.id.headname);
        id = (TextView)findViewById(R.id.id);
        radioGroup=(RadioGroup)findViewById(R.id.radioGroup);
        active= (RadioButton)findViewById(R.id.active);
        in_active=(RadioButton)findViewById(R.id.in_active);
        text = (TextView)findViewById(R.id.text);
        active_text = (TextView)findViewById(R.id.active_text);
        submit_btn = (Button)findViewById(R.id.submit_btn);
        titleforfirst=(EditText)findViewById(R.id.titleforfirst);
        edit_btn = (ImageView)findViewById(R.id.edit_btn);
        titleforTextfield=(TextInputLayout)findViewById(R.id.titleforTextfield);
        roleforcheck=(EditText)findViewById(R.id.roleforcheck);




        id.setText(salary_head.getId());
        headname.setText(salary_head.getHead_name());
        // active_text keeps the raw status code, which the radio setup below reads back.
        active_text.setText(salary_head.getStatus());
        titleforfirst.setText(salary_head.getAdd());

        // Editing reveals the spinner and hides the read-only type field instead of re-enabling
        // titleforfirst.
        edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                headname.setEnabled(true);
                radioGroup.setVisibility(View.VISIBLE);
                Title.setVisibility(View.VISIBLE);
                submit_btn.setVisibility(View.VISIBLE);
                titleforTextfield.setVisibility(View.GONE);
            }
        });


        // Index 0 is a placeholder. The stored type picks the starting row: "Deduction" gives
        // position 2, while an unknown or empty value gives -1, which Math.max turns into 0.
        String[] set = new String[]{"---Select Type---","Addition","Deduction"};

        ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, set);
        Title.setAdapter(adapter);
        Title.setSelection(Math.max(0, adapter.getPosition(salary_head.getAdd())));
        Title.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String value = Title.getItemAtPosition(Title.getSelectedItemPosition()).toString();
                Toast.makeText(getApplicationContext(), value, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Only "1" or "0" checks a radio and sets text. Any other code leaves both radios
        // unchecked and text at its layout value, which is what a later submit would send.
        String activeStatus = active_text.getText().toString();
        if (activeStatus.equals("1")) {
            active.setChecked(true);
            text.setText("1");
        }
        else if (activeStatus.equals("0")) {
            in_active.setChecked(true);
            text.setText("0");
        }


        // Keeps text in step with the chosen radio, because updatesHead sends text rather than
        // asking the RadioGroup.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {


                switch (checkedId){
                    case R.id.active:
                        text.setText("1");
                        break;
                    case R.id.in_active:
                        text.setText("0");
                }
            }
        });


        // The spinner is hidden right after the call, even when updatesHead returned early on an
        // empty name, and before the asynchronous POST has answered.
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatesHead();

                Title.setVisibility(View.GONE);
                titleforTextfield.setVisibility(View.VISIBLE);

            }
        });

        // The role request is asynchronous, so until it answers the controls keep their layout
        // visibility.
        LoadAddEmployee();

    }

    private void LoadAddEmployee() {

        SharedPreferences sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // If no "Uid" is stored, U_id is null and string concatenation ends the URL with "null".
        String U_id = sharedPreferences.getString("Uid",null);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://attendance-portal.example/wisetech/api/authentication/user/"+U_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The reply must look like {"users":{"role":...}}. A missing key
                            // throws a JSONException, which is only printed, leaving the controls
                            // unchanged.
                            JSONObject user = jsonObject.getJSONObject("users");
                            String role = user.getString("role").toString();
                            roleforcheck.setText(role);


                            // Only admins keep the edit button; everyone else gets a read-only view
                            if(roleforcheck.getText().toString().trim().startsWith("Admin")) {

                                // The prefix test also matches roles such as "Administrator". This
                                // branch differs from the other only by leaving edit_btn visible.
                                submit_btn.setVisibility(View.GONE);
                                headname.setEnabled(false);
                                titleforfirst.setEnabled(false);
                                radioGroup.setVisibility(View.GONE);

                            }
                            else{
                                // Hiding edit_btn here leaves non-admin users no way to reveal the
                                // editing controls.
                                submit_btn.setVisibility(View.GONE);
                                headname.setEnabled(false);
                                titleforfirst.setEnabled(false);
                                edit_btn.setVisibility(View.GONE);
                                radioGroup.setVisibility(View.GONE);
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

    private void updatesHead() {
        // The values are captured as finals at submit time, so getParams sends them even if the
        // fields change before the request runs.
        final String idrow = id.getText().toString().trim();
        final String head_name = headname.getText().toString().trim();
        final String status = text.getText().toString().trim();
        // Nothing rejects the placeholder, so "---Select Type---" is sent as ad if it is still
        // selected.
        final String ad = Title.getSelectedItem().toString().trim();


        // This is the only check before sending. Because of the trim, a name of only spaces counts
        // as empty.
        if (head_name.isEmpty()) {
            headname.setError("head name is required");
            headname.requestFocus();
            return;
        }

        SharedPreferences sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        final String U_id = sharedPreferences.getString("Uid", null);


        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://attendance-portal.example/wisetech/api/Salary/AddHeadSalary/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            // The button is recoloured as soon as the reply parses as JSON, before
                            // "message" is read. A reply without "message" keeps the colour but
                            // shows no toast.
                            submit_btn.setBackgroundColor(Color.parseColor("#6A5ACD"));

                            Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();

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

                params.put("id", idrow);
                params.put("head_name", head_name);
                params.put("ad", ad);
                params.put("status", status);

                return params;
            }
        };

        // The request is added to the shared RequestHandler queue. Volley delivers the response
        // later on the main thread, so the listeners can touch views directly.
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);

    }
}
