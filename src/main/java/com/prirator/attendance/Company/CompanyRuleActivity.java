/*
 * Shows the company's grace-time, deduction and financial-year rules in three lists, and lets an
 * admin add grace-time and deduction rules. On each onStart it queues four GET requests through
 * the shared RequestHandler queue. Three of them fill a list from the reply's "data" array, and
 * one fetches the user's role and hides the add button unless the role starts with "Admin". The
 * add button opens a dialog that either reveals the late-time or deduction form or opens
 * AddFinancialYearActivity. Each form's save button posts the entered value with the active flag
 * and the stored "Uid"; radio groups write that flag into text views, which the posts read.
 */
package com.prirator.attendance.Company;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.prirator.attendance.R;
import com.prirator.attendance.RequestHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyRuleActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Each of these three lists is replaced by a new empty list when its load method runs. It is
     * handed to a new adapter only after the response is parsed, so the old adapter keeps showing
     * the previous rows until then.
     */
    private List<Deduction> Deductions;
    private List<Financial> Financials;
    private List<LateList> LateLists;
    Button button,lateTime_btn,deducation_btn;
    LinearLayout deducation_layer,Latetime_layer;
    EditText LateTimeEditText,DeducationEditText,roleforcheck;
    RadioButton active, in_active;
    RadioGroup radioGroup;

    RadioButton active1, in_active1;
    RadioGroup radioGroup1;
    /**
     * text and text1 carry the active flag ("0" for active, "1" for inactive) for the deduction
     * and late-time forms. The add methods read the flag from these views, not from the radio
     * groups.
     */
    TextView text,text1;

    private RecyclerView.Adapter adapter,adapter1,adapter3;
    private RecyclerView recyclerView,recycler,recyclerview3;

    /**
     * Receives each gross_time from the grace-time list, so its text can be copied into
     * preferences.
     */
    EditText late;

    // sharedpref
    SharedPreferences sharedpreferences;
    /**
     * Preference key in "mypref" under which loadRecyclerviewData stores the gross_time of the
     * last grace-time entry it reads.
     */
    public static final String Late_Time="LateKey";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_rule);


        recyclerView = findViewById(R.id.recyclerview);
        recycler = findViewById(R.id.recycler);
        deducation_layer = findViewById(R.id.deducation_layer);
        text =findViewById(R.id.text);
        radioGroup = findViewById(R.id.radioGroup);
        active =findViewById(R.id.active);
        in_active = findViewById(R.id.in_active);

        Latetime_layer = findViewById(R.id.Latetime_layer);
        radioGroup1 = findViewById(R.id.radioGroup1);
        active1 =findViewById(R.id.active1);
        in_active1 =findViewById(R.id.in_active1);
        text1=findViewById(R.id.text1);

        late= findViewById(R.id.late);
        button = findViewById(R.id.button);

        lateTime_btn = findViewById(R.id.lateTime_btn);
        deducation_btn = findViewById(R.id.deducation_btn);
        LateTimeEditText = findViewById(R.id.LateTimeEditText);
        DeducationEditText = findViewById(R.id.DeducationEditText);

        roleforcheck = findViewById(R.id.roleforcheck);
        recyclerview3 = findViewById(R.id.recyclerview3);

        setTitle("Company Rules");
        // Kept in a field for the write in loadRecyclerviewData; the other methods open the same
        // "mypref" file themselves to read "Uid".
        sharedpreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i)
            {

                // The checked id picks the flag: active writes "0" and inactive writes "1". The
                // listener runs only on a change, so until the user picks a button, text keeps
                // whatever the layout gave it.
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
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i)
            {

                // Same mapping for the late-time form, written to text1, which is where
                // AddLatetime reads it.
                switch (i){
                    case  R.id.active1:
                        text1.setText("0");
                        break;
                    case  R.id.in_active1:
                        text1.setText("1");
                        break;
                }
            }
        });


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offers the three rule kinds. The late-time and deduction choices only make their
                // form visible, and the form stays visible until its post gets a reply that parses
                // as JSON.
                AlertDialog.Builder builder= new AlertDialog.Builder(CompanyRuleActivity.this);
                builder.setNegativeButton("LateTime", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       Latetime_layer.setVisibility(View.VISIBLE);
                    }
                });
                builder.setPositiveButton("Deduction Time", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       deducation_layer.setVisibility(View.VISIBLE);
                    }
                });
                builder.setNeutralButton("Financial year", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Financial years are added on a separate screen. On return, onStart
                        // reloads all three lists, so a year stored by the server shows up here.
                        Intent intent = new Intent(CompanyRuleActivity.this, AddFinancialYearActivity.class);
                        startActivity(intent);
                    }
                });
                builder.show();
            }
        });

        // The activity handles both save buttons itself; onClick tells them apart.
        lateTime_btn.setOnClickListener(this);
        deducation_btn.setOnClickListener(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
          // Runs on every start, including the return from another screen, so the lists reflect
          // the server at that moment. The four requests are queued independently and each handles
          // its own reply, so none relies on another having finished.
          loadRecyclerviewData();
          loadRecyclerviewData1();
          loadRecyclerviewData2();

          LoadAddEmployee();
    }



    /**
     * Validates the form, then posts a new deduction rule. Example: with 2 typed and active chosen
     * (text "0"), the form body carries key set to the Uid value, deduction_hours=2 and
     * is_active=0. If the hours field or text is empty, nothing is sent and the error is shown on
     * that view.
     */
    private void AddDeduction()
    {
        final String d_hours = DeducationEditText.getText().toString();
        final String AC = text.getText().toString();

        SharedPreferences sp = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // Null when no "Uid" has been stored in "mypref".
        String tempId = sp.getString("Uid", null);


        if (d_hours.isEmpty()) {
            DeducationEditText.setError("Time is required");
            DeducationEditText.requestFocus();
            return;
        }
        if (AC.isEmpty()) {
            text.setError("Select the Active or In active");
            text.requestFocus();
            return;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://attendance.example/api/Deduction/deduction/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try {
                            // The reply only has to parse as a JSON object; its content is not
                            // read. If parsing fails, the exception is logged and the form stays
                            // open.
                            JSONObject obj = new JSONObject(response);

                            deducation_layer.setVisibility(View.GONE);



                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP errors leave the form open and show Volley's message in
                        // a toast.
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("key", tempId);
                params.put("deduction_hours",d_hours);
                params.put("is_active",AC);


                return params;
            }

        };

        // The deduction list is not reloaded here; a new entry appears after the next onStart.
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }
    /**
     * Same flow as AddDeduction for the grace-time rule: it posts grace_time to the Gracetime
     * endpoint and reads the flag from text1.
     */
    private void AddLatetime()
    {
        final String Latetime = LateTimeEditText.getText().toString();
        final String AC = text1.getText().toString();
        SharedPreferences sp = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String tempId = sp.getString("Uid", null);


        if (Latetime.isEmpty()) {
            LateTimeEditText.setError("Time is required");
            LateTimeEditText.requestFocus();
            return;
        }
        if (AC.isEmpty()) {
            text1.setError("Select the Active");
            text1.requestFocus();
            return;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://attendance.example/api/Gracetime/gracetime",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try {
                            JSONObject obj = new JSONObject(response);


                            Latetime_layer.setVisibility(View.GONE);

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

                params.put("key", tempId);
                params.put("grace_time",Latetime);
                params.put("is_active",AC);

                return params;
            }

        };

        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }



    /**
     * Fetches all grace-time rules and shows them in recyclerView. Each element of "data" must
     * have id, gross_time, status and is_active. A missing key throws JSONException, which stops
     * the loop and skips the adapter setup, so the view keeps its previous adapter.
     */
    private void loadRecyclerviewData() {

        SharedPreferences sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String tempId = sharedPreferences.getString("Uid", null);
        LateLists = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.GET,"https://attendance.example/api/Gracetime/gracetime",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONArray array = obj.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                //creating a json object of the current index
                                JSONObject o = array.getJSONObject(i);
                                Log.e("TAG", "onResponse: "+o.toString() );
                                LateList lateList = new LateList(o.getString("id"),o.getString("gross_time"),o.getString("status"),o.getString("is_active"));

                                LateLists.add(lateList);

                                // This runs for every entry, so after the loop the preference
                                // holds the last entry's gross_time. With entries "10" then "15",
                                // LateKey ends as "15". An empty array leaves both late and the
                                // preference untouched.
                                String grossTime = o.getString("gross_time");
                                late.setText(grossTime);
                                String lateTime = late.getText().toString();
                                SharedPreferences.Editor editor= sharedpreferences.edit();
                                editor.putString(Late_Time,lateTime);
                                // commit writes synchronously, once per entry, so each value is
                                // stored before the next entry is handled.
                                editor.commit();

                            }

                            // The layout manager and adapter are set again on each successful
                            // load, replacing the previous ones.
                            recyclerView.setHasFixedSize(true);
                            LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL,false);
                            recyclerView.setLayoutManager(llm);
                            adapter = new LateAdapter(LateLists);
                            recyclerView.setAdapter(adapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Errors are ignored: the view keeps the adapter it had, or stays empty on the
                    // first load.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }
    /**
     * Same pattern for deduction rules. It reads id, d_hours, status and is_active into Deduction
     * objects shown in recycler.
     */
    private void loadRecyclerviewData1() {

        SharedPreferences sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String tempId = sharedPreferences.getString("Uid", null);
        Deductions = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.GET,"https://attendance.example/api/Deduction/deduction",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONArray array = obj.getJSONArray("data");

                            for (int i = 0; i < array.length(); i++) {
                                //creating a json object of the current index
                                JSONObject o = array.getJSONObject(i);
                                Log.e("TAG", "onResponse: "+o.toString() );
                                Deduction deduction = new Deduction(o.getString("id"),o.getString("d_hours"),o.getString("status"),o.getString("is_active"));

                                Deductions.add(deduction);

                            }

                            recycler.setHasFixedSize(true);
                            LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL,false);
                            recycler.setLayoutManager(llm);
                            adapter1 = new DeductionAdapter(Deductions);
                            recycler.setAdapter(adapter1);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Same pattern for financial years. It reads id, from_date, to_date and status into Financial
     * objects shown in recyclerview3.
     */
    private void loadRecyclerviewData2() {

        SharedPreferences sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String tempId = sharedPreferences.getString("Uid", null);
        Financials = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.GET,"https://attendance.example/api/Financialyear_controller/financial",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONArray array = obj.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                //creating a json object of the current index
                                JSONObject o = array.getJSONObject(i);
                                Log.e("TAG", "onResponse: "+o.toString() );
                                Financial financial = new Financial(o.getString("id"),o.getString("from_date"),o.getString("to_date"),o.getString("status"));

                                Financials.add(financial);

                            }

                          recyclerview3.setHasFixedSize(true);
                            LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL,false);
                           recyclerview3.setLayoutManager(llm);
                            adapter3 = new FinancialAdapter(Financials);
                            recyclerview3.setAdapter(adapter3);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Looks up the signed-in user by the stored "Uid" and hides the add button for anyone who is
     * not an admin. The check is a case-sensitive prefix test on the trimmed role: "Admin" or
     * "Administrator" keeps the button, while "admin" or an empty role hides it. Until the reply
     * arrives, or if the request fails, the button stays visible.
     */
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

                            // The role is written into roleforcheck, and the check reads it back
                            // from that view.
                            roleforcheck.setText(role);
                            if (!roleforcheck.getText().toString().trim().startsWith("Admin")) {
                                button.setVisibility(View.GONE);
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
     * Matches the clicked view by identity against the two save buttons; any other view does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        if(v==lateTime_btn){
            AddLatetime();
        }
        if (v==deducation_btn){
            AddDeduction();
        }
    }
}
