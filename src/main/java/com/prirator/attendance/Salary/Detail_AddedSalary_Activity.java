/*
 * Shows one salary record passed in through the launching Intent, lets an admin edit its basic
 * salary, type, month and year, and lets them attach extra head values to it. onCreate copies the
 * record's id, employee id and year into TextViews. Those TextViews and several others act as
 * shared state: response callbacks write to them, and other callbacks and the two POST methods
 * read from them. Loading is a chain of Volley requests. The salary type list must arrive before
 * the stored salary value is fetched, because that value chooses a position in the type spinner.
 * Spinner selections start follow-up lookups that turn the chosen text back into a server id, and
 * the user's role from the server decides whether the editing controls stay visible.
 */
package com.prirator.attendance.Salary;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.prirator.attendance.R;
import com.prirator.attendance.RequestHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each loader queues its own request through the RequestHandler queue and updates views in its
 * callback. Responses can therefore arrive in any order, except where one callback starts the next
 * request.
 */
public class Detail_AddedSalary_Activity extends AppCompatActivity {
    private RecyclerView recyclerView;
    /**
     * Collects the salaryvalue rows that match this record; it is rebuilt empty on every
     * loadRecyclerviewSalaryvalue call.
     */
    private List<AddedSalaryList> addedSalaryLists;
    /**
     * Adapter for the head RecyclerView, replaced on every head response; the month spinner in
     * onCreate uses a local variable of the same name instead.
     */
    private RecyclerView.Adapter adapter1;
    /**
     * id and salary_id both hold the record id from the Intent. typeId holds the server id of the
     * selected salary type, and monthno holds the record date as year-month-01.
     */
    TextView id,typeId,emp_id,salary_id,emp_id_intent,id_intent,year,monthno;
    /**
     * roleforcheck holds the role text loaded from the server; both admin checks compare against
     * it.
     */
    EditText month,BasicsalaryEditText,total,EmployeeName,roleforcheck;
    Spinner spinner_monthyear,spinYear,Salary_type,HeadList;
    Button update_btn;
    /**
     * monthNumber holds the two-digit month for the month spinner's position, and Headid holds the
     * server id of the head chosen in HeadList.
     */
    TextView monthname,Headid,monthNumber;
    FloatingActionButton fab;
    /**
     * Rows for the head RecyclerView, rebuilt empty on every loadRecyclerviewSalaryhead call so
     * that a reload after adding a value does not duplicate entries.
     */
    private List<AddSalHeadList> addSalHeadLists;
    ImageView closeBtn,submitBtn;
    LinearLayout LinearNew;
    EditText valueEdittext;
    /**
     * Current year as four digits, set in onCreate from the device clock.
     */
    String ctyear;
    Date d;
    /**
     * Spinner items for salary type names and active head names; code here only appends to them,
     * and each is filled by a single request started from onCreate.
     */
    ArrayList<String> SalaryList;
    ArrayList<String>HeadnameList;
    /**
     * Binds the views, takes the record from the Intent and starts the head and role requests. It
     * then builds the fixed year and month spinners, starts the salary type and head list
     * requests, and wires every listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail__added_salary_);
        //initilaz
        id=(TextView)findViewById(R.id.id);
        emp_id=(TextView)findViewById(R.id.emp_id);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        typeId=(TextView)findViewById(R.id.typeId);
        monthname=(TextView)findViewById(R.id.monthname);
        update_btn=(Button) findViewById(R.id.update_btn);
        emp_id_intent=(TextView) findViewById(R.id.emp_id_intent);
        id_intent=(TextView) findViewById(R.id.id_intent);
        roleforcheck=(EditText)findViewById(R.id.roleforcheck);
        SalaryList = new ArrayList<>();
        HeadnameList = new ArrayList<>();
        BasicsalaryEditText=(EditText) findViewById(R.id.BasicsalaryEditText);
        total =(EditText) findViewById(R.id.total);
        spinner_monthyear=(Spinner) findViewById(R.id.spinner_monthyear);
        EmployeeName=(EditText) findViewById(R.id.EmployeeName);
        salary_id=(TextView) findViewById(R.id.salary_id);
        monthNumber=(TextView)findViewById(R.id.monthNumber);
        Salary_type=(Spinner)findViewById(R.id.Salary_type);
        monthno=(TextView)findViewById(R.id.monthno);
        HeadList=(Spinner)findViewById(R.id.HeadList);
        Headid=(TextView)findViewById(R.id.Headid);
        closeBtn=(ImageView)findViewById(R.id.closeBtn);
        submitBtn=(ImageView)findViewById(R.id.submitBtn);
        LinearNew=(LinearLayout)findViewById(R.id.LinearNew);
        fab=(FloatingActionButton)findViewById(R.id.fab);
        valueEdittext=(EditText)findViewById(R.id.ValueEdittext);
        year=(TextView)findViewById(R.id.year);

        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);


        Intent i = getIntent();
        Bundle b = i.getExtras();
        // The activity must be started with extras holding an AddedSalaryList under "addedsalary";
        // if the Bundle or the record is null, onCreate throws here or on the next lines.
        AddedSalaryList addedSalaryList=(AddedSalaryList)b.getSerializable("addedsalary");


        // These TextViews must be filled before the loaders below run, because
        // loadRecyclerviewSalaryhead reads emp_id, year and id synchronously to build its query
        // and its response key.
        id.setText(addedSalaryList.getId());
        emp_id.setText(addedSalaryList.getEmp_id());
        // salary_id gets the record id as well, and AddValue sends it as the salary_id parameter.
        salary_id.setText(addedSalaryList.getId());
        year.setText(addedSalaryList.getYear());

        // The head request's callback reads spinYear, monthNumber, BasicsalaryEditText and typeId,
        // so what it passes to the adapter depends on what those hold when its response arrives.
        loadRecyclerviewSalaryhead();
        LoadAddEmployee();

        setTitle("Salary Detail");



        @SuppressLint("SimpleDateFormat") SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
        ctyear= yearFormat.format(new Date());
        // A year's position is the year minus 2000, for example "2024" sits at 24;
        // loadRecyclerviewSalaryvalue relies on this when it selects the stored year, and Update
        // sends the selected item's text as the year.
        final String[] Year =new String[]{"2000","2001","2002","2003","2004","2005","2006","2007","2008","2009","2010","2011","2012",
                "2013","2014","2015","2016","2017","2018","2019","2020","2021","2022","2023","2024","2025","2026","2027","2028","2029","2030"};

        ArrayAdapter adapter=new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, Year);
        spinYear=(Spinner)findViewById(R.id.yearspin);
        spinYear.setAdapter(adapter);

        spinYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String getyear=adapterView.getItemAtPosition(i).toString();
                if (getyear.equals(ctyear)) {

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // A month's position is its number minus one; both the month listener and the stored-month
        // selection rely on this order.
        final String[] Month =new String[]{"January","February","March","April","May","June","July","August","September","October","November","December"};

        ArrayAdapter adapter1=new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item ,Month);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_monthyear.setAdapter(adapter1);

        // Posts the edited basic salary together with the current month, year and type id.
        update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Update();
            }
        });

        BasicsalaryEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This check runs on every text change, including when loadRecyclerviewSalaryvalue
                // fills the field. If that happens before the role response, roleforcheck is still
                // empty and the button is hidden. The check is exact equality, while
                // LoadAddEmployee tests startsWith, so a role that only begins with "Admin" keeps
                // the fab but loses the update button on any basic salary change.
                if (roleforcheck.getText().toString().equals("Admin")){
                    update_btn.setVisibility(View.VISIBLE);

                }else {
                    update_btn.setVisibility(View.GONE);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });

        // Turns a position into a two-digit month, for example position 2 gives "03". Update sends
        // monthNumber, and the head adapter receives it. At most one branch matches.
        spinner_monthyear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    monthNumber.setText("01");
                }
                if (i == 1) {
                    monthNumber.setText("02");
                }if (i == 2) {
                    monthNumber.setText("03");
                }if (i == 3) {
                    monthNumber.setText("04");
                }if (i == 4) {
                    monthNumber.setText("05");
                }if (i == 5) {
                    monthNumber.setText("06");
                }if (i == 6) {
                    monthNumber.setText("07");
                }if (i == 7) {
                    monthNumber.setText("08");
                }if (i == 8) {
                    monthNumber.setText("09");
                }if (i == 9) {
                    monthNumber.setText("10");
                }if (i == 10) {
                    monthNumber.setText("11");
                }if (i == 11) {
                    monthNumber.setText("12");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        loadRecyclerviewDataSalary_type();

        // Every selection, including one made from code in loadRecyclerviewSalaryvalue, fetches
        // the type list again to map the chosen text to its id in typeId.
        Salary_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                loadRecyclerviewDataSalaryID();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        loadRecyclerviewDataHead();
        // Every selection fetches the head list again to map the chosen name to its id in Headid,
        // which AddValue sends as addi_id.
        HeadList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                loadRecyclerviewDataHeadID();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Opens the add-head form and hides the fab; closeBtn and a successful AddValue reverse
        // this.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Add New Head", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();

                LinearNew.setVisibility(View.VISIBLE);
                fab.setVisibility(View.GONE);

            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinearNew.setVisibility(View.GONE);
                fab.setVisibility(View.VISIBLE);

            }
        });

        // Sends the head and value entered in the add-head form.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AddValue();
            }
        });





    }
    /**
     * Fetches the employee's salary data for the record's year and shows this record's head rows
     * in the RecyclerView.
     */
    private void loadRecyclerviewSalaryhead() {


        String userId = getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("Uid", null);
        String query= "";
        String empid = emp_id.getText().toString();
        // For example, emp_id "7" and year "2024" give "?emp_id=7&year=2024".
        query += "?emp_id=" + empid;

        String year1=year.getText().toString();
        query += "&year="+ year1;
        addSalHeadLists =new ArrayList<>();
        String idvalue = id.getText().toString();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://attendance.example/api/Salary/esalary" + query,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = null;
                            obj = new JSONObject(response);

                            // Head rows sit under a key built from the record id, for example id
                            // "15" reads data.salaryhead_15. If the key is missing, getJSONArray
                            // throws, the catch logs it, and the RecyclerView keeps whatever
                            // adapter it had.
                            JSONArray array = obj.getJSONObject("data").getJSONArray("salaryhead_"+idvalue);


                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);

