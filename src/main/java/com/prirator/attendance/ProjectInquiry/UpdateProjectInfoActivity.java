/*
 * Shows one saved project inquiry, read from the launching intent's "ProjectDetail" extra, in a
 * form that can be switched into edit mode. From there the record is sent back to the server as a
 * form-encoded PUT or removed with a DELETE. onCreate copies the record into the views, keeps its
 * original choices in the sel* fields and starts six Volley GET loaders. Each loader rebuilds a
 * spinner from its response and preselects the kept value by indexOf. Several loaders run in
 * chains: a first request resolves a type id into a TextView (SelectTypeID, SelectTypeIDInt,
 * SelectTypeIDFile, ClientSelectId), and a second request reads that TextView to filter names, so
 * the id must be written before the follow-up call is made. Fees is kept at area times rate by
 * delayed text watchers, and the submit path turns the rate or lumpsum inputs into the rt and rt_1
 * values.
 */
package com.prirator.attendance.ProjectInquiry;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick handles every clickable control by comparing the clicked view against each field by
 * reference, so the fields must be bound before the listeners are attached. Most working state
 * lives in widgets rather than in fields: TextViews carry server ids between requests, and the
 * submit path reads its values straight from the views.
 */
public class UpdateProjectInfoActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * edit_btn, closeBtn, deleteBtn and addIcon drive edit mode and deletion in onClick; the four
     * calendar icons each open a date picker for one date input.
     */
    ImageView ImageCalendar, ImageCalendarstart,ImageCalendarfromdate,ImageCalendartodate, edit_btn, addIcon, closeBtn, deleteBtn;
    EditText dateInput,rate, from_date,to_date, Projectname, ProjectArea, Fees, refname, fileLocation, InquiryNo,Remark, ProjectArea2, rate2, lumpsum,lumpsum2,startdateInput;
    Spinner StatusList, RateList, RateList2,spinnerProjectType, spinnerRefType,spinnerRefTypeInt,TypeListClient,spinnerFilelocationType;
    /**
     * SearchableSpinner widgets are used here only through setAdapter, setSelection,
     * getSelectedItem and item listeners, the same way as the plain Spinner fields.
     */
    SearchableSpinner ClientListName,ArchList;
    SearchableSpinner spinnerRefName, handleNameInt,spinnerRefNameInt,spinnerFilelocationName;
    Button submit;
    /**
     * Parsed type rows. Each loader assigns a fresh list before it sends its request, and only
     * some of them add rows in the response. typeLists is replaced by both
     * loadRecyclerviewRefTypeInt and loadRecyclerviewRefTypeAll.
     */
    private List<TypeList> typeLists, typeListsExt, typeListsInt,typeListsClient,typeListsTypeid,typeListsFile;
    /**
     * Parsed client rows. clientListsType is assigned by three loaders (external names, internal
     * names and architects), so it holds whatever the loader that ran last put there.
     */
    private List<ClientList> clientListsZ, clientListsType, clientListsTNAme, clientListsId,clientListsFileLocation;
    private List<ProjectTypeList> projectTypeLists;
    /**
     * Several of these TextViews carry data rather than labels: ratestatus and ratestatus_1 hold
     * the stored rate types, status the stored status, SelectTypeID, SelectTypeIDInt,
     * SelectTypeIDFile and ClientSelectId the type ids resolved by lookups, Client_Id the
     * client_id that is submitted, and handletext the stored handler name.
     */
    TextView id, ArchName,TYPEname,ClientText,rateTextAmount,rateTextAmount1,SelectTypeIDFile,SelectTypeIDInt, status, SelectTypeIDClient, ratestatus, ratestatus_1, SelectTypeID, TextInt, Client_Id,handletext, ClientIdPer, TextTypename, Test, s_ID, ClientSelectId, InternalRef, posText, projecttypetext, rateText,rateText1, ExternalRef;
    /**
     * String lists that back the spinner adapters. Typelists, TypelistsInt, TypelistsClientList,
     * TypelistsFile, NameListsInt and ArchLists are created once in onCreate and only appended to,
     * so each run of their loader adds to what earlier runs left. NameLists, ClientName,
     * ProjectTypelists and NameListsFile are recreated at the start of their loaders.
     */
    ArrayList<String> ArchLists,Typelists, NameLists, TypeName, ClientName, NameListsInt, ProjectTypelists, TypelistsInt,TypelistsClientList,TypelistsFile,NameListsFile;
    /**
     * Sections whose visibility follows the status spinner (LinearStart, remarkField,
     * LinearHandle, LinearDate) or the rate spinner and second-area logic (LinearRate,
     * LinearRate2).
     */
    LinearLayout LinearHandle,LinearDate,LinearStart,remarkField, LinearRate, LinearRate2, LinearType, LinearClient;
    TextInputLayout ProjectAreaTextfield2, ratetextfield2, ratetextfield;
    /**
     * Amounts sent as rt and rt_1. As float fields they start at 0.0 and keep their last value
     * between submits. UpdateProjectInquiry only overwrites them when a positive amount is
     * entered, so a form with no amounts sends "0.0".
     */
    float RateLumpsum,Rate1Lumpsum1;
    TextView TextClientName;
    /**
     * The sel* strings are the record's original values, copied once in onCreate and never
     * reassigned. Loaders look each one up with indexOf in their rebuilt list to preselect it, so
     * every reload reselects the stored value and not the user's current choice. Clientypeid and
     * idIntType instead hold ids written by loadRecyclerviewCType and loadRecyclerviewRefTypeInt.
     */
    String Clientypeid,SID,idIntType,selspinExtType,selspinNameExt,selspinIntType,selspinNameInt,selClientType,selClientName,selFileType,selFileName,selArchitect,selProjectType;
    Spinner ArchListsspinner;
    String Idtype;

    /**
     * Binds the views, fills them from the record, installs listeners and adapters, then starts
     * the lookup requests. The status and rate spinners are filled synchronously here. Every
     * server-backed spinner stays without server data until its response arrives, which happens
     * only after onCreate returns because Volley posts responses to the main thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_project_info);

        StatusList = (Spinner) findViewById(R.id.StatusList);
        ClientListName = (SearchableSpinner) findViewById(R.id.ClientListName);
        RateList = (Spinner) findViewById(R.id.RateList);
        RateList2 = (Spinner) findViewById(R.id.RateList2);
        ImageCalendar = (ImageView) findViewById(R.id.ImageCalendar);
        ratetextfield = (TextInputLayout) findViewById(R.id.ratetextfield);
        dateInput = (EditText) findViewById(R.id.dateInput);
        rate = (EditText) findViewById(R.id.rate);
        ProjectArea = (EditText) findViewById(R.id.ProjectArea);
        Fees = (EditText) findViewById(R.id.Fees);
        Projectname = (EditText) findViewById(R.id.Projectname);
        refname = (EditText) findViewById(R.id.refname);
        fileLocation = (EditText) findViewById(R.id.fileLocation);
        submit = (Button) findViewById(R.id.submit);
        id = (TextView) findViewById(R.id.id);
        TYPEname = (TextView) findViewById(R.id.TYPEname);
        edit_btn = (ImageView) findViewById(R.id.edit_btn);
        closeBtn = (ImageView) findViewById(R.id.closeBtn);
        deleteBtn = (ImageView) findViewById(R.id.deleteBtn);
        ratestatus = (TextView) findViewById(R.id.ratestatus);
        status = (TextView) findViewById(R.id.status);
        SelectTypeIDInt = (TextView) findViewById(R.id.SelectTypeIDInt);
        SelectTypeIDClient = (TextView) findViewById(R.id.SelectTypeIDClient);
        SelectTypeIDFile  = (TextView) findViewById(R.id.SelectTypeIDFile);
        SelectTypeID = (TextView) findViewById(R.id.SelectTypeID);
        TextInt = (TextView) findViewById(R.id.TextInt);
        Client_Id = (TextView) findViewById(R.id.Client_Id);
        InquiryNo = (EditText) findViewById(R.id.InquiryNo);
        handletext = (TextView) findViewById(R.id.handletext);
        ratestatus_1 = (TextView) findViewById(R.id.ratestatus_1);
        Test = (TextView) findViewById(R.id.Test);
        Remark = (EditText) findViewById(R.id.Remark);
        s_ID = (TextView) findViewById(R.id.s_ID);
        ProjectAreaTextfield2 = (TextInputLayout) findViewById(R.id.ProjectAreaTextfield2);
        addIcon = (ImageView) findViewById(R.id.addIcon);
        ratetextfield2 = (TextInputLayout) findViewById(R.id.ratetextfield2);
        LinearRate = (LinearLayout) findViewById(R.id.LinearRate);
        rate2 = (EditText) findViewById(R.id.rate2);
        ProjectArea2 = (EditText) findViewById(R.id.ProjectArea2);
        ClientSelectId = (TextView) findViewById(R.id.ClientSelectId);
        LinearRate2 = (LinearLayout) findViewById(R.id.LinearRate2);
        spinnerProjectType = (Spinner) findViewById(R.id.spinnerProjectType);
        ClientIdPer = (TextView) findViewById(R.id.ClientIdPer);
        projecttypetext = (TextView) findViewById(R.id.projecttypetext);
        ArchName = (TextView) findViewById(R.id.ArchName);
        spinnerRefName = (SearchableSpinner) findViewById(R.id.spinnerRefName);
        spinnerRefNameInt = (SearchableSpinner) findViewById(R.id.spinnerRefNameInt);
        spinnerRefType = findViewById(R.id.spinnerRefType);
        spinnerRefTypeInt = findViewById(R.id.spinnerRefTypeInt);
        handleNameInt = (SearchableSpinner) findViewById(R.id.handleNameInt);
        spinnerFilelocationName = (SearchableSpinner) findViewById(R.id.spinnerFilelocationName);
        spinnerFilelocationType = (Spinner) findViewById(R.id.spinnerFilelocationType);
        TextInt = (TextView) findViewById(R.id.TextInt);
        ArchList = (SearchableSpinner) findViewById(R.id.ArchList);
        TypeListClient = (Spinner) findViewById(R.id.TypeListClient);
        LinearDate = (LinearLayout) findViewById(R.id.LinearDate);
        LinearHandle = (LinearLayout) findViewById(R.id.LinearHandle);
        LinearStart = (LinearLayout) findViewById(R.id.LinearStart);
        remarkField = (LinearLayout) findViewById(R.id.remarkField);
        ImageCalendarstart = (ImageView) findViewById(R.id.ImageCalendarstart);
        ImageCalendarfromdate = (ImageView) findViewById(R.id.ImageCalendarfromdate);
        ImageCalendartodate = (ImageView) findViewById(R.id.ImageCalendartodate);
        remarkField = (LinearLayout) findViewById(R.id.remarkField);
        LinearStart = (LinearLayout) findViewById(R.id.LinearStart);
        startdateInput = (EditText) findViewById(R.id.startdateInput);
        ImageCalendarstart  = (ImageView) findViewById(R.id.ImageCalendarstart);
        LinearHandle = (LinearLayout) findViewById(R.id.LinearHandle);
        LinearDate = (LinearLayout) findViewById(R.id.LinearDate);
        from_date = (EditText) findViewById(R.id.from_date);
        to_date = (EditText) findViewById(R.id.to_date);
        lumpsum = (EditText) findViewById(R.id.lumpsum);
        lumpsum2 = (EditText) findViewById(R.id.lumpsum2);
        posText = (TextView) findViewById(R.id.posText);
        rateText = (TextView) findViewById(R.id.rateText);
        rateText1 = (TextView) findViewById(R.id.rateText1);
        rateTextAmount = (TextView) findViewById(R.id.rateTextAmount);
        rateTextAmount1 = (TextView) findViewById(R.id.rateTextAmount1);



        // These lists must exist before the loaders run, because several loaders append to them
        // without creating them first.
        TypeName= new ArrayList<>();
        Typelists = new ArrayList<>();
        TypelistsFile = new ArrayList<>();
        TypelistsInt = new ArrayList<>();
        TypelistsClientList = new ArrayList<>();
        NameLists = new ArrayList<>();
        NameListsInt = new ArrayList<>();
        ArchLists = new ArrayList<>();
        ProjectTypelists = new ArrayList<>();

        setTitle("Project Details");

        // The launching intent must carry a ProjectList under "ProjectDetail". Without extras,
        // bundle is null and the next call throws a NullPointerException; the cast fails if the
        // stored object has another type.
        Bundle bundle = getIntent().getExtras();
        ProjectList ProjectList = (com.prirator.attendance.ProjectInquiry.ProjectList) bundle.getSerializable("ProjectDetail");
        // The record's values go straight into views, and later code, including the submit path,
        // reads them back from the views rather than from ProjectList.
        id.setText(ProjectList.getProject_id());
        dateInput.setText(ProjectList.getProject_date());
        Projectname.setText(ProjectList.getProject_name());
        InquiryNo.setText(ProjectList.getProject_eq_no());
        refname.setText(ProjectList.getRef_name());
        fileLocation.setText(ProjectList.getFile_location());
        ProjectArea.setText(ProjectList.getProject_area());
        ProjectArea2.setText(ProjectList.getProject_area_1());
        Fees.setText(ProjectList.getFees());
        // rateText and rateTextAmount display the raw rate type and amount. ratestatus and
        // ratestatus_1 keep the same type strings so the rate spinners can be preselected from
        // them further down.
        rateText.setText(ProjectList.getRate());
        rateText1.setText(ProjectList.getRate_1());
        rateTextAmount.setText(ProjectList.getAmt_rate());
        rateTextAmount1.setText(ProjectList.getAmt_rate_1());
        ratestatus.setText(ProjectList.getRate());
        ratestatus_1.setText(ProjectList.getRate_1());
        status.setText(ProjectList.getStatus());
        ClientIdPer.setText(ProjectList.getClient_id());
        projecttypetext.setText(ProjectList.getProject_type());
        ArchName.setText(ProjectList.getArch_name());
        startdateInput.setText(ProjectList.getStart_date());
        from_date.setText(ProjectList.getFrom_date());
        to_date.setText(ProjectList.getTo_date());


        // Captured before any loader runs so each loader can reselect its value once the list
        // arrives. selFileName reuses the file_location value, which is also the text shown in
        // fileLocation.
        selspinExtType = ProjectList.getExternal_ref_type();
        selspinNameExt = ProjectList.getExternal_ref();
        selspinIntType = ProjectList.getInternal_ref_type();
        selspinNameInt = ProjectList.getInternal_ref();
        selClientType = ProjectList.getType_name();
        selClientName = ProjectList.getClient_name();
        selFileType = ProjectList.getFile_loc_type();
        selFileName = ProjectList.getFile_location();
        selArchitect = ProjectList.getArch_name();
        selProjectType = ProjectList.getProject_type();





        // The first amount goes into exactly one of two inputs, chosen by the stored type: "rate"
        // fills rate, "Lumpsum" fills lumpsum, and any other value fills neither. For example,
        // type "Lumpsum" with amount "50000" leaves rate empty and shows 50000 in lumpsum. The
        // rate watcher is attached later, so filling rate here does not recompute Fees and the
        // stored fee stays.
        String RateStatus = ProjectList.getRate();
        if (RateStatus.equals("rate")) {
            rate.setText(ProjectList.getAmt_rate());
        } else if (RateStatus.equals("Lumpsum")) {
            lumpsum.setText(ProjectList.getAmt_rate());
        }

        // The second slot uses its own tokens, "rate_1" and "lumpsum_1", and these are also the
        // values UpdateProjectInquiry sends back as rate_1.
        String Ratestatus1 = ProjectList.getRate_1();
        if (Ratestatus1.equals("rate_1")) {
            rate2.setText(ProjectList.getAmt_rate_1());
        } else if (Ratestatus1.equals("lumpsum_1")) {
            lumpsum2.setText(ProjectList.getAmt_rate_1());
        }

        // A non-empty second area marks a two-rate project and shows both rate rows and the second
        // input fields. In the empty case LinearRate, the first rate row, is hidden as well, while
        // LinearRate2 keeps its layout visibility. If the RateList listener later receives
        // position 0, it shows LinearRate again.
        if (ProjectArea2.getText().length() > 0) {
            LinearRate.setVisibility(View.VISIBLE);
            LinearRate2.setVisibility(View.VISIBLE);
            ProjectAreaTextfield2.setVisibility(View.VISIBLE);
            ratetextfield2.setVisibility(View.VISIBLE);
        } else {
            LinearRate.setVisibility(View.GONE);
            ProjectAreaTextfield2.setVisibility(View.GONE);
            ratetextfield2.setVisibility(View.GONE);
        }
        // An empty start date becomes today's date in yyyy-MM-dd, the same pattern the date
        // pickers write, so a submit always carries a start date. from_date gets the same default
        // below; to_date does not.
        if(startdateInput.getText().toString().isEmpty()){
            // set current date into text view
            String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            startdateInput.setText(currentDate);
        }
        if(from_date.getText().toString().isEmpty()){
            // set current date into text view
            String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            from_date.setText(currentDate);
        }

        // Picking an external reference type resolves its id and then reloads the matching names.
        // Selections set by loadRecyclerviewRefTypeAll reach this listener too, and that is how
        // the external name list is first filled.
        spinnerRefType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                loadRecyclerviewRefTypeSelectId();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        // Internal type changes trigger nothing. The internal name and handler lists are loaded
        // once through loadRecyclerviewRefTypeInt, whose list only holds the type named by
        // TextInt.
        spinnerRefTypeInt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        // An external name choice needs no follow-up, because the selection is read directly at
        // submit time.
        spinnerRefName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });


        // A client type change resolves the type id into ClientSelectId and rebuilds the client
        // name list from it. That rebuild selects a name, which in turn fires the ClientListName
        // listener to refresh Client_Id.
        TypeListClient.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                loadRecyclerviewCType();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        // A file location type change resolves that type's id into SelectTypeIDFile and reloads
        // the file location names under it.
        spinnerFilelocationType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                loadRecyclerviewRefTypeSelectIdFile();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });


        // The status labels are also the values sent back as status, so their text must match what
        // the server stores. An unrecognised stored status leaves position 0, so saving without
        // touching the spinner would send "Pending Project".
        String[] Type = new String[]{"Pending Project", "Received Yes", "Received No", "Project Cancel", "Inquiry"};
        ArrayAdapter<String> TypeClient = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, Type);
        StatusList.setAdapter(TypeClient);
        // The status TextView, filled from the record above, is the source for this preselection.
        String StatusType = status.getText().toString();
        if (StatusType.equals("Pending Project")) {
            StatusList.setSelection(0);
        } else if (StatusType.equals("Received Yes")) {
            StatusList.setSelection(1);
        } else if (StatusType.equals("Received No")) {
            StatusList.setSelection(2);
        } else if (StatusType.equals("Project Cancel")) {
            StatusList.setSelection(3);
        } else if (StatusType.equals("Inquiry")) {
            StatusList.setSelection(4);
        }


        // Each status decides which extra sections show. Position 1 shows start date, handler and
        // date range; positions 2 and 3 show only the remark; position 0 hides all four. Position
        // 4 has no branch, so choosing it keeps whatever the previous status left visible. For
        // example, switching from position 1 to 4 keeps the start date, handler and date rows
        // showing.
        StatusList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position == 0) {
                    LinearStart.setVisibility(View.GONE);
                    remarkField.setVisibility(View.GONE);
                    LinearHandle.setVisibility(View.GONE);
                    LinearDate.setVisibility(View.GONE);
                }
                if (position == 1) {
                    LinearStart.setVisibility(View.VISIBLE);
                    remarkField.setVisibility(View.GONE);
                    LinearHandle.setVisibility(View.VISIBLE);
                    LinearDate.setVisibility(View.VISIBLE);
                }
                if (position == 2) {
                    remarkField.setVisibility(View.VISIBLE);
                    LinearStart.setVisibility(View.GONE);
                    LinearHandle.setVisibility(View.GONE);
                    LinearDate.setVisibility(View.GONE);
                }
                if (position == 3) {
                    remarkField.setVisibility(View.VISIBLE);
                    LinearStart.setVisibility(View.GONE);
                    LinearHandle.setVisibility(View.GONE);
                    LinearDate.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The first rate labels are the exact strings sent back as rate and the strings compared
        // against the stored type, so they must stay "rate" and "Lumpsum". A stored "Lumpsum"
        // selects index 1 and empties rate.
        String[] Type1 = new String[]{"rate", "Lumpsum"};
        ArrayAdapter<String> RateType = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, Type1);
        RateList.setAdapter(RateType);
        String RateType2 = ratestatus.getText().toString();
        if (RateType2.equals("rate")) {
            RateList.setSelection(0);
        } else if (RateType2.equals("Lumpsum")) {
            RateList.setSelection(1);
            rate.setText("");
        }

        // Position 0 shows the per-unit rate input and its row; position 1 hides both, leaving
        // lumpsum as the only first-slot amount. Hiding does not clear rate, so a rate typed
        // earlier still counts in UpdateProjectInquiry unless a positive lumpsum overrides it.
        RateList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                if (position == 0) {
                    ratetextfield.setVisibility(View.VISIBLE);
                    LinearRate.setVisibility(View.VISIBLE);
                }

                if (position == 1) {
                    ratetextfield.setVisibility(View.GONE);
                    LinearRate.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        // The second rate spinner shows "rate 2" and "Lumpsum 2", but these labels are never sent:
        // UpdateProjectInquiry maps position 1 to "lumpsum_1" and every other position to
        // "rate_1". No listener is attached, so changing it hides no field.
        String[] Type3 = new String[]{"rate 2", "Lumpsum 2"};
        ArrayAdapter<String> RateType3 = new ArrayAdapter<>(this, R.layout.textlayout, Type3);
        RateList2.setAdapter(RateType3);
        String RateType4 = ratestatus_1.getText().toString();
        if (RateType4.equals("rate_1")) {
            RateList2.setSelection(0);
        } else if (RateType4.equals("lumpsum_1")) {
            RateList2.setSelection(1);
        }



        // Every clickable control shares this activity's onClick, which tells them apart by
        // reference.
        ImageCalendar.setOnClickListener(this);
        ImageCalendarstart.setOnClickListener(this);
        ImageCalendarfromdate.setOnClickListener(this);
        ImageCalendartodate.setOnClickListener(this);
        submit.setOnClickListener(this);
        edit_btn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        addIcon.setOnClickListener(this);


        // Recomputes Fees as area × rate 100 ms after each change. Each keystroke posts its own
        // Runnable and none is cancelled, but each reads both fields when it runs, so the last one
        // to run leaves the current product. For example, area 1200 and rate 15 give Fees
        // "18000.0". If either field is empty or not a number, the parse throws, a message goes to
        // stderr and Fees keeps its old value. Any fee typed by hand is overwritten by the next
        // rate change.
        rate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // A Handler created without a Looper argument binds to the current thread's
                // Looper, here the main thread, so the delayed Runnable may touch the views.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                            String p = ProjectArea.getText().toString();
                            String t = rate.getText().toString();

                            float s = Float.parseFloat(p);
                            float i = Float.parseFloat(t);

                            float sum = s * i;

                            Fees.setText(String.valueOf(sum));
                        } catch (NumberFormatException e) {
                            System.err.println("Invalid string in Argument");
                        }
                    }
                }, 100);


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Once a second rate is typed, Fees becomes area2 × rate2 + area × rate. All four fields
        // must parse; if the first area or rate is empty, the whole update is skipped even when
        // the second pair is valid. For example, area2 500, rate2 10, area 1200 and rate 15 give
        // 5000 + 18000 = "23000.0". Lumpsum amounts never enter this sum, and a later edit of rate
        // alone resets Fees to area × rate.
        rate2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                            String d = ProjectArea2.getText().toString();
                            String e = rate2.getText().toString();

                            float f = Float.parseFloat(d);
                            float g = Float.parseFloat(e);

                            float sum = f * g;

                            String h = ProjectArea.getText().toString();
                            String k = rate.getText().toString();

                            float j = Float.parseFloat(h);
                            float l = Float.parseFloat(k);

                            float sum1 = j * l;

                            float sumTotoal = sum + sum1;

                            Fees.setText(String.valueOf(sumTotoal));
                        } catch (NumberFormatException e) {
                            System.err.println("Invalid string in Argument");
                        }
                    }
                }, 100);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Selecting a client name, whether by the user or by loadRecyclerviewClientName's
        // setSelection, looks up that name's client_id and writes it to Client_Id, the value
        // submitted as client_id.
        ClientListName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                loadRecyclerviewClientId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // All six lookups start at once and may answer in any order, and each one chains its own
        // follow-ups. The external chain continues only through the spinnerRefType listener. The
        // internal, client and file loaders also call their next step directly from the response.
        loadRecyclerviewRefTypeInt();
        loadRecyclerviewRefTypeAll();
        loadRecyclerviewDataSelectTypeArch();
        loadRecyclerviewRefTypeAllCilent();
        loadRecyclerviewFileType();
        loadRecyclerviewDataProjectType();

        // Shows the stored handler and tries a fixed position for four known names. This runs
        // before any response can be delivered, so handleNameInt has no entries from the loaders
        // yet. loadRecyclerviewDataSelectTypeInt later gives it a new adapter and reselects the
        // name by indexOf when the name is in that list.
        handletext.setText(ProjectList.getHandle_by());
        String inRef = handletext.getText().toString();
        if(handletext.getText().length() > 0){
            if (inRef.equals("Arif")) {
                handleNameInt.setSelection(0);
            } else if (inRef.equals("Arif + Kamal")) {
                handleNameInt.setSelection(1);
            } else if (inRef.equals("Nadir")) {
                handleNameInt.setSelection(2);
            }else if (inRef.equals("Kamal")) {
                handleNameInt.setSelection(3);
            }
        }
    }


    /**
     * Resolves the type chosen in TypeListClient to its id. Every row whose type_name equals the
     * current selection writes its id to Clientypeid and ClientSelectId and starts
     * loadRecyclerviewClientName. The selection is read when the response arrives, not when the
     * request was made, so after rapid changes every response resolves the newest type.
     */
    private void loadRecyclerviewCType() {
        //url of our server
        SharedPreferences sp = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String token = sp.getString("Uid", null);
        typeListsTypeid = new ArrayList<>();
        String url = "https://inquiry.example/app/project_enq/Ctype_controller/Ctype";
        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            //converting the string to json array object
                            JSONObject obj = new JSONObject(response);
                            // The response must be an object with a "data" array. Otherwise a
                            // JSONException is caught and its text shown as a toast, and the rows
                            // already handled keep their effects.
                            JSONArray data = obj.getJSONArray("data");

                            //traversing through all the object
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject userJson = data.getJSONObject(i);

                                // Every row must carry id, type_name and status; getString throws
                                // on a missing key, which ends the loop at that row.
                                TypeList typeList = new TypeList(
                                        userJson.getString("id"),
                                        userJson.getString("type_name"),
                                        userJson.getString("status")

                                );
                                String ClientType = userJson.getString("type_name");
                                if (TypeListClient.getSelectedItem().toString().equals(ClientType)) {
                                    String id = userJson.getString("id");
                                    Clientypeid = id;
                                    typeListsTypeid.add(typeList);
                                    ClientSelectId.setText(Clientypeid);
                                    // Runs only inside a match, so if the selected type has no
                                    // row, ClientSelectId and the client name list keep their
                                    // previous content.
                                    loadRecyclerviewClientName();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(UpdateProjectInfoActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Only errors with an HTTP response are reported: the body is read as
                        // UTF-8 JSON and its "message" is shown. Timeouts and lost connections
                        // have no networkResponse and are dropped, as are bodies that are not JSON
                        // or have no "message".
                        if (error.networkResponse == null) return;
                        try {
                            String errorString = new String(error.networkResponse.data, "utf-8");
                            JSONObject jsonObject = new JSONObject(errorString);
                            Toast.makeText(UpdateProjectInfoActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException | UnsupportedEncodingException e) {
                        }
                    }
                });
        //creating a request queue
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }


    /**
     * Rebuilds the client name list for the type id held in ClientSelectId, which
     * loadRecyclerviewCType writes before calling this. ClientName is recreated here, so names
     * from a previously selected type do not remain.
     */
    private void loadRecyclerviewClientName() {

        //url of our server
        SharedPreferences sp = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String token = sp.getString("Uid", null);
        clientListsTNAme = new ArrayList<>();
        ClientName = new ArrayList<>();
        String url = "https://inquiry.example/app/project_enq/Project_controller/getClientData";
        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            //converting the string to json array object
                            JSONObject obj = new JSONObject(response);
                            JSONArray data = obj.getJSONArray("data");

                            //traversing through all the object
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject userJson = data.getJSONObject(i);

                                ClientList clientList = new ClientList(
                                        userJson.getString("id"),
                                        userJson.getString("client_id"),
                                        userJson.getString("client_name"),
                                        userJson.getString("type_id"),
                                        userJson.getString("status")

                                );
                                String type_id = userJson.getString("type_id");
                                // The filter compares against the TextView text at response time.
                                // If another type lookup has changed ClientSelectId in the
                                // meantime, the newer id is used.
                                if (ClientSelectId.getText().toString().equals(type_id)) {
                                    String clientName = userJson.getString("client_name");
                                    ClientName.add(clientName);
                                    clientListsTNAme.add(clientList);
                                }

                                // The adapter and selection are reset after every row, matching or
                                // not, so the final state comes from the last iteration. The
                                // selection goes to selClientName's index, which is still the
                                // stored client after a type change; indexOf yields -1 when that
                                // name is not under the current type.
                                ArrayAdapter<String> ClientTyId = new ArrayAdapter<String>(UpdateProjectInfoActivity.this, R.layout.textlayout, ClientName);
                                ClientListName.setAdapter(ClientTyId);

                                int idx = ClientName.indexOf(selClientName);
                                ClientListName.setSelection(idx);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(UpdateProjectInfoActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (error.networkResponse == null) return;
                        try {
                            String errorString = new String(error.networkResponse.data, "utf-8");
                            JSONObject jsonObject = new JSONObject(errorString);
                            Toast.makeText(UpdateProjectInfoActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException | UnsupportedEncodingException e) {
                        }
                    }
                });
        //creating a request queue
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);

    }

    /**
     * Finds the client_id for the name currently selected in ClientListName by scanning the whole
     * client list by name.
     */
    private void loadRecyclerviewClientId() {
        //url of our server
        SharedPreferences sp = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String token = sp.getString("Uid", null);
        clientListsId = new ArrayList<>();
        String url = "https://inquiry.example/app/project_enq/Project_controller/getClientData";
        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            //converting the string to json array object
                            JSONObject obj = new JSONObject(response);
                            JSONArray data = obj.getJSONArray("data");

                            //traversing through all the object
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject userJson = data.getJSONObject(i);

                                ClientList clientList = new ClientList(
                                        userJson.getString("id"),
                                        userJson.getString("client_id"),
                                        userJson.getString("client_name"),
                                        userJson.getString("type_id"),
                                        userJson.getString("status")

                                );
                                String client_idtext = userJson.getString("client_name");
                                // Each match overwrites Client_Id, so with two clients of the same
                                // name the later row's client_id wins.
                                if (ClientListName.getSelectedItem().toString().equals(client_idtext)) {
                                    String clientId = userJson.getString("client_id");
                                    Client_Id.setText(clientId);
                                    clientListsId.add(clientList);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(UpdateProjectInfoActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (error.networkResponse == null) return;
                        try {
                            String errorString = new String(error.networkResponse.data, "utf-8");
                            JSONObject jsonObject = new JSONObject(errorString);
                            Toast.makeText(UpdateProjectInfoActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException | UnsupportedEncodingException e) {
                        }
                    }
                });
        //creating a request queue
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);

    }

    /**
     * Fills the file location type spinner with every type name. After each row the adapter is
     * rebuilt, selFileType is reselected and loadRecyclerviewRefTypeSelectIdFile is started. A
     * list of n types therefore sends n follow-up requests, plus any fired through the spinner
     * listener.
     */
    private void loadRecyclerviewFileType() {
        //url of our server
        SharedPreferences sp = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String token = sp.getString("Uid", null);
        typeListsFile = new ArrayList<>();
        String url = "https://inquiry.example/app/project_enq/Ctype_controller/Ctype";
        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            //converting the string to json array object
                            JSONObject obj = new JSONObject(response);
                            JSONArray data = obj.getJSONArray("data");

                            //traversing through all the object
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject userJson = data.getJSONObject(i);

                                TypeList typeList = new TypeList(
                                        userJson.getString("id"),
                                        userJson.getString("type_name"),
                                        userJson.getString("status")

                                );
                                String typeName = userJson.getString("type_name");
                                TypelistsFile.add(typeName);

                                // The adapter holds a reference to TypelistsFile, which was
                                // created in onCreate and is only appended to here.
                                ArrayAdapter<String> ArrInt1 = new ArrayAdapter<String>(UpdateProjectInfoActivity.this, R.layout.textlayout, TypelistsFile);
                                spinnerFilelocationType.setAdapter(ArrInt1);

                                int idx = TypelistsFile.indexOf(selFileType);
                                spinnerFilelocationType.setSelection(idx);
                                loadRecyclerviewRefTypeSelectIdFile();

                                typeListsFile.size();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(UpdateProjectInfoActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (error.networkResponse == null) return;
                        try {
                            String errorString = new String(error.networkResponse.data, "utf-8");
                            JSONObject jsonObject = new JSONObject(errorString);
                            Toast.makeText(UpdateProjectInfoActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException | UnsupportedEncodingException e) {
                        }
                    }
                });
        //creating a request queue
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }


    /**
     * Collects the form, checks the two required fields and sends a PUT. The rt values are chosen
     * before validation runs, so a submit that fails validation still updates RateLumpsum and
     * Rate1Lumpsum1.
     */
    private void UpdateProjectInquiry() {
        SharedPreferences sp = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String token = sp.getString("Uid", null);

        //  for adding rate 1 and rate 2
        String amtRate = rate.getText().toString();
        String amtRateLumsum = lumpsum.getText().toString();
        // First slot: a positive rate sets RateLumpsum, then a positive lumpsum overrides it, but
        // only while RateList is on position 1. For example, rate "15", lumpsum "50000" and
        // RateList on Lumpsum give rt "50000.0"; with RateList on rate, rt is "15.0". Zero amounts
        // leave the field at its previous value.
        if (amtRate.length() > 0) {
            if (Float.parseFloat(amtRate) > 0) {
                String p = ProjectArea.getText().toString();
                String t = rate.getText().toString();
                float s = p.isEmpty() ? 0 : Float.parseFloat(p);
                float i = Float.parseFloat(t);
                RateLumpsum = i;
            }
        }
        if (amtRateLumsum.length() > 0 && RateList.getSelectedItemPosition() == 1) {
            if (Float.parseFloat(amtRateLumsum) > 0) {
                String l1 = lumpsum.getText().toString();
                float lum = Float.parseFloat(l1);
                RateLumpsum = lum;
            }
        }

        String amtRateAmt1 = rate2.getText().toString();
        String amtlumpsumAmt1 = lumpsum2.getText().toString();
        // The second slot follows the same rule with rate2, lumpsum2 and RateList2: a positive
        // rate2 sets Rate1Lumpsum1, and a positive lumpsum2 replaces it when RateList2 is on
        // position 1.
        if (amtRateAmt1.length() > 0) {
            if (Float.parseFloat(amtRateAmt1) > 0) {
                String p = ProjectArea2.getText().toString();
                String t = rate2.getText().toString();
                float s = p.isEmpty() ? 0 : Float.parseFloat(p);
                float i = Float.parseFloat(t);
                Rate1Lumpsum1 = i;

            }
        }

        // The value stored here is lumpsum2 as a float. For example, lumpsum2 "7500" with
        // RateList2 on "Lumpsum 2" makes rt_1 "7500.0".
        if (amtlumpsumAmt1.length() > 0 && RateList2.getSelectedItemPosition() == 1) {
            if (Float.parseFloat(amtlumpsumAmt1) > 0) {
                String p1 = ProjectArea.getText().toString();
                String t1 = rate.getText().toString();
                float s = p1.isEmpty() ? 0 : Float.parseFloat(p1);
                float i = t1.isEmpty() ? 0 : Float.parseFloat(t1);
                float sum = s * i;

                String ar = String.valueOf(sum);
                String l1 = lumpsum.getText().toString();
                String l2 = lumpsum2.getText().toString();
                float lum = l1.isEmpty() ? 0 : Float.parseFloat(l1);
                float lum1 = Float.parseFloat(l2);

                float total = Float.parseFloat(ar);
                Rate1Lumpsum1 = lum1;
            }
        }

        // Values are read into locals before validation and captured by the anonymous request
        // below. Volley reads them when it builds the body, after this method has returned.
        String row_id = id.getText().toString();
        final String Project_name = Projectname.getText().toString().trim();
        final String project_Enq_No = InquiryNo.getText().toString();
        final String Clientid = Client_Id.getText().toString();
        final String type_id = ClientSelectId.getText().toString();
        final String ref_name = refname.getText().toString();
        final String fileType = spinnerFilelocationType.getSelectedItem().toString();
        // Objects.toString with a default turns a spinner without a selection into an empty string
        // instead of "null". The chosen file location name is written into fileLocation before
        // being read back, so the sent file_location follows the spinner and not the text loaded
        // from the record. spinnerFilelocationType, spinnerRefTypeInt, spinnerRefType and
        // spinnerProjectType are read without such a default, so each needs a selected item when
        // submit is pressed.
        final String fileName = Objects.toString(spinnerFilelocationName.getSelectedItem(), "");
        fileLocation.setText(fileName);
        final String filelocation = fileLocation.getText().toString();
        final String ProjectA = ProjectArea.getText().toString();
        final String ProjectA2 = ProjectArea2.getText().toString();
        final String RateText = RateList.getSelectedItem().toString();
        // rate is sent as the RateList label. rate_1 is mapped from RateList2's position because
        // that spinner's labels differ from the stored tokens.
        final String RateText1 = RateList2.getSelectedItemPosition() == 1 ? "lumpsum_1" : "rate_1";
        final String rate_v = String.valueOf(RateLumpsum);
        final String rate_v2 = String.valueOf(Rate1Lumpsum1);
        final String Fees_value = Fees.getText().toString();
        final String Status_value = StatusList.getSelectedItem().toString();
        final String date = dateInput.getText().toString();
        final String internal_type = spinnerRefTypeInt.getSelectedItem().toString();
        final String InternalRef = Objects.toString(spinnerRefNameInt.getSelectedItem(), "");
        final String external_type = spinnerRefType.getSelectedItem().toString();
        final String ExternalRef = Objects.toString(spinnerRefName.getSelectedItem(), "");
        final String project_type = spinnerProjectType.getSelectedItem().toString();
        final String arch = Objects.toString(ArchList.getSelectedItem(), "");
        final String pro_remark = Remark.getText().toString();
        final String start_date = startdateInput.getText().toString();
        final String handle = Objects.toString(handleNameInt.getSelectedItem(), "");
        final String fromdt = from_date.getText().toString();
        final String todate = to_date.getText().toString();







        //validations

        if (date.isEmpty()) {
            // Only the project date and a non-blank project name are checked; the name was trimmed
            // above, so spaces alone fail. A failure marks the field, focuses it and returns
            // without sending anything.
            dateInput.setError("Date is required");
            dateInput.requestFocus();
            return;
        }
        if (Project_name.isEmpty()) {
            Projectname.setError("Name is required");
            Projectname.requestFocus();
            return;
        }

        //if it passes all the validations

        StringRequest stringRequest = new StringRequest(Request.Method.PUT, "https://inquiry.example/app/project_enq/Project_controller/Project",
                new Response.Listener<String>() {
                    // On success the server's "message" is shown and the activity finishes. The
                    // button colour change after finish() still runs because finish only schedules
                    // the close.
                    @Override
                    public void onResponse(String response) {
                        try {
                            //converting response to json object
                            JSONObject obj = new JSONObject(response);
                            Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_LONG).show();
                            finish();
                            submit.setBackgroundColor(Color.parseColor("#6A5ACD"));
                            Log.e("TAG", "onResponse: "+obj.toString());


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(UpdateProjectInfoActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // An HTTP error with a JSON body shows its message, closes this screen and
                        // opens ProjectDashboardActivity. An error without a response, or with a
                        // body that is not JSON, leaves the form open.
                        if (error.networkResponse == null) return;
                        try {
                            String errorString = new String(error.networkResponse.data, "utf-8");
                            JSONObject jsonObject = new JSONObject(errorString);
                            Toast.makeText(UpdateProjectInfoActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            finish();
                            Intent intent = new Intent(UpdateProjectInfoActivity.this, ProjectDashboardActivity.class);
                            startActivity(intent);
                        } catch (JSONException | UnsupportedEncodingException e) {
                        }

                    }
                })

        {
            // Volley builds the PUT body from getParams, and this content type matches that
            // URL-encoded form body.
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
            // Keys are the server's field names. "key" carries the Uid string stored in the
            // "mypref" preferences, the only value here taken from preferences. rt and rt_1 are
            // floats formatted by String.valueOf, such as "15.0", and ptypeid receives the project
            // type label.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("project_id", row_id);
                params.put("project_name", Project_name);
                params.put("project_eq_no",project_Enq_No);
                params.put("client_id", Clientid);
                params.put("typeid", type_id);
                params.put("ref_name", ref_name);
                params.put("file_location", filelocation);
                params.put("file_loc_type", fileType);
                params.put("project_area", ProjectA);
                params.put("project_area_1", ProjectA2);
                params.put("rate", RateText);
                params.put("rate_1", RateText1);
                params.put("fees", Fees_value);
                params.put("status", Status_value);
                params.put("key", token);
                params.put("rt", rate_v);
                params.put("rt_1", rate_v2);
                params.put("project_date", date);
                params.put("internal_ref", InternalRef);
                params.put("internal_ref_type", internal_type);
                params.put("external_ref_type", external_type);
                params.put("external_ref", ExternalRef);
                params.put("ptypeid", project_type);
                params.put("arch_name", arch);
                params.put("pro_remark", pro_remark);
                params.put("start_date",start_date);
                params.put("handle_by",handle);
                params.put("from_date",fromdt);
                params.put("to_date",todate);
                return params;
            }
        };

        // Queued through RequestHandler.getInstance, like every request in this activity.
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Deletes the record whose id is shown in the id TextView by appending that id to the delete
     * path. It runs straight from the delete button, and the empty getParams adds no form fields.
     */
    private void DeleteMethod() {
        SharedPreferences sp = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String token = sp.getString("Uid", null);

        String id_ = id.getText().toString();

        StringRequest stringRequest = new StringRequest(Request.Method.DELETE, "https://inquiry.example/app/project_enq/Project_controller/Project/" + id_,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            //converting response to json object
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
                        // Unlike the loaders, this listener shows error.getMessage() for every
                        // failure, including failures that have no HTTP response.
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

    /**
     * Fills spinnerProjectType from the project type list and preselects the stored project type.
     * Both lists are recreated here. No listener is attached, so the selection is only read at
     * submit time.
     */
    private void loadRecyclerviewDataProjectType() {
        //url of our server
        SharedPreferences sp = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String token = sp.getString("Uid", null);

        projectTypeLists = new ArrayList<>();
        ProjectTypelists = new ArrayList<>();

        String url = "https://inquiry.example/app/project_enq/Ptype_controller/Ptype";
        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            //converting the string to json array object
                            JSONObject obj = new JSONObject(response);
                            JSONArray data = obj.getJSONArray("data");

                            //traversing through all the object
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject userJson = data.getJSONObject(i);

                                ProjectTypeList projectTypeList = new ProjectTypeList(
                                        userJson.getString("id"),
                                        userJson.getString("type_name"),
                                        userJson.getString("status")

                                );
                                String typeName = userJson.getString("type_name");
                                ProjectTypelists.add(typeName);
                                projectTypeLists.add(projectTypeList);

                                // This adapter uses the platform dropdown layout, where the other
                                // loaders use R.layout.textlayout.
                                ArrayAdapter<String> ArrInt1 = new ArrayAdapter<String>(UpdateProjectInfoActivity.this, android.R.layout.simple_spinner_dropdown_item, ProjectTypelists);
                                spinnerProjectType.setAdapter(ArrInt1);

                                int locName1 = ProjectTypelists.indexOf(selProjectType);
                                spinnerProjectType.setSelection(locName1);


                                projectTypeLists.size();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(UpdateProjectInfoActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (error.networkResponse == null) return;
                        try {
                            String errorString = new String(error.networkResponse.data, "utf-8");
                            JSONObject jsonObject = new JSONObject(errorString);
                            Toast.makeText(UpdateProjectInfoActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException | UnsupportedEncodingException e) {
                        }
                    }
                });
        //creating a request queue
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Looks up the id of the external type selected in spinnerRefType, writes it to SelectTypeID
     * and loads the names under it. The selection is read when the response arrives, so after two
     * quick changes both responses resolve the newest type.
     */
    private void loadRecyclerviewRefTypeSelectId() {
        //url of our server
        SharedPreferences sp = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String token = sp.getString("Uid", null);

        typeListsExt = new ArrayList<>();

        String url = "https://inquiry.example/app/project_enq/Ctype_controller/Ctype";
        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            //converting the string to json array object
                            JSONObject obj = new JSONObject(response);
                            JSONArray data = obj.getJSONArray("data");

                            //traversing through all the object
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject userJson = data.getJSONObject(i);
                                Log.e("TAG", "Inquiry Ref (Ext):" + userJson.toString());

                                TypeList typeList = new TypeList(
                                        userJson.getString("id"),
                                        userJson.getString("type_name"),
                                        userJson.getString("status")

                                );
                                String ClientType = userJson.getString("type_name");
                                // If no type matches, SelectTypeID keeps its previous id and no
                                // name load starts.
                                if (spinnerRefType.getSelectedItem().toString().equals(ClientType)) {
                                    String id = userJson.getString("id");
                                    SelectTypeID.setText(id);
                                    typeListsExt.add(typeList);
                                    loadRecyclerviewDataSelectType();
                                }
                                typeListsExt.size();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(UpdateProjectInfoActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (error.networkResponse == null) return;
                        try {
                            String errorString = new String(error.networkResponse.data, "utf-8");
                            JSONObject jsonObject = new JSONObject(errorString);
                            Toast.makeText(UpdateProjectInfoActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException | UnsupportedEncodingException e) {
                        }
                    }
                });
        //creating a request queue
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * The same lookup for the internal type, started once by loadRecyclerviewRefTypeInt after its
     * list is built. SelectTypeIDInt is written before loadRecyclerviewDataSelectTypeInt is
     * called, and that loader reads it only in its response, so the id is in place by then.
     */
    private void loadRecyclerviewRefTypeSelectIdInt() {
        //url of our server
        SharedPreferences sp = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String token = sp.getString("Uid", null);

        typeListsInt = new ArrayList<>();

        String url = "https://inquiry.example/app/project_enq/Ctype_controller/Ctype";
        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            //converting the string to json array object
                            JSONObject obj = new JSONObject(response);
                            JSONArray data = obj.getJSONArray("data");

                            //traversing through all the object
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject userJson = data.getJSONObject(i);

                                TypeList typeList = new TypeList(
                                        userJson.getString("id"),
                                        userJson.getString("type_name"),
                                        userJson.getString("status")

                                );
                                String ClientType = userJson.getString("type_name");
                                if (spinnerRefTypeInt.getSelectedItem().toString().equals(ClientType)) {
                                    String id = userJson.getString("id");
                                    SelectTypeIDInt.setText(id);
                                    loadRecyclerviewDataSelectTypeInt();
                                    typeListsInt.add(typeList);
                                }

                                typeListsInt.size();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(UpdateProjectInfoActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (error.networkResponse == null) return;
                        try {
                            String errorString = new String(error.networkResponse.data, "utf-8");
                            JSONObject jsonObject = new JSONObject(errorString);
                            Toast.makeText(UpdateProjectInfoActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException | UnsupportedEncodingException e) {
                        }
                    }
                });
        //creating a request queue
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Builds the external name list from all clients whose type_id equals SelectTypeID, then
     * preselects the stored external reference name. NameLists is recreated first, so names of a
     * previously chosen type disappear. A JSON error here is only printed, with no toast.
     */
    private void loadRecyclerviewDataSelectType() {

        //url of our server
        SharedPreferences sp = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String token = sp.getString("Uid", null);
        clientListsType = new ArrayList<>();
        NameLists = new ArrayList<>();
        String url = "https://inquiry.example/app/project_enq/Client_controller/Client";
        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            //converting the string to json array object
                            JSONObject obj = new JSONObject(response);
                            JSONArray data = obj.getJSONArray("data");

                            //traversing through all the object
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject userJson = data.getJSONObject(i);
                                Log.e("TAG", "SelectTypeChangeExt: " + userJson.toString());

                                ClientList clientList = new ClientList(
                                        userJson.getString("id"),
                                        userJson.getString("client_id"),
                                        userJson.getString("client_name"),
                                        userJson.getString("type_id"),
                                        userJson.getString("status")

                                );
                                String client_idtext = userJson.getString("type_id");
                                if (SelectTypeID.getText().toString().equals(client_idtext)) {
                                    String clientName = userJson.getString("client_name");
                                    NameLists.add(clientName);
                                    clientListsType.add(clientList);
                                }

                                // The adapter and selection are reset after every row, so the
                                // spinner ends in the state set by the last row.
                                ArrayAdapter<String> ArrInt1 = new ArrayAdapter<String>(UpdateProjectInfoActivity.this, R.layout.textlayout, NameLists);
                                spinnerRefName.setAdapter(ArrInt1);

                                int locName = NameLists.indexOf(selspinNameExt);
                                spinnerRefName.setSelection(locName);

                                clientListsType.size();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (error.networkResponse == null) return;
                        try {
                            String errorString = new String(error.networkResponse.data, "utf-8");
                            JSONObject jsonObject = new JSONObject(errorString);
                            Toast.makeText(UpdateProjectInfoActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException | UnsupportedEncodingException e) {
                        }
                    }
                });
        //creating a request queue
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Builds the internal reference names for the type id in SelectTypeIDInt and gives the same
     * names to two spinners. spinnerRefNameInt is preselected with the stored internal reference,
     * and handleNameInt with the stored handler. NameListsInt comes from onCreate and is not
     * cleared here.
     */
    private void loadRecyclerviewDataSelectTypeInt() {

        //url of our server
        SharedPreferences sp = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String token = sp.getString("Uid", null);
        clientListsType = new ArrayList<>();
        String url = "https://inquiry.example/app/project_enq/Client_controller/Client";
        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            //converting the string to json array object
                            JSONObject obj = new JSONObject(response);
                            JSONArray data = obj.getJSONArray("data");

                            //traversing through all the object
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject userJson = data.getJSONObject(i);

                                ClientList clientList = new ClientList(
                                        userJson.getString("id"),
                                        userJson.getString("client_id"),
                                        userJson.getString("client_name"),
                                        userJson.getString("type_id"),
                                        userJson.getString("status")

                                );
                                String client_idtext = userJson.getString("type_id");
                                if (SelectTypeIDInt.getText().toString().equals(client_idtext)) {
                                    String clientName = userJson.getString("client_name");
                                    NameListsInt.add(clientName);
                                    clientListsType.add(clientList);
                                }

                                ArrayAdapter<String> ArrInt1 = new ArrayAdapter<String>(UpdateProjectInfoActivity.this, R.layout.textlayout, NameListsInt);
                                spinnerRefNameInt.setAdapter(ArrInt1);

                                int locName = NameListsInt.indexOf(selspinNameInt);
                                spinnerRefNameInt.setSelection(locName);

                                // handleNameInt gets its own adapter over the same list. Its
                                // selection changes only when the stored handler appears in the
                                // list, which avoids passing an indexOf result of -1.
                                ArrayAdapter<String> ArrInt2 = new ArrayAdapter<String>(UpdateProjectInfoActivity.this, R.layout.textlayout, NameListsInt);
                                handleNameInt.setAdapter(ArrInt2);
                                if (NameListsInt.contains(handletext.getText().toString())) {
                                    handleNameInt.setSelection(NameListsInt.indexOf(handletext.getText().toString()));
                                }

                                clientListsType.size();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (error.networkResponse == null) return;
                        try {
                            String errorString = new String(error.networkResponse.data, "utf-8");
                            JSONObject jsonObject = new JSONObject(errorString);
                            Toast.makeText(UpdateProjectInfoActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException | UnsupportedEncodingException e) {
                        }
                    }
                });
        //creating a request queue
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Builds the internal type spinner from the type rows whose type_name equals the text of
     * TextInt, which this activity never changes, so normally one type. That row's id is kept in
     * idIntType. If TextInt's text matches no type name exactly, the internal spinner stays empty.
     */
    private void loadRecyclerviewRefTypeInt() {
        //url of our server
        SharedPreferences sp = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String token = sp.getString("Uid", null);
        typeLists = new ArrayList<>();
        String url = "https://inquiry.example/app/project_enq/Ctype_controller/Ctype";
        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            //converting the string to json array object
                            JSONObject obj = new JSONObject(response);
                            JSONArray data = obj.getJSONArray("data");

                            //traversing through all the object
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject userJson = data.getJSONObject(i);
                                Log.e("TAG", "onResponse: " + userJson.toString());

                                TypeList typeList = new TypeList(
                                        userJson.getString("id"),
                                        userJson.getString("type_name"),
                                        userJson.getString("status")

                                );

                                if (TextInt.getText().toString().equals(userJson.getString("type_name"))) {
                                    String id = userJson.getString("id");
                                    idIntType = userJson.getString("id");

                                    String typeName = userJson.getString("type_name");
                                    TypelistsInt.add(typeName);

                                }
                                ArrayAdapter<String> ArrInt = new ArrayAdapter<String>(UpdateProjectInfoActivity.this, R.layout.textlayout, TypelistsInt);
                                spinnerRefTypeInt.setAdapter(ArrInt);

                                int idx = TypelistsInt.indexOf(selspinIntType);
                                spinnerRefTypeInt.setSelection(idx);

                                typeLists.size();
                            }
                            // Placed after the loop, so it starts once per response, after the
                            // spinner has its final selection.
                            loadRecyclerviewRefTypeSelectIdInt();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(UpdateProjectInfoActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (error.networkResponse == null) return;
                        try {
                            String errorString = new String(error.networkResponse.data, "utf-8");
                            JSONObject jsonObject = new JSONObject(errorString);
                            Toast.makeText(UpdateProjectInfoActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException | UnsupportedEncodingException e) {
                        }
                    }
                });
        //creating a request queue
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * The complement of loadRecyclerviewRefTypeInt: every type except the one named by TextInt
     * goes into the external type spinner. The stored external type is preselected after each row,
     * and that selection reaches the spinnerRefType listener, which resolves the id and loads the
     * names.
     */
    private void loadRecyclerviewRefTypeAll() {
        //url of our server
        SharedPreferences sp = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String token = sp.getString("Uid", null);
        typeLists = new ArrayList<>();
        String url = "https://inquiry.example/app/project_enq/Ctype_controller/Ctype";
        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            //converting the string to json array object
                            JSONObject obj = new JSONObject(response);
                            JSONArray data = obj.getJSONArray("data");

                            //traversing through all the object
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject userJson = data.getJSONObject(i);
                                Log.e("TAG", "onResponse: " + userJson.toString());

                                TypeList typeList = new TypeList(
                                        userJson.getString("id"),
                                        userJson.getString("type_name"),
                                        userJson.getString("status")

                                );

                                // every type except the internal one
                                if (TextInt.getText().toString().equals(userJson.getString("type_name"))) {
                                } else {
                                    String id = userJson.getString("id");

                                    String typeName = userJson.getString("type_name");
                                    Typelists.add(typeName);
                                }
                                ArrayAdapter<String> ArrInt1 = new ArrayAdapter<String>(UpdateProjectInfoActivity.this, R.layout.textlayout, Typelists);
                                spinnerRefType.setAdapter(ArrInt1);

                                int idx = Typelists.indexOf(selspinExtType);
                                spinnerRefType.setSelection(idx);

                                typeLists.size();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(UpdateProjectInfoActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (error.networkResponse == null) return;
                        try {
                            String errorString = new String(error.networkResponse.data, "utf-8");
                            JSONObject jsonObject = new JSONObject(errorString);
                            Toast.makeText(UpdateProjectInfoActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException | UnsupportedEncodingException e) {
                        }
                    }
                });
        //creating a request queue
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Fills the architect spinner with the clients whose type_id is the literal "1", whatever type
     * is selected elsewhere, and preselects the stored arch name. ArchLists comes from onCreate
     * and is appended to.
     */
    private void loadRecyclerviewDataSelectTypeArch() {

        //url of our server
        SharedPreferences sp = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String token = sp.getString("Uid", null);
        clientListsType = new ArrayList<>();

        String url = "https://inquiry.example/app/project_enq/Client_controller/Client";
        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            //converting the string to json array object
                            JSONObject obj = new JSONObject(response);
                            JSONArray data = obj.getJSONArray("data");

                            //traversing through all the object
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject userJson = data.getJSONObject(i);

                                ClientList clientList = new ClientList(
                                        userJson.getString("id"),
                                        userJson.getString("client_id"),
                                        userJson.getString("client_name"),
                                        userJson.getString("type_id"),
                                        userJson.getString("status")

                                );
                                String client_idtext = userJson.getString("type_id");
                                if ("1".equals(client_idtext)) {
                                    String clientName = userJson.getString("client_name");
                                    ArchLists.add(clientName);
                                    clientListsType.add(clientList);
                                }

                                ArrayAdapter<String> ArrInt1 = new ArrayAdapter<String>(UpdateProjectInfoActivity.this, R.layout.textlayout, ArchLists);
                                ArchList.setAdapter(ArrInt1);

                                int locName = ArchLists.indexOf(selArchitect);
                                ArchList.setSelection(locName);

                                clientListsType.size();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (error.networkResponse == null) return;
                        try {
                            String errorString = new String(error.networkResponse.data, "utf-8");
                            JSONObject jsonObject = new JSONObject(errorString);
                            Toast.makeText(UpdateProjectInfoActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException | UnsupportedEncodingException e) {
                        }
                    }
                });
        //creating a request queue
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Fills TypeListClient with every type name and preselects the stored client type. After each
     * row it also calls loadRecyclerviewCType, so n types send n lookups, each matched against the
     * selection that is current when its response arrives.
     */
    private void loadRecyclerviewRefTypeAllCilent() {
        //url of our server
        SharedPreferences sp = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String token = sp.getString("Uid", null);

        typeListsClient = new ArrayList<>();

        String url = "https://inquiry.example/app/project_enq/Ctype_controller/Ctype";
        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            //converting the string to json array object
                            JSONObject obj = new JSONObject(response);
                            JSONArray data = obj.getJSONArray("data");

                            //traversing through all the object
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject userJson = data.getJSONObject(i);

                                TypeList typeList = new TypeList(
                                        userJson.getString("id"),
                                        userJson.getString("type_name"),
                                        userJson.getString("status")

                                );
                                String typeName = userJson.getString("type_name");
                                TypelistsClientList.add(typeName);

                                ArrayAdapter<String> ArrInt1 = new ArrayAdapter<String>(UpdateProjectInfoActivity.this, R.layout.textlayout, TypelistsClientList);
                                TypeListClient.setAdapter(ArrInt1);

                                int locName = TypelistsClientList.indexOf(selClientType);
                                TypeListClient.setSelection(locName);
                                loadRecyclerviewCType();

                                typeListsClient.size();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(UpdateProjectInfoActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (error.networkResponse == null) return;
                        try {
                            String errorString = new String(error.networkResponse.data, "utf-8");
                            JSONObject jsonObject = new JSONObject(errorString);
                            Toast.makeText(UpdateProjectInfoActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException | UnsupportedEncodingException e) {
                        }
                    }
                });
        //creating a request queue
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Resolves the id of the selected file location type into SelectTypeIDFile and then loads the
     * names under that id.
     */
    private void loadRecyclerviewRefTypeSelectIdFile() {
        //url of our server
        SharedPreferences sp = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String token = sp.getString("Uid", null);

        typeListsFile = new ArrayList<>();

        String url = "https://inquiry.example/app/project_enq/Ctype_controller/Ctype";
        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            //converting the string to json array object
                            JSONObject obj = new JSONObject(response);
                            JSONArray data = obj.getJSONArray("data");

                            //traversing through all the object
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject userJson = data.getJSONObject(i);

                                TypeList typeList = new TypeList(
                                        userJson.getString("id"),
                                        userJson.getString("type_name"),
                                        userJson.getString("status")

                                );
                                String ClientType = userJson.getString("type_name");
                                if (spinnerFilelocationType.getSelectedItem().toString().equals(ClientType)) {
                                    String id = userJson.getString("id");
                                    SelectTypeIDFile.setText(id);
                                    typeListsFile.add(typeList);
                                    loadRecyclerviewDataFileLocationName();
                                }
                                typeListsFile.size();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(UpdateProjectInfoActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (error.networkResponse == null) return;
                        try {
                            String errorString = new String(error.networkResponse.data, "utf-8");
                            JSONObject jsonObject = new JSONObject(errorString);
                            Toast.makeText(UpdateProjectInfoActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException | UnsupportedEncodingException e) {
                        }
                    }
                });
        //creating a request queue
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }


    /**
     * Builds the file location names from clients whose type_id equals SelectTypeIDFile and
     * preselects the stored file location. NameListsFile is recreated on each call, so the list
     * shows only the current type's names.
     */
    private void loadRecyclerviewDataFileLocationName() {

        //url of our server
        SharedPreferences sp = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String token = sp.getString("Uid", null);
        clientListsFileLocation = new ArrayList<>();
        NameListsFile = new ArrayList<>();
        String url = "https://inquiry.example/app/project_enq/Client_controller/Client";
        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            //converting the string to json array object
                            JSONObject obj = new JSONObject(response);
                            JSONArray data = obj.getJSONArray("data");

                            //traversing through all the object
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject userJson = data.getJSONObject(i);

                                ClientList clientList = new ClientList(
                                        userJson.getString("id"),
                                        userJson.getString("client_id"),
                                        userJson.getString("client_name"),
                                        userJson.getString("type_id"),
                                        userJson.getString("status")

                                );
                                String client_idtext = userJson.getString("type_id");
                                if (SelectTypeIDFile.getText().toString().equals(client_idtext)) {
                                    String clientName = userJson.getString("client_name");
                                    NameListsFile.add(clientName);
                                    clientListsFileLocation.add(clientList);
                                }

                                ArrayAdapter<String> ArrFile = new ArrayAdapter<String>(UpdateProjectInfoActivity.this, R.layout.textlayout, NameListsFile);
                                spinnerFilelocationName.setAdapter(ArrFile);

                                int locfile = NameListsFile.indexOf(selFileName);
                                spinnerFilelocationName.setSelection(locfile);


                                clientListsFileLocation.size();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (error.networkResponse == null) return;
                        try {
                            String errorString = new String(error.networkResponse.data, "utf-8");
                            JSONObject jsonObject = new JSONObject(errorString);
                            Toast.makeText(UpdateProjectInfoActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException | UnsupportedEncodingException e) {
                        }
                    }
                });
        //creating a request queue
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }


    /**
     * Separate ifs rather than else-if; each compares against a different view, so at most one
     * branch matches a click.
     */
    @Override
    public void onClick(View v) {
        // Opens a date picker at today's date rather than at the field's current value. Calendar
        // and DatePicker both count months from 0, so monthOfYear passes through unchanged; month
        // index 2 is written as "03" in the yyyy-MM-dd result.
        if (v == ImageCalendar) {
            final Calendar myCalendar = Calendar.getInstance();
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    String myFormat = "yyyy-MM-dd";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
                    dateInput.setText(sdf.format(myCalendar.getTime()));
                }

            };
            new DatePickerDialog(UpdateProjectInfoActivity.this, date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }

        if (v == submit) {
            UpdateProjectInquiry();
        }

        // Switches to edit mode. It shows submit, delete, close, the add-second-rate icon and the
        // project date picker, swaps the project type text for its spinner, and enables the name,
        // area, rate, lumpsum and fee inputs. InquiryNo and the reference spinners are not
        // switched here.
        if (v == edit_btn) {
            ImageCalendar.setVisibility(View.VISIBLE);
            submit.setVisibility(View.VISIBLE);
            edit_btn.setVisibility(View.GONE);
            closeBtn.setVisibility(View.VISIBLE);
            deleteBtn.setVisibility(View.VISIBLE);
            addIcon.setVisibility(View.VISIBLE);

            projecttypetext.setVisibility(View.GONE);
            spinnerProjectType.setVisibility(View.VISIBLE);
            Projectname.setEnabled(true);
            ProjectArea.setEnabled(true);
            ProjectArea2.setEnabled(true);
            rate.setEnabled(true);
            lumpsum.setEnabled(true);
            rate2.setEnabled(true);
            lumpsum2.setEnabled(true);
            Fees.setEnabled(true);
            rate.setEnabled(true);

        }
        // Leaves edit mode by hiding the same controls and disabling the same inputs again. Values
        // typed in the meantime stay in the fields and are not reloaded from the record.
        if (v == closeBtn) {
            closeBtn.setVisibility(View.GONE);
            edit_btn.setVisibility(View.VISIBLE);
            ImageCalendar.setVisibility(View.GONE);
            submit.setVisibility(View.GONE);
            deleteBtn.setVisibility(View.GONE);
            addIcon.setVisibility(View.GONE);
            spinnerProjectType.setVisibility(View.GONE);
            Projectname.setEnabled(false);
            ProjectArea.setEnabled(false);
            ProjectArea2.setEnabled(false);
            Fees.setEnabled(false);
            rate.setEnabled(false);
            lumpsum.setEnabled(false);
            rate2.setEnabled(false);
            lumpsum2.setEnabled(false);
        }
        // Reveals the second area and second rate inputs and hides the icon itself; closeBtn hides
        // the icon too, and edit_btn shows it again.
        if (v == addIcon) {
            addIcon.setVisibility(View.GONE);
            ratetextfield2.setVisibility(View.VISIBLE);
            ProjectAreaTextfield2.setVisibility(View.VISIBLE);
        }

        // Deletion is sent straight away, without a confirmation step.
        if (v == deleteBtn) {
            DeleteMethod();
        }
        // Same picker flow as the project date, writing to startdateInput.
        if (v == ImageCalendarstart) {
            final Calendar myCalendar = Calendar.getInstance();
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    String myFormat = "yyyy-MM-dd";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
                    startdateInput.setText(sdf.format(myCalendar.getTime()));
                }

            };
            new DatePickerDialog(UpdateProjectInfoActivity.this, date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }

        // Same picker flow, writing to from_date.
        if (v == ImageCalendarfromdate) {
            final Calendar myCalendar = Calendar.getInstance();
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    String myFormat = "yyyy-MM-dd";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
                    from_date.setText(sdf.format(myCalendar.getTime()));
                }

            };
            new DatePickerDialog(UpdateProjectInfoActivity.this, date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }

        // Same picker flow, writing to to_date, the only date input without a default value.
        if (v == ImageCalendartodate) {
            final Calendar myCalendar = Calendar.getInstance();
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    String myFormat = "yyyy-MM-dd";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
                    to_date.setText(sdf.format(myCalendar.getTime()));
                }

            };
            new DatePickerDialog(UpdateProjectInfoActivity.this, date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }
    }
    /**
     * Asks for confirmation and runs UpdateProjectInquiry on the positive button. The negative
     * button has no listener, so it only dismisses the dialog.
     */
    private void dailog() {
        new AlertDialog.Builder(this)

                .setTitle("Update Details")

                .setMessage("Are you sure you want to change this client name?")

                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        UpdateProjectInquiry();

                    }

                })

                .setNegativeButton(android.R.string.no, null)

                .setIcon(android.R.drawable.ic_dialog_alert)

                .show();

    }
}
