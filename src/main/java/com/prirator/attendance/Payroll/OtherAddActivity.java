/*
 * Collects a remark, an amount, two payments with their running total, a month and a year pair for
 * one employee, and posts them to a server. onCreate wires up the screen: the employee id and
 * title come from the launching intent, a spinner picks the month, two arrow buttons step the year
 * pair, and the two payment fields keep the total in step. TextViews hold this state; the handlers
 * read it back and AddOther sends it. Pressing submit runs AddOther, which checks the required
 * fields in order, takes a snapshot of them and sends them as a Volley form POST. It then shows
 * the server's message or the error in a toast.
 */
package com.prirator.attendance.Payroll;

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
import android.widget.ImageView;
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherAddActivity extends AppCompatActivity {

    /**
     * month_name_swipe holds the four-digit start year, month_name_textview the next year's last
     * two digits, and monthNumber the two-digit month that AddOther sends.
     */
    TextView LessorMoreAmount,emp_id,month_name_swipe,month_name_textview,TotalAmount,monthNumber;

    EditText RemarkEditText ,Amount,payment1,payment2;

    Button submit;

    Spinner spinnerMonth;

    ImageView leftswipe ,rightswipe,noDataFound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_other_add);

        RemarkEditText = findViewById(R.id.RemarkEditText);

        Amount = findViewById(R.id.Amount);

        payment1 = findViewById(R.id.payment1);

        payment2 = findViewById(R.id.payment2);

        TotalAmount = findViewById(R.id.TotalAmount);

        emp_id = findViewById(R.id.emp_id);

        month_name_swipe = findViewById(R.id.month_name_swipe);

        month_name_textview = findViewById(R.id.month_name_textview);

        monthNumber = findViewById(R.id.monthNumber);

        spinnerMonth = findViewById(R.id.spinnerMonth);

        leftswipe = findViewById(R.id.leftswipe);

        rightswipe = findViewById(R.id.rightwsipe);

        submit = findViewById(R.id.submit);


        // uid is shown in emp_id, and AddOther reads it back from that view as the emp_id
        // parameter.
        String name = getIntent().getStringExtra("name");
        String uid = getIntent().getStringExtra("uid");

        emp_id.setText(uid);
        setTitle(name);


        SimpleDateFormat year = new SimpleDateFormat("yyyy");
        String curruntYear = year.format(new Date());
        month_name_swipe.setText(curruntYear);
        // Only the last two digits of the following year are shown, so a year ending in 99 pairs
        // with "00".
        String nextYear = String.valueOf(Integer.parseInt(curruntYear) + 1);
        month_name_textview.setText(nextYear.substring(2));

        String[] months = new String[]{"January", "February", "March", "April", "May", "June", "July", "August", "September", "October",
                "November", "December"};

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, months);

        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMonth.setAdapter(spinnerArrayAdapter);

        // Calendar.MONTH is zero-based, the same as the spinner index, so the current month is
        // preselected.
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
        spinnerMonth.setSelection(currentMonth);

        spinnerMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps spinner index 0 to 11 onto the zero-padded months "01" to "12", each index
                // matching exactly one branch; monthNumber keeps whatever the last selection
                // wrote, and onNothingSelected leaves it unchanged.
                if (position == 0){
                    monthNumber.setText("01");
                }

                if (position == 1){
                    monthNumber.setText("02");
                }
                if (position == 2){
                    monthNumber.setText("03");
                }
                if (position == 3){
                    monthNumber.setText("04");
                }
                if (position == 4){
                    monthNumber.setText("05");
                }
                if (position == 5){
                    monthNumber.setText("06");
                }
                if (position == 6){
                    monthNumber.setText("07");
                }
                if (position == 7){
                    monthNumber.setText("08");
                }
                if (position == 8){
                    monthNumber.setText("09");
                }
                if (position == 9){
                    monthNumber.setText("10");
                }
                if (position == 10){
                    monthNumber.setText("11");
                }
                if (position == 11){
                    monthNumber.setText("12");
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        leftswipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shown year is parsed back from its label; if parsing fails, the calendar
                // keeps the current date, so the label jumps to the year before the current year
                // rather than stepping from the shown one.
                DateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.US);
                DateFormat justYear = new SimpleDateFormat("yyyy", Locale.US);

                String dtStart = month_name_swipe.getText().toString();

                Calendar calendarYear = Calendar.getInstance();
                try {
                    calendarYear.setTime(yearFormat.parse(dtStart));
                } catch (ParseException e) {
                    e.printStackTrace();

                }
                // Steps back exactly one year, then recomputes the two-digit partner so the pair
                // stays consecutive.
                calendarYear.set(Calendar.YEAR, calendarYear.get(Calendar.YEAR) - 1);
                String nextYear = justYear.format(calendarYear.getTime());
                month_name_swipe.setText(nextYear);

                String nextYearss = String.valueOf(Integer.parseInt(nextYear) + 1);
                month_name_textview.setText(nextYearss.substring(2));
            }
        });
        rightswipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same parsing as the left arrow, with the same fallback to the current date when
                // the label does not parse.
                DateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.US);
                DateFormat justYear = new SimpleDateFormat("yyyy", Locale.US);

                String dtStart = month_name_swipe.getText().toString();

                Calendar calendarYear = Calendar.getInstance();
                try {
                    calendarYear.setTime(yearFormat.parse(dtStart));
                } catch (ParseException e) {
                    e.printStackTrace();

                }
                // Steps forward one year and rebuilds the two-digit partner, so a year ending in
                // 99 moves to one ending in 00 paired with "01".
                calendarYear.set(Calendar.YEAR, calendarYear.get(Calendar.YEAR) + 1);
                String nextYear = justYear.format(calendarYear.getTime());
                month_name_swipe.setText(nextYear);

                String nextYears = String.valueOf(Integer.parseInt(nextYear) + 1);
                month_name_textview.setText(nextYears.substring(2));
            }
        });

        // This watcher does nothing: Amount is not part of the total and is only read when
        // AddOther runs.
        Amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int after) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        payment1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int after) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Whenever payment1 parses, the total becomes payment1 plus payment2 (none when
                // empty). Non-numeric input or an empty field leaves the total and the button
                // unchanged.
                try {
                    String New = payment1.getText().toString();
                    String Next = payment2.getText().toString();
                    // parseInt accepts a leading sign, so "-50" in payment1 with "20" in payment2
                    // gives a total of -30.
                    int  iNew = Integer.parseInt(New) + (Next.isEmpty() ? 0 : Integer.parseInt(Next));

                    TotalAmount.setText(String.valueOf(iNew));
                    // In this activity, only this watcher enables payment2, and only the two
                    // payment watchers make submit visible; nothing here hides it again.
                    payment2.setEnabled(true);
                    submit.setVisibility(View.VISIBLE);
                } catch(NumberFormatException e){
                    // The exception is only printed: the user sees no message, and the previous
                    // total stays on screen.
                    System.err.println("Invalid string in argumment");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        payment2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int after) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The total becomes payment1 + payment2 when both parse as integers, e.g. 300
                // and 200 give 500. Clearing payment2 leaves payment1 alone as the total.
                try {
                    String Prev = payment1.getText().toString();
                    String New = payment2.getText().toString();
                    // While payment1 is empty or not a number, this throws first, so edits to
                    // payment2 leave the total unchanged.
                    int iPrev = Integer.parseInt(Prev);
                    int  iNew = New.isEmpty() ? 0 : Integer.parseInt(New);

                    TotalAmount.setText(String.valueOf(iPrev+iNew));
                    submit.setVisibility(View.VISIBLE);
                } catch(NumberFormatException e){
                    // As with payment1, a bad number is only printed and the earlier total stays.
                    System.err.println("Invalid string in argumment");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddOther();
            }
        });

    }

    private void AddOther() {

        // The "Uid" value from "mypref" is sent as the key parameter; if it was never stored, it
        // is null here.
        SharedPreferences preferences = getSharedPreferences("mypref", 0);
        final String tempId = preferences.getString("Uid", null);

        // Every value is read into a final local before the request is built, so getParams, which
        // Volley calls later, sends what the screen showed at the moment of the click.
        final String year = month_name_swipe.getText().toString();
        final String year1 = month_name_textview.getText().toString();
        final String amount = Amount.getText().toString();
        final String emp_idd = emp_id.getText().toString();
        final String remark = RemarkEditText.getText().toString().trim();
        final String month = monthNumber.getText().toString();
        // Joins the four-digit year, a dash and the next year's two digits into one year
        // parameter.
        final String YEAR = year +"-"+ year1;
        final String p1 = payment1.getText().toString();
        final String p2 = payment2.getText().toString();
        final String TOtal = TotalAmount.getText().toString();


        // The checks run in this order and stop at the first failure, which gets an error mark and
        // focus; payment2 is optional and is sent as an empty string when blank.
        if (remark.isEmpty()) {
            RemarkEditText.setError("Remark is required");
            RemarkEditText.requestFocus();
            return;
        }

        if (p1.isEmpty()) {
            payment1.setError("Amount is required");
            payment1.requestFocus();
            return;
        }

        // TotalAmount is written only by the payment watchers above.
        if (TOtal.isEmpty()) {
            TotalAmount.setError("total is required");
            TotalAmount.requestFocus();
            return;
        }

        // Amount is required, but it is checked last, after the total.
        if (amount.isEmpty()) {
            Amount.setError("Amount is required");
            Amount.requestFocus();
            return;
        }


        // Sent as a form-encoded POST, with Volley building the body from getParams.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://payroll.example/api/Other_controller/other",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The response must be a JSON object with a "message" string;
                            // otherwise the exception is only printed, and neither the button
                            // colour nor the toast changes.
                            JSONObject json = new JSONObject(response);
                            // The button colour changes only after a response has parsed as JSON.
                            submit.setBackgroundColor(Color.parseColor("#6A5ACD"));
                            Toast.makeText(getApplicationContext(), json.getString("message"), Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error, only this short toast appears; the form keeps its
                // values, so it can be submitted again.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // These keys are the field names the server receives: the year pair goes under
                // "year" and the two-digit month under "month".
                params.put("key", tempId);
                params.put("emp_id", emp_idd);
                params.put("amount", amount);
                params.put("remark", remark);
                params.put("pay_1", p1);
                params.put("pay_2", p2);
                params.put("month", month);
                params.put("year", YEAR);
                params.put("total", TOtal);
                return params;
            }
        };
        // The request is queued through RequestHandler with this activity as context; the call
        // returns at once, and the listeners above run when the reply arrives.
        RequestHandler.getInstance(OtherAddActivity.this).addToRequestQueue(stringRequest);
    }
}