                                Log.e("TAG", "onResponse: "+object.toString());
                                AddSalHeadList addSalHeadList = new AddSalHeadList(
                                        object.getString("id"),
                                        object.getString("emp_id"),
                                        object.getString("salary_id"),
                                        object.getString("head_id"),
                                        object.getString("h_value"),
                                        object.getString("head_name"),
                                        object.getString("ad"),
                                        object.getString("status")
                                );

                                String empId = object.getString("emp_id");
                                String salaryId = object.getString("salary_id");
                                // Keeps only the rows whose emp_id equals this employee's id;
                                // others are parsed and dropped.
                                if (empId.equals(emp_id.getText().toString())){
                                    addSalHeadLists.add(addSalHeadList);
                                }


                                //creating custom adapter object


                                String Year = spinYear.getSelectedItem().toString();

                                String MONTH = monthNumber.getText().toString();

                                String basic = BasicsalaryEditText.getText().toString();
                                String typeid = typeId.getText().toString();

                                // The adapter is rebuilt on each pass with the year, month, basic
                                // salary and type id as they stand when this response arrives.
                                // Other responses fill those views, so on first load they may
                                // still hold spinner defaults or empty text, while the reload
                                // after AddValue sees filled values. An empty array sets no
                                // adapter at all.
                                adapter1 = new AddSalHeadAdapter(addSalHeadLists,Year,MONTH,basic,typeid);

