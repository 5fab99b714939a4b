/*
 * Shows one stored other-payment record for an employee, lets a user whose role starts with
 * "Admin" edit or delete it, and sends the change to the payroll server. The record arrives as a
 * serialized OtherList in the intent extras, and onCreate copies its fields into the views. From
 * then on the views hold the state that AddOther and DeleteMethod read back. LoadAddEmployee runs
 * alongside and, when the user lookup returns any other role, hides the buttons and disables the
 * inputs. The month spinner and the monthNumber view are kept in step so the server gets a
 * two-digit month string.
 */
package com.prirator.attendance.Payroll;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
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

public class OtherUpdateActivity extends AppCompatActivity {
    /**
     * Views are looked up once in onCreate. id holds the record's row id, month_name_swipe its
     * year and monthNumber its two-digit month, and their texts are what the request methods send.
     */
    EditText RemarkEditText,payment1,payment2;
    TextView TotalAmount,emp_id,month_name_swipe,monthNumber,id,roleforcheck;
    Spinner spinnerMonth;
    Button submit,deleteBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_update);
        RemarkEditText=findViewById(R.id.RemarkEditText);
        payment1=findViewById(R.id.payment1);
        payment2=findViewById(R.id.payment2);
        TotalAmount=findViewById(R.id.TotalAmount);
        emp_id=findViewById(R.id.emp_id);
        month_name_swipe=findViewById(R.id.month_name_swipe);
        monthNumber=findViewById(R.id.monthNumber);
        spinnerMonth=findViewById(R.id.spinnerMonth);
        submit=findViewById(R.id.submit);
        id=findViewById(R.id.id);
        roleforcheck=findViewById(R.id.roleforcheck);
        deleteBtn=findViewById(R.id.deleteBtn);

        // The caller must put an OtherList under "OtherData". If there are no extras or the key is
        // missing, bundle or otherList is null and the first getter call below throws.
        Bundle bundle = getIntent().getExtras();
        OtherList otherList=(OtherList) bundle.getSerializable("OtherData");

        // The inputs are filled before the TextWatchers are attached, so these setText calls do
        // not recompute anything and TotalAmount first shows the stored total unchanged.
        id.setText(otherList.getId());
        emp_id.setText(otherList.getEmp_id());
        month_name_swipe.setText(otherList.getYear());
        RemarkEditText.setText(otherList.getRemark());
        payment1.setText(otherList.getPayment_1());
        payment2.setText(otherList.getPayment_2());
        TotalAmount.setText(otherList.getTotal());

        // Starts the asynchronous role lookup. Its reply can arrive after the rest of onCreate has
        // run, and only then are the controls locked for non-admins.
        LoadAddEmployee();
        setTitle("Other Detail");
        // The order of these names fixes the spinner index: index 0 is January, so the index is
        // the month number minus one.
        String[] items = new String[]{"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
        ArrayAdapter<String> adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMonth.setAdapter(adapter);
        String month = otherList.getMonth();

        // Maps the stored two-digit month to a spinner index, so "03" selects index 2, March. Any
        // other string, such as "3" without the leading zero, matches no branch and leaves the
        // spinner on its default first entry.
        if (month.equals("01")){
            spinnerMonth.setSelection(0);

        }else if (month.equals("02")){
            spinnerMonth.setSelection(1);

        }else if (month.equals("03")){
            spinnerMonth.setSelection(2);

        }else if (month.equals("04")){
            spinnerMonth.setSelection(3);

        }else if (month.equals("05")){
            spinnerMonth.setSelection(4);

        }else if (month.equals("06")){
            spinnerMonth.setSelection(5);

        }
        else if (month.equals("07")){
            spinnerMonth.setSelection(6);

        }else if (month.equals("08")){
            spinnerMonth.setSelection(7);

        }else if (month.equals("09")){
            spinnerMonth.setSelection(8);

        }else if (month.equals("10")){
            spinnerMonth.setSelection(9);

        }else if (month.equals("11")){
            spinnerMonth.setSelection(10);

        }else if (month.equals("12")){
            spinnerMonth.setSelection(11);

        }
        // Writes the two-digit month for the chosen index into monthNumber, which is the value
        // AddOther posts, so picking index 9 (October) sets "10". Each if is tested on its own,
        // but the positions are distinct, so at most one matches.
        spinnerMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (position == 0) {
                    monthNumber.setText("01");
                }if (position == 1) {
                    monthNumber.setText("02");
                }if (position == 2) {
                    monthNumber.setText("03");
                }if (position == 3) {
                    monthNumber.setText("04");
                }if (position == 4) {
                    monthNumber.setText("05");
                }if (position == 5) {
                    monthNumber.setText("06");
                }if (position == 6) {
                    monthNumber.setText("07");
                }if (position == 7) {
                    monthNumber.setText("08");
                }if (position == 8) {
                    monthNumber.setText("09");
                }if (position == 9) {
                    monthNumber.setText("10");
                }if (position == 10) {
                    monthNumber.setText("11");
                }if (position == 11) {
                    monthNumber.setText("12");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Recomputes the total whenever payment 1 changes, as payment1 + payment2 with an empty
        // payment 2 counted as 0. For example, "1500" and "" give 1500, and "1500" and "250" give
        // 1750.
        payment1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try{
                    String value1 = payment1.getText().toString();
                    String value2 = payment2.getText().toString();
                    int ans = Integer.parseInt(value1) + (value2.isEmpty() ? 0 : Integer.parseInt(value2));
                    TotalAmount.setText(String.valueOf(ans));
                } catch(NumberFormatException nfe){
                    System.err.println("Invalid string in argumment");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Uses the same sum as the payment 1 watcher, but a successful parse here also shows the
        // submit button.
        payment2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try{
                    String value1 = payment1.getText().toString();
                    String value2 = payment2.getText().toString();

                    int ans = Integer.parseInt(value1) + (value2.isEmpty() ? 0 : Integer.parseInt(value2));
                    TotalAmount.setText(String.valueOf(ans));
                    // This line is reached only when both fields parse, so an entry that cannot be
                    // parsed leaves submit's visibility as it was.
                    submit.setVisibility(View.VISIBLE);
                } catch(NumberFormatException nfe){
                    System.err.println("Invalid string in argumment");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddOther();

            }
        });
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteMethod();
            }
        });
    }
    /**
     * Reads the current view texts, checks the required fields and POSTs the record as form
     * parameters, together with the row id and the stored Uid. Validation stops at the first
     * failure, in the order remark, payment 1, total, and marks that field with an error and
     * focuses it.
     */
    private void AddOther() {
        SharedPreferences preferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // The Uid comes from the "mypref" preferences, is null if none is saved, and is sent as
        // the "key" parameter.
        String Id = preferences.getString("Uid", null);
        final String row_id= id.getText().toString();
        final String emp_id1 = emp_id.getText().toString();
        final String remark = RemarkEditText.getText().toString().trim();
        final String month = monthNumber.getText().toString();
        final String year = month_name_swipe.getText().toString();
        final String payment_1 = payment1.getText().toString();
        final String payment_2 = payment2.getText().toString();
        final String total = TotalAmount.getText().toString();
        if (remark.isEmpty()) {
            RemarkEditText.setError("Remark is required");
            RemarkEditText.requestFocus();
            return;
        }
        if (payment_1.isEmpty()) {
            payment1.setError("Amount is required");
            payment1.requestFocus();
            return;
        }
        // Payment 2 has no check, so an empty payment 2 is posted as an empty string.
        if (total.isEmpty()) {
            TotalAmount.setError("total is required");
            TotalAmount.requestFocus();
            return;
        }
        // The reply is read as JSON with a "message" field. A body that does not parse is only
        // printed as a stack trace, and no toast appears.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://payroll.example/api/Other_controller/other",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Submit is recoloured only after the reply parses as JSON.
                            submit.setBackgroundColor(Color.parseColor("#6A5ACD"));
                            Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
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
            // Volley calls getParams when it builds the POST body, so the values sent are the ones
            // captured into the final locals at click time.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("key", Id);
                params.put("row_id", row_id);
                params.put("emp_id", emp_id1);
                params.put("remark", remark);
                params.put("pay_1", payment_1);
                params.put("pay_2", payment_2);
                params.put("month", month);
                params.put("year", year);
                params.put("total", total);

                return params;
            }
        };
        // Queues the request on the shared RequestHandler instance. The method returns at once,
        // and the listeners run later.
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }
    /**
     * Fetches the logged-in user's record by Uid and reads users.role from the JSON reply. A role
     * whose trimmed text starts with "Admin" leaves every control as it is. Any other role hides
     * submit and delete and disables the three inputs, which also keeps the payment 2 watcher from
     * showing submit again. On a network error only a toast appears.
     */
    private void LoadAddEmployee() {
        //adding the code for get data from API
        SharedPreferences preferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        final String Uid = preferences.getString("Uid", null);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://payroll.example/api/authentication/user/" + Uid,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            JSONObject jsonObject1 = jsonObject.getJSONObject("users");
                            String role = jsonObject1.getString("role").toString();
                            // The role goes into roleforcheck and is read back from there,
                            // trimmed. " Admin" passes, but "admin" does not, because startsWith
                            // is case-sensitive.
                            roleforcheck.setText(role);
                            //check condition according to employee role

                            if (roleforcheck.getText().toString().trim().startsWith("Admin")) {
                                // do nothing...

                            } else {
                                submit.setVisibility(View.GONE);
                                deleteBtn.setVisibility(View.GONE);
                                payment1.setEnabled(false);
                                payment2.setEnabled(false);
                                RemarkEditText.setEnabled(false);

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
    /**
     * Sends a DELETE for the row id shown in the id view, with the id in the URL and no body
     * parameters. If the reply parses as JSON, its message is toasted and the activity closes. On
     * a parse failure or network error the screen stays open.
     */
    private void DeleteMethod(){

        SharedPreferences preferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String Id = preferences.getString("Uid", null);
        final String row_id= id.getText().toString();
        StringRequest stringRequest = new StringRequest(Request.Method.DELETE, "https://payroll.example/api/Other_controller/other/"+row_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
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
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }
}
