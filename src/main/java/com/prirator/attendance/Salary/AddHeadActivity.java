/*
 * Lets the user create a salary head and lists the heads already stored on the server. onCreate
 * wires the views and fills the type spinner, whose first entry is a placeholder. It also copies
 * the Active/Inactive radio choice into the TextView text as "1" or "0". The submit button calls
 * AddHEAD, which checks the three inputs and POSTs them. A parsed reply triggers
 * loadRecyclerviewData, the same GET that ends onCreate, so the list refreshes after each add.
 * Both requests read the user id from the "mypref" preferences under "Uid".
 */
package com.prirator.attendance.Salary;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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

public class AddHeadActivity extends AppCompatActivity {
   RadioGroup radioGroup;
    RadioButton radioButton,active,in_active;
    Spinner Title;
    EditText headname;
    Button submit_btn;
    /**
     * text holds the status value "1" or "0" that is sent as the status field; active_text only
     * decides which radio starts checked.
     */
    TextView text,active_text;

    /**
     * Rebuilt on every load and handed to a new HeadAdapter once the response parses.
     */
    private List<Salary_Head> salary_Heads;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_head);
        Title = findViewById(R.id.Title);
        headname = findViewById(R.id.headname);
        radioGroup = findViewById(R.id.radioGroup);
        active = findViewById(R.id.active);
        in_active = findViewById(R.id.in_active);
        text = findViewById(R.id.text);
        active_text = findViewById(R.id.active_text);
        submit_btn = findViewById(R.id.submit_btn);
        recyclerView = findViewById(R.id.recyclerview);

        setTitle("Add Head");
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Index 0 is a placeholder that AddHEAD rejects; the text of index 1 or 2 is sent as the
        // ad field exactly as shown.
        String[] headlist={"---Select Type---","Addition","Deduction"};
        ArrayAdapter<String> arrayAdapter=new ArrayAdapter<String>(AddHeadActivity.this, android.R.layout.simple_spinner_dropdown_item,headlist);
        Title.setAdapter(arrayAdapter);

        Title.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selection is only shown in a toast here; AddHEAD reads the spinner again at
                // submit time.
                String type = Title.getItemAtPosition(Title.getSelectedItemPosition()).toString();
                Toast.makeText(getApplicationContext(),type,Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Starting radio state comes from active_text: "1" checks Active, "0" checks Inactive, and
        // any other value leaves both radios unchecked and text as the layout set it.
        String checkactive = active_text.getText().toString();
        if (checkactive.equals("1")){
            active.setChecked(true);

            text.setText("1");

        }else if (checkactive.equals("0")){
            in_active.setChecked(true);

            text.setText("0");
        }
        // Each change of the checked radio rewrites text, so the status sent is the latest choice;
        // checked ids other than the two radios change nothing.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i){
                    case R.id.active :
                        text.setText("1");
                        break;
                    case R.id.in_active:
                        text.setText("0");
                        break;
                }
            }
        });



        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddHEAD();
            }
        });

        loadRecyclerviewData();
    }

    /**
     * Checks the head name, then the status, then the type, and stops at the first failure with a
     * field error or a toast; the POST is queued only when all three pass. Example: name "HRA",
     * Active checked and Addition chosen send head_name=HRA, status=1, ad=Addition.
     */
    private void AddHEAD() {

        SharedPreferences sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // Null when no id is stored under "Uid"; it is sent as emid as read.
        final String tempId = sharedPreferences.getString("Uid", null);

        final String head_name = headname.getText().toString().trim();
        final String Active = text.getText().toString();
        final String add = Title.getSelectedItem().toString();
        if (head_name.isEmpty()){
            headname.setError("Head is required");
            headname.requestFocus();
            return;
        }
        if (Active.isEmpty()){
            text.setError("Select active Or Inactive");
            text.requestFocus();
            return;
        }
        // Position 0 is the placeholder, so a name and a status alone are not enough to submit.
        if (Title.getSelectedItemPosition() == 0){
            Toast.makeText(getApplicationContext(), "Select a type", Toast.LENGTH_SHORT).show();
            return;
        }
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://school-portal.example/api/Salary/AddHeadSalary/",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // On a parsed reply the button color changes, the server's message
                                // field is shown, and the list reloads so the new head appears; a
                                // reply that is not a JSON object with message only prints the
                                // stack trace.
                                submit_btn.setBackgroundColor(Color.parseColor("#6A5ACD"));
                                Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                                loadRecyclerviewData();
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
                    params.put("emid", tempId);
                    params.put("head_name", head_name);
                    params.put("ad", add);
                    params.put("status", Active);
                    return params;
                }
            };
            // The reply arrives later on the shared RequestHandler queue, so AddHEAD returns
            // before the head is saved.
            RequestHandler.getInstance(this).addToRequestQueue(stringRequest);

    }

    /**
     * GETs all heads and turns each element of the data array into a Salary_Head from its id,
     * head_name, ad and status, then replaces the adapter with one over the new list.
     */
    private void loadRecyclerviewData() {
        SharedPreferences sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        final String Uid = sharedPreferences.getString("Uid", null);
        // A new list on each call, so repeated loads never add rows to the list the current
        // adapter already shows.
        salary_Heads = new ArrayList<>();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://school-portal.example/api/Salary/getheadsalary",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject object = jsonArray.getJSONObject(i);
                                Log.e("TAG", "onResponse: "+object.toString() );
                                Salary_Head salary_head = new Salary_Head(
                                        object.getString("id"),
                                        object.getString("head_name"),
                                        object.getString("ad"),
                                        object.getString("status")

                                );
                                salary_Heads.add(salary_head);
                            }
                            // The adapter is replaced only after the whole array parses; a JSON
                            // error, or a network error whose listener does nothing, leaves the
                            // previous rows on screen.
                            adapter = new HeadAdapter(salary_Heads);
                            recyclerView.setAdapter(adapter);

                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);

    }
}