                                //adding the adapter to recyclerview
                                recyclerView.setAdapter(adapter1);



                            }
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

        //creating a request queue
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Fetches the same esalary data and, from its salaryvalue array, picks the row matching both
     * this employee and the record id, copying that row into the form and spinners.
     */
    private void loadRecyclerviewSalaryvalue() {


        String userId = getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("Uid", null);
        String query= "";
        String empid = emp_id.getText().toString();
        query += "?emp_id=" + empid;

        String year1=year.getText().toString();
        query += "&year="+ year1;
        addedSalaryLists =new ArrayList<>();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://attendance.example/api/Salary/esalary" + query,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = null;
                            obj = new JSONObject(response);

                            JSONArray array = obj.getJSONObject("data").getJSONArray("salaryvalue");


                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                Log.e("TAG", "onResponse: "+object.toString());

                                AddedSalaryList addedSalaryList = new AddedSalaryList(
                                        object.getString("id"),
                                        object.getString("emp_id"),
                                        object.getString("type_id"),
                                        object.getString("basic"),
                                        object.getString("total"),
                                        object.getString("month"),
                                        object.getString("year"),
                                        object.getString("first_name"),
                                        object.getString("last_name"),
                                        object.getString("salary_type")

                                );
                                String empId = object.getString("emp_id");
                                String salId = object.getString("id");
                                String Emp = emp_id.getText().toString();
                                String SALid = id.getText().toString();
                                String Headid = salary_id.getText().toString();


                                // Only a row matching both ids fills the form; if several match,
                                // each overwrites the last, so the final one wins.
                                if (empId.equals(Emp) && salId.equals(SALid)){
                                    String basic = object.getString("basic");
                                    String total1 = object.getString("total");
                                    String month = object.getString("month");
                                    String year = object.getString("year");
                                    String salary_type = object.getString("salary_type");
                                    String first_name = object.getString("first_name");
                                    String last_name = object.getString("last_name");
                                    String type = object.getString("type_id");

                                    EmployeeName.setText(first_name+" "+last_name);
                                    // For example, year "2024" and month "03" give "2024-03-01".
                                    monthno.setText(year+"-"+month+"-01");
                                    addedSalaryLists.add(addedSalaryList);
                                    // Setting the text fires the basic salary TextWatcher, which
                                    // shows or hides the update button from roleforcheck as it
                                    // stands at this moment.
                                    BasicsalaryEditText.setText(basic);
                                    total.setText(total1);

                                    // Any type other than exactly "Hourly" selects position 1. The
                                    // item at each position follows the order of the type list
                                    // loaded earlier, and the change fires the Salary_type
                                    // listener, which resolves typeId.
                                    if (salary_type.equals( "Hourly"))
                                    {
                                        Salary_type.setSelection(0); }
                                    else {
                                        Salary_type.setSelection(1); }
                                    // Months "01" to "12" map to positions 0 to 11, for example
                                    // "03" to 2, and the month listener then writes "03" back to
                                    // monthNumber. Any other text, such as "3", leaves the spinner
                                    // where it was.
                                    if (month.equals("01"))
                                    {
                                        spinner_monthyear.setSelection(0); }
                                    else if (month.equals("02")){
                                        spinner_monthyear.setSelection(1);
                                    }  else if (month.equals("03")){
                                        spinner_monthyear.setSelection(2);
                                    }  else if (month.equals("04")){
                                        spinner_monthyear.setSelection(3);
                                    }  else if (month.equals("05")){
                                        spinner_monthyear.setSelection(4);
                                    }  else if (month.equals("06")){
                                        spinner_monthyear.setSelection(5);
                                    }  else if (month.equals("07")){
                                        spinner_monthyear.setSelection(6);
                                    }  else if (month.equals("08")){
                                        spinner_monthyear.setSelection(7);
                                    }  else if (month.equals("09")){
                                        spinner_monthyear.setSelection(8);
                                    }  else if (month.equals("10")){
                                        spinner_monthyear.setSelection(9);
                                    }  else if (month.equals("11")){
                                        spinner_monthyear.setSelection(10);
                                    }  else if (month.equals("12")){
                                        spinner_monthyear.setSelection(11);
                                    }



                                    // A year maps to the position year minus 2000, for example
                                    // "2024" to 24. Years outside 2000 to 2030 leave the spinner
                                    // unchanged, and Update would then send its current item.
                                    if (year.equals("2000"))
                                    {
                                        spinYear.setSelection(0); }
                                    else if (year.equals("2001")){
                                        spinYear.setSelection(1);
                                    }  else if (year.equals("2002")){
                                        spinYear.setSelection(2);
                                    }  else if (year.equals("2003")){
                                        spinYear.setSelection(3);
                                    }  else if (year.equals("2004")){
                                        spinYear.setSelection(4);
                                    }  else if (year.equals("2005")){
                                        spinYear.setSelection(5);
                                    }  else if (year.equals("2006")){
                                        spinYear.setSelection(6);
                                    }  else if (year.equals("2007")){
                                        spinYear.setSelection(7);
                                    }  else if (year.equals("2008")){
                                        spinYear.setSelection(8);
                                    }  else if (year.equals("2009")){
                                        spinYear.setSelection(9);
                                    }  else if (year.equals("2010")){
                                        spinYear.setSelection(10);
                                    }  else if (year.equals("2011")){
                                        spinYear.setSelection(11);
                                    }  else if (year.equals("2012")){
                                        spinYear.setSelection(12);
                                    }  else if (year.equals("2013")){
                                        spinYear.setSelection(13);
                                    }  else if (year.equals("2014")){
                                        spinYear.setSelection(14);
                                    }  else if (year.equals("2015")){
                                        spinYear.setSelection(15);
                                    }  else if (year.equals("2016")){
                                        spinYear.setSelection(16);
                                    }else if (year.equals("2017")){
                                        spinYear.setSelection(17);
                                    }  else if (year.equals("2018")){
                                        spinYear.setSelection(18);
                                    }  else if (year.equals("2019")){
                                        spinYear.setSelection(19);
                                    }  else if (year.equals("2020")){
                                        spinYear.setSelection(20);
                                    }  else if (year.equals("2021")){
                                        spinYear.setSelection(21);
                                    }  else if (year.equals("2022")){
                                        spinYear.setSelection(22);
                                    }  else if (year.equals("2023")){
                                        spinYear.setSelection(23);
                                    }  else if (year.equals("2024")){
                                        spinYear.setSelection(24);
                                    }  else if (year.equals("2025")){
                                        spinYear.setSelection(25);
                                    }  else if (year.equals("2026")){
                                        spinYear.setSelection(26);
                                    }  else if (year.equals("2027")){
                                        spinYear.setSelection(27);
                                    }  else if (year.equals("2028")){
                                        spinYear.setSelection(28);
                                    } else if (year.equals("2029")){
                                        spinYear.setSelection(29);
                                    } else if (year.equals("2030")){
                                        spinYear.setSelection(30);
                                    } }

                            }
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

        //creating a request queue
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }


    /**
     * Loads every salary type name into Salary_type in response order behind a progress dialog,
     * then starts the salary value request, which needs these items to select the stored type.
     */
    private void loadRecyclerviewDataSalary_type() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Data...");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://attendance.example/api/Salary/getsalarytype",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response)
                    {
                        // Dismissed before parsing, so a parse failure below does not leave the
                        // dialog showing.
                        progressDialog.dismiss();

                        try {
                            JSONObject obj = null;
                            obj = new JSONObject(response);

                            JSONArray array = obj.getJSONArray("data");

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                String salary_type = object.getString("salary_type");

                                SalaryList.add(salary_type);

                            }

                            //creating custom adapter object

                            Salary_type.setAdapter(new ArrayAdapter(Detail_AddedSalary_Activity.this,
                                    android.R.layout.simple_spinner_dropdown_item, SalaryList));
                            // the salary selects its type once the spinner has its types
                            loadRecyclerviewSalaryvalue();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the salary value request is never started, so the form fields
                        // stay empty.
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

        //creating a request queue
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Runs on every type selection; it fetches the type list again and writes into typeId the id
     * of the entry whose salary_type equals the selected text.
     */
    private void loadRecyclerviewDataSalaryID() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Data...");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://attendance.example/api/Salary/getsalarytype",

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response)
                    {
                        progressDialog.dismiss();

                        try {
                            JSONObject obj = null;
                            obj = new JSONObject(response);

                            JSONArray array = obj.getJSONArray("data");

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                String selectedType = Salary_type.getSelectedItem().toString();

                                String getSalaryType = object.getString("salary_type");
                                // No match leaves typeId unchanged; if names repeat, the last
                                // matching row sets it.
                                if (selectedType.equals(getSalaryType)) {
                                    String StypeId = object.getString("id");

                                    typeId.setText(StypeId);

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

        //creating a request queue
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }
    /**
     * Fills HeadList with the names of heads whose status is "1", in response order.
     */
    private void loadRecyclerviewDataHead() {


        String userId = getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("Uid", null);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://attendance.example/api/Salary/getheadsalary",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = null;
                            obj = new JSONObject(response);

                            JSONArray array = obj.getJSONArray("data");


                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object2 = array.getJSONObject(i);

                                String tid = object2.getString("id");
                                String getStatus = object2.getString("status");

                                // only active heads are offered
                                if (getStatus.equals("1")){

                                    String head_name = object2.getString("head_name");

                                    HeadnameList.add(head_name);
                                }

                            }

                            // Spinner positions match only the active heads, so a position cannot
                            // be used as an index into the full response;
                            // loadRecyclerviewDataHeadID matches by name instead.
                            HeadList.setAdapter(new ArrayAdapter(Detail_AddedSalary_Activity.this,
                                    android.R.layout.simple_spinner_dropdown_item, HeadnameList));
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

        //creating a request queue
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }
    /**
     * Runs on every HeadList selection; it fetches the heads again and writes into Headid the id
     * of the head whose name equals the selected text.
     */
    private void loadRecyclerviewDataHeadID() {


        String userId = getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("Uid", null);

        StringRequest stringRequest2 = new StringRequest(Request.Method.GET, "https://attendance.example/api/Salary/getheadsalary",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);

                            JSONArray array = obj.getJSONArray("data");


                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object2 = array.getJSONObject(i);

                                String tid = object2.getString("id");
                                String head_name = object2.getString("head_name");

                                String selectedHead = HeadList.getSelectedItem().toString();



                                // Matching covers every head in the response, including inactive
                                // ones the spinner does not offer; if names repeat, the last
                                // matching row sets Headid.
                                if( head_name.equals(selectedHead))
                                {
                                    String head_id = object2.getString("id");

                                    Headid.setText(head_id);


                                }



                            }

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

        //creating a request queue
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest2);
    }



    /**
     * Posts a new head value for this employee and record, then closes the add-head form and
     * reloads the head list.
     */
    private void AddValue(){

        final String Emp =emp_id.getText().toString().trim();
        // Only Emp and value are checked below; Head and salary are sent as they stand, and Head
        // is empty text if no lookup has matched yet.
        String Head =Headid.getText().toString().trim();
        String value =valueEdittext.getText().toString().trim();
        String salary =salary_id.getText().toString().trim();


        final String userId = getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("Uid", null);
        //---validation
        if(Emp.isEmpty()){
            // emp_id is a TextView, which can still show an error mark and take focus.
            emp_id.setError("ID is required");
            emp_id.requestFocus();
            return;

        }

        if(value.isEmpty()){
            valueEdittext.setError("Value is required");
            valueEdittext.requestFocus();
            return;
        }


        // The employee id goes into the URL path and also into the form parameters.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://attendance.example/api/Salary/addi/"+Emp,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response)
                    {

                        try {
                            JSONObject obj = null;
                            obj = new JSONObject(response);
                            Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_LONG).show();

                            // Restores the same view state that closeBtn does.
                            LinearNew.setVisibility(View.GONE);
                            fab.setVisibility(View.VISIBLE);


                            // Reloading resets addSalHeadLists, so the new value appears without
                            // duplicating existing rows.
                            loadRecyclerviewSalaryhead();





                        } catch (JSONException e) {
                            e.printStackTrace();

                        }




                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //showing error message
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                })

        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // "new" is always "add", addi_id comes from the head lookup, and salary_id is the
                // record id.
                Map<String, String> params = new HashMap<String, String>();
                params.put("new","add");
                params.put("emp_id",Emp);
                params.put("addi_id",Head);
                params.put("value",value);
                params.put("salary_id",salary);
                return params;
            }

        };

        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);




    }

    /**
     * Posts the record's basic salary to AddSalary with the chosen type id, month and year,
     * identified by the record id sent as sid.
     */
    private void Update(){

        final String Emp =emp_id.getText().toString().trim();
        final String typeid =typeId.getText().toString().trim();
        final String sid = id.getText().toString().trim();
        final String basic =BasicsalaryEditText.getText().toString().trim();
        // Month and year follow the spinners, for example April 2024 sends month "04" and year
        // "2024".
        String month1 =monthNumber.getText().toString().trim();
        String year1 =spinYear.getSelectedItem().toString();



        // userId is sent as "key"; it is null if "mypref" has no Uid stored.
        final String userId = getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("Uid", null);
        //---validation
        if(Emp.isEmpty()){
            emp_id.setError("ID is required");
            emp_id.requestFocus();
            return;

        }

        if(basic.isEmpty()){
            BasicsalaryEditText.setError("Value is required");
            BasicsalaryEditText.requestFocus();
            return;
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://attendance.example/api/Salary/AddSalary",

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response)
                    {

                        try {
                            JSONObject obj = null;
                            obj = new JSONObject(response);
                            Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_LONG).show();
                            update_btn.setBackgroundColor(Color.parseColor("#6A5ACD"));


                        } catch (JSONException e) {
                            e.printStackTrace();

                        }




                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //showing error message
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                })

        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // typeid comes from the type lookup and is empty text if no lookup has matched.
                params.put("key",userId);
                params.put("sid",sid);
                params.put("emp_id",Emp);
                params.put("typeid",typeid);
                params.put("basic",basic);
                params.put("month",month1);
                params.put("year",year1);


                return params;
            }

        };

        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);




    }

    /**
     * recreate() discards this instance and runs onCreate again, so returning to the screen
     * reloads all data into fresh lists and views.
     */
    @Override
    protected void onRestart() {
        this.recreate();
        super.onRestart();
    }

    /**
     * Loads the logged-in user by the stored Uid and writes their role into roleforcheck. Roles
     * not starting with "Admin" lose the fab, the update button and basic salary editing.
     */
    private void LoadAddEmployee() {
        String userId = getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("Uid", null);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://attendance.example/api/authentication/user/"+userId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response)
                    {
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONObject jaddr_eds = obj.getJSONObject("users");
                            final String rolename = jaddr_eds.getString("role").toString();
                            // Written to the view so the basic salary TextWatcher can read it on
                            // later text changes.
                            roleforcheck.setText(rolename);


                            // non-admins can only view the salary
                            if (roleforcheck.getText().toString().trim().startsWith("Admin")) {


                            } else {
                                // Admins get no change here. Within this class, only the basic
                                // salary watcher makes the update button visible, so for an admin
                                // it appears once that text changes after roleforcheck holds the
                                // role.
                                fab.setVisibility(View.GONE);
                                update_btn.setVisibility(View.GONE);
                                BasicsalaryEditText.setEnabled(false);
                            }



                        } catch (JSONException e) {
                            e.printStackTrace();
                        }



                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //showing error message
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();

                    }
                })

        {
        };

        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }


}
