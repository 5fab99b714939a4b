/*
 * Shows one salary head value with its month/year and basic amount, and lets an admin post a new
 * value. onCreate reads an AddSalHeadList under "HeadSal", plus "month", "year" and "basic"
 * strings, from the intent extras. It fills the views, wires the update button and then asks the
 * server for the current user's role. A role that does not start with "Admin" hides the button and
 * locks the field. UpdateValue posts the edited value with the head's ids to Salary/addi and
 * closes the screen when the server replies with a message.
 */
package com.prirator.attendance.Salary;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

/** One head value of a salary (a row of Detail_AddedSalary_Activity): an admin changes it through Salary/addi. */
public class HeadEditSalActivity extends AppCompatActivity {
    TextView head_name,ad,monthyear,basic;
    EditText valueEdittext;
    Button update_btn;
    /**
     * The record being shown; its ids are sent back unchanged, and only the value comes from the
     * user.
     */
    AddSalHeadList headSal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_edit_sal);
        head_name=(TextView)findViewById(R.id.head_name);
        ad=(TextView)findViewById(R.id.ad);
        monthyear=(TextView)findViewById(R.id.monthyear);
        basic=(TextView)findViewById(R.id.basic);
        valueEdittext=(EditText)findViewById(R.id.ValueEdittext);
        update_btn=(Button)findViewById(R.id.update_btn);

        // getExtras returns null when the intent has no extras, and the next line needs them
        // present.
        Bundle b = getIntent().getExtras();
        // The cast needs the sender to have put an AddSalHeadList under "HeadSal".
        headSal=(AddSalHeadList)b.getSerializable("HeadSal");
        setTitle("Salary Head");
        head_name.setText(headSal.getHead_name());
        ad.setText(headSal.getAd());
        // Month and year arrive as separate string extras and are shown joined as month/year.
        monthyear.setText(b.getString("month")+"/"+b.getString("year"));
        basic.setText("Basic: "+b.getString("basic"));
        valueEdittext.setText(headSal.getH_value());

        update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateValue();
            }
        });
        // The role is fetched after the views are filled, so the value shows at once and the
        // controls change only when the answer comes back.
        LoadAddEmployee();
    }

    private void UpdateValue(){
        final String value =valueEdittext.getText().toString().trim();
        //---validation
        if(value.isEmpty()){
            valueEdittext.setError("Value is required");
            valueEdittext.requestFocus();
            return;
        }

        // The head's employee id goes both into the URL path and into the emp_id parameter.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://attendance.example/api/Salary/addi/"+headSal.getEmpid(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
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
                        // Through RequestHandler, a server error answer surfaces here as its
                        // "message" text, or as the raw body.
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The fixed "new" value and the head's ids identify the row; only "value" comes
                // from the form.
                params.put("new","update");
                params.put("id",headSal.getId());
                params.put("emp_id",headSal.getEmpid());
                params.put("addi_id",headSal.getHead_id());
                params.put("value",value);
                params.put("salary_id",headSal.getSalary_id());
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    private void LoadAddEmployee() {
        String userId = getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("Uid", null);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://attendance.example/api/authentication/user/"+userId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The role is read from users.role; trimming first lets a value with
                            // leading spaces still match the "Admin" prefix, and the match is
                            // case-sensitive.
                            String rolename = new JSONObject(response).getJSONObject("users").getString("role");
                            // non-admins can only view the value
                            if (!rolename.trim().startsWith("Admin")) {
                                update_btn.setVisibility(View.GONE);
                                valueEdittext.setEnabled(false);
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
                });
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }
}
