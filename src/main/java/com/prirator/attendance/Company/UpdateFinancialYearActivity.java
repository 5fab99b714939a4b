/*
 * Shows one financial year passed in from FinancialAdapter, lets an admin change its dates and
 * status, and posts the change to the server. onCreate binds the views, makes this activity the
 * click handler for the two calendar icons and the save button, starts the role check and fills
 * the form from the Financial extra. onClick either opens a date picker for the start or end field
 * or runs UpdateFinanical, which checks that both dates are present before sending. The status
 * code lives in the text view; the record sets it first and the radio group rewrites it.
 */
package com.prirator.attendance.Company;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself, so one onClick serves three views and tells them apart by
 * identity.
 */
public class UpdateFinancialYearActivity extends AppCompatActivity implements
        View.OnClickListener {
    EditText startDateEditText,endDateEditText,roleforcheck;
    ImageView startImage,endImage;
    RadioGroup radioGroup;
    RadioButton active,in_active;
    TextView text;
    Button save_btn;
    /**
     * Holds the record id, which UpdateFinanical sends as row_id.
     */
    TextView id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_financial_year);

        setTitle("Financial Year Detail");
        startDateEditText=findViewById(R.id.startDateEditText);
        endDateEditText=findViewById(R.id.endDateEditText);
        roleforcheck=findViewById(R.id.roleforcheck);
        startImage=findViewById(R.id.startImage);
        endImage=findViewById(R.id.endImage);
        radioGroup=findViewById(R.id.radioGroup);
        active=findViewById(R.id.active);
        in_active=findViewById(R.id.in_active);
        text=findViewById(R.id.text);
        save_btn=findViewById(R.id.save_btn);
        id=findViewById(R.id.id);


        startImage.setOnClickListener(this);
        endImage.setOnClickListener(this);
        save_btn.setOnClickListener(this);

        // Runs once per creation. Its reply is delivered after onCreate returns, so the fields are
        // already filled when it hides or disables them.
        LoadAddEmployee();

        // Requires a Financial under the key "Financial", as FinancialAdapter provides; a missing
        // extra makes this line throw.
        Financial financial= (Financial) getIntent().getExtras().getSerializable("Financial");

        id.setText(financial.getId());
        startDateEditText.setText(financial.getFrom_date());
        endDateEditText.setText(financial.getTo_date());
        // text starts with the stored status code and is sent as status unless a radio button is
        // chosen. No radio button is checked from it here.
        text.setText(financial.getStatus());


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Radio choices write "1" for active and "0" for in_active, the same codes
                // FinancialAdapter turns into labels.
                switch (checkedId){
                    case  R.id.active:
                        text.setText("1");
                        break;

                    case R.id.in_active:
                        text.setText("0");
                        break;
                }

            }
        });


    }

    @Override
    public void onClick(View v) {

        if (v == startImage) {

            // Get Current Date
            final Calendar myCalendar = Calendar.getInstance();

            DatePickerDialog.OnDateSetListener datePickerDialog = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    // DatePicker months are zero-based like Calendar.MONTH, so they pass straight
                    // through. Choosing the third month gives monthOfYear 2, which the yyyy-MM-dd
                    // pattern prints as 03.
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    String myFormat = "yyyy-MM-dd";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());

                    startDateEditText.setText(sdf.format(myCalendar.getTime()));

                }
            };

           new DatePickerDialog(this,
                    datePickerDialog, myCalendar.get(Calendar.YEAR),
                    myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }

        if (v == endImage) {

            // Get Current Date
            final Calendar myCalendar = Calendar.getInstance();
            DatePickerDialog.OnDateSetListener datePickerDialog = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    String myFormat = "yyyy-MM-dd";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());

                    endDateEditText.setText(sdf.format(myCalendar.getTime()));

                }
            };


            new DatePickerDialog(this,
                    datePickerDialog, myCalendar.get(Calendar.YEAR),
                    myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();

        }
        // The three checks are separate ifs, but a given view matches at most one of them.
        if (v == save_btn) {
            UpdateFinanical();
        }

    }

    private void UpdateFinanical() {
        // Values are read and trimmed when the button is pressed and captured as finals for
        // getParams.
        final String row_id = id.getText().toString();
        final String StartDate = startDateEditText.getText().toString().trim();
        final String EndDate = endDateEditText.getText().toString().trim();
        final String AC = text.getText().toString().trim();
        final SharedPreferences sharedPreferences = getSharedPreferences("mypref", 0);
        final String tempId = sharedPreferences.getString("Uid", null);


        // An empty date stops the save with an inline error and focus on that field. Start is
        // checked first, so if both are empty only the start field shows the error. The two dates
        // are not compared with each other.
        if (StartDate.isEmpty()) {
            startDateEditText.setError("Date is required");
            startDateEditText.requestFocus();
            return;
        }

        if (EndDate.isEmpty()) {
            endDateEditText.setError("Date is required");
            endDateEditText.requestFocus();
            return;
        }

        // POSTs row_id, key, from_date, to_date and status as Volley's default form body. On a
        // JSON reply with "message", it toasts that text and opens CompanyRuleActivity without
        // finishing this screen.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://school-portal.example/attendance/api/Financialyear_controller/financial",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            Toast.makeText(getApplicationContext(), jsonObject.getString("message"),
                                    Toast.LENGTH_LONG).show();

                            Intent intent = new Intent(UpdateFinancialYearActivity.this, CompanyRuleActivity.class);
                            startActivity(intent);

                        } catch (JSONException e) {
                            // A reply that is not JSON or has no "message" only prints a stack
                            // trace; the user sees nothing.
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

                params.put("row_id", row_id);
                params.put("key", tempId);
                params.put("from_date", StartDate);
                params.put("to_date", EndDate);
                params.put("status", AC);

                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    private void LoadAddEmployee() {
        final SharedPreferences sharedPreferences = getSharedPreferences("mypref", 0);
        String tempId = sharedPreferences.getString("Uid", null);

        // Looks up the user record for the stored Uid and reads users.role.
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

                            // Roles that do not start with "Admin" get a read-only view. The radio
                            // group, both calendar icons and the save button are hidden and both
                            // date fields are disabled, so none of the onClick branches can be
                            // reached.
                            if(!checkrole.startsWith(admin)){
                                radioGroup.setVisibility(View.GONE);
                                startDateEditText.setEnabled(false);
                                endDateEditText.setEnabled(false);
                                startImage.setVisibility(View.GONE);
                                endImage.setVisibility(View.GONE);
                                save_btn.setVisibility(View.GONE);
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
