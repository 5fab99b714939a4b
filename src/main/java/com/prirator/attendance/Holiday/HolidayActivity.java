/*
 * Shows a year's holidays on a month calendar: it marks each Sunday of the displayed year and the
 * displayed month's holidays fetched from the server, lists that month's holidays, and fills
 * yearly counts of public holidays, Saturdays, Sundays, days, total holidays and working days.
 * onCreate seeds the month prefix, the year text and a spinner of Sunday dates from the device
 * clock. onStart turns that spinner into calendar events and requests the yearly counts. Scrolling
 * the calendar recomputes the same state for the new month and year, then reloads. The fields
 * monthstart, sunday and noofdaynumber, and the year text in yearNumberDigit, carry values from
 * these steps into the asynchronous responses.
 */
package com.prirator.attendance.Holiday;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.prirator.attendance.DashboardActivity;
import com.prirator.attendance.R;
import com.prirator.attendance.RequestHandler;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity shell whose view fields are all looked up in onCreate, so every field that refers to a
 * view is null until setContentView and the findViewById calls there have run.
 */
public class HolidayActivity extends AppCompatActivity {

    private static final String TAG = "HolidayActivity";
    private RecyclerView recyclerView;
    /**
     * Replaced rather than updated: each month response builds a new HolidayAdapter around that
     * response's matches and sets it on recyclerView.
     */
    RecyclerView.Adapter adapter;
    /**
     * Month list given to HolidayAdapter; a new empty list is assigned when a month request is
     * queued and is filled only inside the response callback.
     */
    private List<HolidayList> HolidayLists;
    /**
     * Its items are the formatted Sunday dates of the displayed year. Besides being shown, it is
     * the source SundayEvent reads by position, so its adapter must be set before SundayEvent
     * runs.
     */
    Spinner Sunday_spinner;

    /**
     * Scratch holder for the event built for each matching holiday in the response loop; it is
     * reassigned per entry and added to the calendar straight away.
     */
    Event ev1;
    SharedPreferences sharedpreferences;
    /**
     * roleforcheck receives the role string from the user request, and the Admin check reads the
     * role back from this view's text.
     */
    EditText roleforcheck,date_view;
    /**
     * Header label showing the month name and year, formatted with the pattern "MMMM-yyyy".
     */
    TextView monthname;
    CompactCalendarView compactCalendarView;
    /**
     * monthstart is the prefix compared against each holiday's from_date to pick the displayed
     * month's entries; onCreate stores it as "yyyy-MM-" and onMonthScroll as "yyyy-MM".
     */
    String monthstart,currentmonth;
    TextView noofpublicholiday,noofdays,noofsunday,noofsaturday;
    /**
     * Four-digit year of the month most recently scrolled to, copied into yearNumberDigit and
     * holidayyear.
     */
    String yearnumber;
    EditText calendarMonthText;
    /**
     * sunday is the number of Sundays in the displayed year (52 or 53), and noofdaynumber is that
     * year's length (365 or 366); loadSizeholidaylist combines both into the holiday and
     * working-day totals.
     */
    int sunday, noofdaynumber;
    /**
     * Entries counted in the yearly totals, rebuilt on each loadSizeholidaylist call.
     */
    private List<HolidayList> HolidayListss;
    int numberweek;
    /**
     * Summary views written only by the loadSizeholidaylist response.
     */
    TextView totalHolidays, totalworkingdays, totalworkingsinweek;
    /**
     * Its text is the year filter for the yearly counts, read from the view when the response is
     * handled rather than when the request is queued.
     */
    EditText yearNumberDigit;
    TextView holidaystarttext;
    /**
     * commonsunday is the text of holidaystarttext, a full "yyyy-MM-dd" date that is parsed back
     * into the date field to find the year whose Sundays are listed.
     */
    String selectedDate,commonsunday;
    /**
     * Ends up as the last Sunday event created by SundayEvent, through the chained assignments
     * there.
     */
    Event Sunday;
    Date date;
    /**
     * Used as a scratch text buffer: it receives a full date that is trimmed down to the
     * four-digit year before being parsed as an int.
     */
    EditText holidayyear;


    /**
     * Sets up every view, derives the current month and year from the device clock, builds the
     * year's Sunday list, and queues the month-list and role requests. Order matters: monthstart
     * is set before loadRecyclerviewData so its response can filter by it, and Sunday_spinner gets
     * its adapter here, so onStart, which runs after onCreate returns, can read the Sunday dates
     * from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below, because those calls search the layout set
        // here.
        setContentView(R.layout.activity_holiday);


        Sunday_spinner = (Spinner) findViewById(R.id.Sunday_spinner);
        noofpublicholiday = (TextView) findViewById(R.id.noofpublicholiday);
        noofdays = (TextView) findViewById(R.id.noofdays);
        noofsunday = (TextView) findViewById(R.id.noofsunday);
        noofsaturday = (TextView) findViewById(R.id.noofsaturday);
        monthname = (TextView) findViewById(R.id.monthname);
        calendarMonthText = (EditText) findViewById(R.id.calendarMonthText);
        totalHolidays = (TextView)  findViewById(R.id.totalHolidays);
        totalworkingdays = (TextView)  findViewById(R.id.totalworkingdays);
        totalworkingsinweek = (TextView)  findViewById(R.id.totalworkingsinweek);
        yearNumberDigit = (EditText) findViewById(R.id.yearNumberDigit);
        holidaystarttext = (TextView) findViewById(R.id.holidaystarttext);

        holidayyear = (EditText) findViewById(R.id.holidayyear);

        // The pattern "yyyy-MM-" keeps the trailing hyphen, giving an eight-character prefix that
        // matches the start of any "yyyy-MM-dd" string in the same month.
        String monthstartdate = new SimpleDateFormat("yyyy-MM-").format(new Date());
        calendarMonthText.setText(monthstartdate);

        // monthstart is read when the month response arrives, not when the request is queued, so
        // it only needs to be set before that callback runs.
        monthstart = new SimpleDateFormat("yyyy-MM-").format(new Date());
        // Queues the month's holiday request; the list, the calendar events and the progress
        // dialog are updated later, in the response.
        loadRecyclerviewData();



        String monthname1 = new SimpleDateFormat("MMMM-yyyy").format(new Date());
        monthname.setText(monthname1);

        // The four-digit year goes into yearNumberDigit, whose text loadSizeholidaylist uses as
        // the from_date prefix; the same string also feeds the year-length calculation further
        // down.
        String year = new SimpleDateFormat("yyyy").format(new Date());
        yearNumberDigit.setText(year);

        // Today's full date is written to holidaystarttext and read back as commonsunday, so the
        // Sunday list below comes from the text in that view, not from a Date object.
        String datwse = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        holidaystarttext.setText(datwse);

        commonsunday = holidaystarttext.getText().toString();
        SimpleDateFormat outFormat = new SimpleDateFormat("yyyy-MM-dd");



        SimpleDateFormat fd = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            DateFormat write = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // Parses the "yyyy-MM-dd" text back into the date field; on ParseException only the
            // stack trace is printed and date keeps its previous value.
            date = write.parse(commonsunday);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String date_ = outFormat.format(date);
        String result  = date_.substring(0, 4);
        // holidayyear briefly holds the full ten-character date; the deletion below trims it to
        // the year so the Sunday loop can parse an int from it.
        holidayyear.setText(outFormat.format(date));

        // strip the trailing "-MM-dd" so only the year remains
        int len = holidayyear.getText().length();
        // For a ten-character date, len - 6 is 4, so characters 4 to 9 (the month and day part)
        // are removed and four year digits remain; the guard only skips an empty field.
        if (len > 0) {
            holidayyear.getText().delete(len - 6, len);
        }
        // year1 is the year whose Sundays are listed; parseInt throws NumberFormatException if the
        // trimmed text is not all digits.
        int year1 = Integer.parseInt(holidayyear.getText().toString());
        // Collects each Sunday of year1 as a "yyyy-MM-dd" string in calendar order; this list
        // becomes the spinner's items.
        ArrayList<String> stringArrayList = new ArrayList<>();
        SimpleDateFormat fd1 = new SimpleDateFormat("yyyy-MM-dd");
        // Calendar months count from 0, so month 0 is January and the walk starts on the first day
        // of year1.
        Calendar calendar = new GregorianCalendar(year1, 0, 1);
        int i = 0;
        // Steps forward one day at a time until the first Sunday, then a week at a time, and stops
        // when the year changes or after 366 steps. For a year starting on a Wednesday, four
        // one-day steps reach the first Sunday and 52 dates are collected; a year starting on a
        // Sunday yields 53.
        while (i < 366 && calendar.get(Calendar.YEAR) == year1) {
            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                // The date is formatted before the seven-day jump, so the recorded value is this
                // Sunday, not the next one.
                String sundayDate = fd1.format(calendar.getTime());
                calendar.add(Calendar.DATE, 7);
                stringArrayList.add(sundayDate);
                Log.d("Print", "print" + stringArrayList);
                // sunday tracks the list size and ends at 52 or 53, the value loadSizeholidaylist
                // later adds into the yearly holiday total; noofsunday shows the same number.
                sunday = stringArrayList.size();
                noofsunday.setText(String.valueOf(sunday));
                Handler handler = new Handler();

                final int delay = 3000; //milliseconds

                handler.postDelayed(new Runnable() {
                    public void run() {

                    }
                }, delay);
                i++;
            } else {
                calendar.add(Calendar.DATE, 1);
                i++;
            }

            // A new adapter is built and set on every loop pass; the one set on the last pass is
            // built after the final Sunday was added, so it holds the full list that SundayEvent
            // reads by position.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, stringArrayList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Sunday_spinner.setAdapter(adapter);
            Sunday_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    SimpleDateFormat s = new SimpleDateFormat("yyyy-mm-dd");
                    String selectedItem = s.format(new java.util.Date());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }

        SimpleDateFormat s = new SimpleDateFormat("yyyy-mm-dd");
        currentmonth = s.format(new java.util.Date());

        // The day-of-year of 31 December equals the year's length, 366 in leap years and 365
        // otherwise; noofdaynumber is the base from which loadSizeholidaylist subtracts holidays
        // to get working days.
        LocalDate localDate = LocalDate.of(Integer.valueOf(year), 12, 31);
        noofdaynumber = localDate.getDayOfYear();
        noofdays.setText(String.valueOf(noofdaynumber));

        int year2 = localDate.getYear();
        // Filled by onDayClick with the data strings of the tapped day's events; it is never
        // reassigned, which lets the anonymous listener capture it.
        List<String> mutableBookings = new ArrayList<>();

        // Shows the up arrow in the action bar; selecting it reaches onOptionsItemSelected, which
        // passes every id other than the menu item to the superclass.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.recyclerview);
        // roleforcheck receives the role text from the LoadAddEmployee response and is read back
        // for the Admin check.
        roleforcheck = findViewById(R.id.roleforcheck);

        date_view = findViewById(R.id.date_view);
        monthname = findViewById(R.id.monthname);



        Handler handler = new Handler();

        final int delay = 100; //milliseconds

        handler.postDelayed(new Runnable() {
            public void run() {

            }
        }, delay);

        // Holds every event added by SundayEvent and by the month responses; its listener keeps
        // the activity's month and year state in step with the month on screen.
        compactCalendarView = (CompactCalendarView) findViewById(R.id.compactcalendar_view);
        // The listener's two callbacks share activity fields: onDayClick only reloads the month
        // list, while onMonthScroll rewrites monthstart, the year text and the Sunday list before
        // reloading.
        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {

            @Override
            public void onDayClick(Date dateClicked) {

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                selectedDate = sdf.format(dateClicked);
                SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd");
                compactCalendarView.getEvents(dateClicked);
                loadRecyclerviewData();

                // getEvents returns the events that fall on the tapped day. The cast to String
                // holds because every Event added in this activity carries a String as its data,
                // either a holiday name or "sunday".
                List<Event> events1 = compactCalendarView.getEvents(dateClicked);
                if (events1 != null) {
                    Log.d(TAG, events1.toString());
                    // Cleared first so the list holds only the latest tap's events; when getEvents
                    // returns null the previous contents are kept.
                    mutableBookings.clear();
                    for (Event event : events1) {
                        mutableBookings.add((String) event.getData());
                    }
                }
            }

            @Override
            public void onMonthScroll(Date dateClicked) {
                SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
                String mMonth = yearFormat.format(dateClicked);
                yearnumber = mMonth;
                // yearNumberDigit must hold the new year before the yearly-count response is
                // handled, because that response compares each from_date against this text.
                yearNumberDigit.setText(yearnumber);
                // holidayyear gets the year here, is overwritten further down with the full date,
                // and is then trimmed back to the year.
                holidayyear.setText(yearnumber);
                // Recomputes 365 or 366 for the displayed year; the local localDate shadows the
                // onCreate variable of the same name.
                LocalDate localDate = LocalDate.of(Integer.valueOf(mMonth), 12, 31);
                noofdaynumber = localDate.getDayOfYear();
                noofdays.setText(String.valueOf(noofdaynumber));




                Calendar mCal = Calendar.getInstance();
                int mCurrentMonth = mCal.get(Calendar.MONTH);
                int mCurrentyear = mCal.get(Calendar.YEAR);
                int noOfDays = mCal.getActualMaximum(Calendar.DATE);
                int tot = 0;


                for (int i = 1; i <= noofdaynumber; i++) {
                    mCal.set(mCurrentyear, mCurrentMonth, i);
                    if (mCal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                        tot++;
                    }
                }
                sunday = tot;
                Log.d(TAG, "Total Sunday : " + tot);
                noofsunday.setText(String.valueOf(tot));




                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
                // Subtitle and monthstart use "yyyy-MM" without the hyphen that onCreate adds.
                // startsWith still matches the same entries, because the month in a "yyyy-MM-dd"
                // from_date is always followed by a hyphen.
                getSupportActionBar().setSubtitle(simpleDateFormat.format(dateClicked));
                monthstart = simpleDateFormat.format(dateClicked);
                // calendarMonthText shows the same prefix that now filters the month list.
                calendarMonthText.setText(monthstart);



                SimpleDateFormat monthNameFormat = new SimpleDateFormat("MMMM-yyyy");
                String monthName = monthNameFormat.format(dateClicked);
                // Header label for the new month, in the same "MMMM-yyyy" form onCreate uses.
                monthname.setText(monthName);
                // Reloads the month list for the new monthstart and the yearly counts for the new
                // year text; both responses arrive later.
                loadRecyclerviewData();
                loadSizeholidaylist();


                SimpleDateFormat dd = new SimpleDateFormat("yyyy-MM-dd");

                // Same round trip from date to year as in onCreate, but starting from the
                // scrolled-to date, so year1 below is the displayed year rather than the current
                // one.
                String datwse1 = dd.format(dateClicked);
                holidaystarttext.setText(datwse1);

                commonsunday = holidaystarttext.getText().toString();
                SimpleDateFormat outFormat = new SimpleDateFormat("yyyy-MM-dd");



                SimpleDateFormat fd = new SimpleDateFormat("yyyy-MM-dd");

                try {
                    Calendar cal = Calendar.getInstance();
                    SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    DateFormat write = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    date = write.parse(commonsunday);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String date_ = outFormat.format(date);
                String result  = date_.substring(0, 4);
                holidayyear.setText(outFormat.format(date));

                // strip the trailing "-MM-dd" so only the year remains
                int len = holidayyear.getText().length();
                if (len > 0) {
                    holidayyear.getText().delete(len - 6, len);
                }
                int year1 = Integer.parseInt(holidayyear.getText().toString());
                ArrayList<String> stringArrayList = new ArrayList<>();
                SimpleDateFormat fd1 = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = new GregorianCalendar(year1, 0, 1);
                int i = 0;
                // Rebuilds the Sunday list and the spinner for the displayed year, replacing
                // onCreate's list; sunday and noofsunday end at this year's 52 or 53.
                while (i < 366 && calendar.get(Calendar.YEAR) == year1) {
                    if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                        String sundayDate = fd1.format(calendar.getTime());
                        calendar.add(Calendar.DATE, 7);
                        stringArrayList.add(sundayDate);
                        Log.d("Print", "print" + stringArrayList);
                        sunday = stringArrayList.size();
                        noofsunday.setText(String.valueOf(sunday));
                        Handler handler = new Handler();

                        final int delay = 3000; //milliseconds

                        handler.postDelayed(new Runnable() {
                            public void run() {

                            }
                        }, delay);
                        i++;
                    } else {
                        calendar.add(Calendar.DATE, 1);
                        i++;
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, stringArrayList);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    Sunday_spinner.setAdapter(adapter);
                    Sunday_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            SimpleDateFormat s = new SimpleDateFormat("yyyy-mm-dd");
                            String selectedItem = s.format(new java.util.Date());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                }


                // Runs after the spinner holds the new year's Sundays, so the events it adds
                // belong to the displayed year.
                SundayEvent();
            }
        });

        // Declares that the list's own size does not change with its contents.
        recyclerView.setHasFixedSize(true);
        // Vertical layout, not reversed, so holidays appear in the order the response lists them.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Queues the role lookup; the add button is made visible only when that response reports a
        // role starting with Admin.
        LoadAddEmployee();

        FloatingActionButton fab = findViewById(R.id.fab);
        // Shows a Snackbar and opens AddHolidayActivity; onStart runs again once this activity
        // becomes visible after being stopped, which re-requests the yearly counts.
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Add Holiday", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
                Intent addholidayintent = new Intent(HolidayActivity.this, AddHolidayActivity.class);
                startActivity(addholidayintent);

            }
        });

        int currentYear = Integer.parseInt(new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()).substring(0, 4));
        ArrayList<String> mondayList = new ArrayList<>();
        SimpleDateFormat mondayFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar mondayCalendar = new GregorianCalendar(currentYear, 0, 1);
        int dayIndex = 0;
        while (dayIndex < 366 && mondayCalendar.get(Calendar.YEAR) == currentYear) {
            if (mondayCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                String sundayDate = mondayFormat.format(mondayCalendar.getTime());
                mondayCalendar.add(Calendar.DATE, 7);
                mondayList.add(sundayDate);
                Log.d("Print", "print" + sundayDate);
                dayIndex++;
            } else {
                mondayCalendar.add(Calendar.DATE, 1);
                dayIndex++;
            }
        }


    }
    /**
     * Requests the yearly counts and paints the Sunday events each time the activity becomes
     * visible. SundayEvent depends on Sunday_spinner having been filled in onCreate, which runs
     * before the first onStart.
     */
    @Override
    protected void onStart() {
        loadSizeholidaylist();
        // Opens the same "mypref" store from which the request methods read the Uid.
        sharedpreferences = getSharedPreferences("mypref",
                Context.MODE_PRIVATE);
        boolean p = sharedpreferences.contains("List_P_Key");
        boolean s = sharedpreferences.contains("List_S_Key");
        SundayEvent();
        // The superclass call comes last, after the count request is queued and the Sunday events
        // are added.
        super.onStart();
    }

    /**
     * Turns spinner positions 0 to 51 into calendar events carrying the data "sunday", each placed
     * at local midnight of its date as SimpleDateFormat parses it. Every block repeats the same
     * steps (read the item, parse it, take milliseconds, add the event) with the next position, so
     * the spinner must hold at least 52 items; in a 53-Sunday year, position 52 is not read.
     */
    private void SundayEvent() {
        // Same pattern the Sunday loops used to format the items, so each item parses back to its
        // own date.
        SimpleDateFormat fd = new SimpleDateFormat("yyyy-MM-dd");
        String date_ = Sunday_spinner.getItemAtPosition(0).toString();
        Date date1 = null;
        try {
            date1 = fd.parse(date_);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long milliseconds = date1.getTime();
        // Chained assignment: the event goes both into the local ev1 and into the Sunday field, so
        // that field tracks the latest event added.
        Event ev1 = Sunday = new Event(Color.parseColor("#F0E68C"), milliseconds, "sunday");
        compactCalendarView.addEvent(ev1);
        // Position 1, the year's second Sunday; each block from here to position 51 follows the
        // same steps with the index one higher.
        String date_1 = Sunday_spinner.getItemAtPosition(1).toString();
        Date date2 = null;
        try {
            date2 = fd.parse(date_1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long milliseconds1 = date2.getTime();
        Event ev2 = Sunday = new Event(Color.parseColor("#F0E68C"), milliseconds1, "sunday");
        compactCalendarView.addEvent(ev2);
        String date_2 = Sunday_spinner.getItemAtPosition(2).toString();
        Date date3 = null;
        try {
            date3 = fd.parse(date_2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds2 = date3.getTime();
        Event ev3 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds2, "sunday");
        compactCalendarView.addEvent(ev3);
        String date_3 = Sunday_spinner.getItemAtPosition(3).toString();
        Date date4 = null;
        try {
            date4 = fd.parse(date_3);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds3 = date4.getTime();
        Event ev4 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds3, "sunday");
        compactCalendarView.addEvent(ev4);
        String date_4 = Sunday_spinner.getItemAtPosition(4).toString();
        Date date5 = null;
        try {
            date5 = fd.parse(date_4);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds4 = date5.getTime();
        Event ev5 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds4, "sunday");
        compactCalendarView.addEvent(ev5);
        String date_5 = Sunday_spinner.getItemAtPosition(5).toString();
        Date date6 = null;
        try {
            date6 = fd.parse(date_5);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds5 = date6.getTime();
        Event ev6 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds5, "sunday");
        compactCalendarView.addEvent(ev6);

        String date_6 = Sunday_spinner.getItemAtPosition(6).toString();
        Date date7 = null;
        try {
            date7 = fd.parse(date_6);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds6 = date7.getTime();
        Event ev7 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds6, "sunday");
        compactCalendarView.addEvent(ev7);

        String date_7 = Sunday_spinner.getItemAtPosition(7).toString();
        Date date8 = null;
        try {
            date8 = fd.parse(date_7);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds7 = date8.getTime();
        Event ev8 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds7, "sunday");
        compactCalendarView.addEvent(ev8);

        String date_8 = Sunday_spinner.getItemAtPosition(8).toString();
        Date date9 = null;
        try {
            date9 = fd.parse(date_8);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds8 = date9.getTime();
        Event ev9 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds8, "sunday");
        compactCalendarView.addEvent(ev9);

        String date_9 = Sunday_spinner.getItemAtPosition(9).toString();
        Date date10 = null;
        try {
            date10 = fd.parse(date_9);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds9 = date10.getTime();
        Event ev10 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds9, "sunday");
        compactCalendarView.addEvent(ev10);

        String date_10 = Sunday_spinner.getItemAtPosition(10).toString();
        Date date11 = null;
        try {
            date11 = fd.parse(date_10);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds10 = date11.getTime();
        Event ev11 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds10, "sunday");
        compactCalendarView.addEvent(ev11);

        String date_11 = Sunday_spinner.getItemAtPosition(11).toString();
        Date date12 = null;
        try {
            date12 = fd.parse(date_11);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds11 = date12.getTime();
        Event ev12 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds11, "sunday");
        compactCalendarView.addEvent(ev12);



        String date_12 = Sunday_spinner.getItemAtPosition(12).toString();
        Date date13 = null;
        try {
            date13 = fd.parse(date_12);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds12 = date13.getTime();
        Event ev13 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds12, "sunday");
        compactCalendarView.addEvent(ev13);



        String date_13 = Sunday_spinner.getItemAtPosition(13).toString();
        Date date14 = null;
        try {
            date14 = fd.parse(date_13);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds13 = date14.getTime();
        Event ev14 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds13, "sunday");
        compactCalendarView.addEvent(ev14);


        String date_14 = Sunday_spinner.getItemAtPosition(14).toString();
        Date date15 = null;
        try {
            date15 = fd.parse(date_14);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds14 = date15.getTime();
        Event ev15 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds14, "sunday");
        compactCalendarView.addEvent(ev15);


        String date_15 = Sunday_spinner.getItemAtPosition(15).toString();
        Date date16 = null;
        try {
            date16 = fd.parse(date_15);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds15 = date16.getTime();
        Event ev16 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds15, "sunday");
        compactCalendarView.addEvent(ev16);

        // Position 16 uses local names with an extra suffix but follows the same steps as the
        // other blocks.
        String date_16_1 = Sunday_spinner.getItemAtPosition(16).toString();
        Date date16_1 = null;
        try {
            date16_1 = fd.parse(date_16_1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds16_1 = date16_1.getTime();
        Event ev16_1 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds16_1, "sunday");
        compactCalendarView.addEvent(ev16_1);
        String date_17 = Sunday_spinner.getItemAtPosition(17).toString();
        Date date17 = null;
        try {
            date17 = fd.parse(date_17);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds17 = date17.getTime();
        Event ev17 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds17, "sunday");
        compactCalendarView.addEvent(ev17);
        String date_18 = Sunday_spinner.getItemAtPosition(18).toString();
        Date date18 = null;
        try {
            date18 = fd.parse(date_18);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds18 = date18.getTime();
        Event ev18 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds18, "sunday");
        compactCalendarView.addEvent(ev18);
        String date_19 = Sunday_spinner.getItemAtPosition(19).toString();
        Date date19 = null;
        try {
            date19 = fd.parse(date_19);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds19 = date19.getTime();
        Event ev19 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds19, "sunday");
        compactCalendarView.addEvent(ev19);
        String date_20 = Sunday_spinner.getItemAtPosition(20).toString();
        Date date20 = null;
        try {
            date20 = fd.parse(date_20);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds20 = date20.getTime();
        Event ev20 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds20, "sunday");
        compactCalendarView.addEvent(ev20);
        String date_21 = Sunday_spinner.getItemAtPosition(21).toString();
        Date date21 = null;
        try {
            date21 = fd.parse(date_21);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds21 = date21.getTime();
        Event ev21 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds21, "sunday");
        compactCalendarView.addEvent(ev21);
        String date_22 = Sunday_spinner.getItemAtPosition(22).toString();
        Date date22 = null;
        try {
            date22 = fd.parse(date_22);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds22 = date22.getTime();
        Event ev22 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds22, "sunday");
        compactCalendarView.addEvent(ev22);
        String date_23 = Sunday_spinner.getItemAtPosition(23).toString();
        Date date23 = null;
        try {
            date23 = fd.parse(date_23);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds23 = date23.getTime();
        Event ev23 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds23, "sunday");
        compactCalendarView.addEvent(ev23);
        String date_24 = Sunday_spinner.getItemAtPosition(24).toString();
        Date date24 = null;
        try {
            date24 = fd.parse(date_24);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds24 = date24.getTime();
        Event ev24 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds24, "sunday");
        compactCalendarView.addEvent(ev24);

        String date_25 = Sunday_spinner.getItemAtPosition(25).toString();
        Date date25 = null;
        try {
            date25 = fd.parse(date_25);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds25 = date25.getTime();
        Event ev25 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds25, "sunday");
        compactCalendarView.addEvent(ev25);

        String date_26 = Sunday_spinner.getItemAtPosition(26).toString();
        Date date26 = null;
        try {
            date26 = fd.parse(date_26);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds26 = date26.getTime();
        Event ev26 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds26, "sunday");
        compactCalendarView.addEvent(ev26);
        String date_27 = Sunday_spinner.getItemAtPosition(27).toString();
        Date date27 = null;
        try {
            date27 = fd.parse(date_27);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds27 = date27.getTime();
        Event ev27 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds27, "sunday");
        compactCalendarView.addEvent(ev27);
        String date_28 = Sunday_spinner.getItemAtPosition(28).toString();
        Date date28 = null;
        try {
            date28 = fd.parse(date_28);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds28 = date28.getTime();
        Event ev28 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds28, "sunday");
        compactCalendarView.addEvent(ev28);
        String date_29 = Sunday_spinner.getItemAtPosition(29).toString();
        Date date29 = null;
        try {
            date29 = fd.parse(date_29);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds29 = date29.getTime();
        Event ev29 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds29, "sunday");
        compactCalendarView.addEvent(ev29);
        String date_30 = Sunday_spinner.getItemAtPosition(30).toString();
        Date date30 = null;
        try {
            date30 = fd.parse(date_30);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds30 = date30.getTime();
        Event ev30 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds30, "sunday");
        compactCalendarView.addEvent(ev30);
        String date_31 = Sunday_spinner.getItemAtPosition(31).toString();
        Date date31 = null;
        try {
            date31 = fd.parse(date_31);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds31 = date31.getTime();
        Event ev31 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds31, "sunday");
        compactCalendarView.addEvent(ev31);
        String date_32 = Sunday_spinner.getItemAtPosition(32).toString();
        Date date32 = null;
        try {
            date32 = fd.parse(date_32);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds32 = date32.getTime();
        Event ev32 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds32, "sunday");
        compactCalendarView.addEvent(ev32);
        String date_33 = Sunday_spinner.getItemAtPosition(33).toString();
        Date date33 = null;
        try {
            date33 = fd.parse(date_33);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds33 = date33.getTime();
        Event ev33 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds33, "sunday");
        compactCalendarView.addEvent(ev33);
        String date_34 = Sunday_spinner.getItemAtPosition(34).toString();
        Date date34 = null;
        try {
            date34 = fd.parse(date_34);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds34 = date34.getTime();
        Event ev34 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds34, "sunday");
        compactCalendarView.addEvent(ev34);
        String date_35 = Sunday_spinner.getItemAtPosition(35).toString();
        Date date35 = null;
        try {
            date35 = fd.parse(date_35);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds35 = date35.getTime();
        Event ev35 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds35, "sunday");
        compactCalendarView.addEvent(ev35);
        String date_36 = Sunday_spinner.getItemAtPosition(36).toString();
        Date date36 = null;
        try {
            date36 = fd.parse(date_36);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds36 = date36.getTime();
        Event ev36 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds36, "sunday");
        compactCalendarView.addEvent(ev36);
        String date_37 = Sunday_spinner.getItemAtPosition(37).toString();
        Date date37 = null;
        try {
            date37 = fd.parse(date_37);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds37 = date37.getTime();
        Event ev37 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds37, "sunday");
        compactCalendarView.addEvent(ev37);
        String date_38 = Sunday_spinner.getItemAtPosition(38).toString();
        Date date38 = null;
        try {
            date38 = fd.parse(date_38);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds38 = date38.getTime();
        Event ev38 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds38, "sunday");
        compactCalendarView.addEvent(ev38);
        String date_39 = Sunday_spinner.getItemAtPosition(39).toString();
        Date date39 = null;
        try {
            date39 = fd.parse(date_39);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds39 = date39.getTime();
        Event ev39 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds39, "sunday");
        compactCalendarView.addEvent(ev39);
        String date_40 = Sunday_spinner.getItemAtPosition(40).toString();
        Date date40 = null;
        try {
            date40 = fd.parse(date_40);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds40 = date40.getTime();
        Event ev40 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds40, "sunday");
        compactCalendarView.addEvent(ev40);
        String date_41 = Sunday_spinner.getItemAtPosition(41).toString();
        Date date41 = null;
        try {
            date41 = fd.parse(date_41);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds41 = date41.getTime();
        Event ev41 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds41, "sunday");
        compactCalendarView.addEvent(ev41);
        String date_42 = Sunday_spinner.getItemAtPosition(42).toString();
        Date date42 = null;
        try {
            date42 = fd.parse(date_42);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds42 = date42.getTime();
        Event ev42 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds42, "sunday");
        compactCalendarView.addEvent(ev42);
        String date_43 = Sunday_spinner.getItemAtPosition(43).toString();
        Date date43 = null;
        try {
            date43 = fd.parse(date_43);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds43 = date43.getTime();
        Event ev43 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds43, "sunday");
        compactCalendarView.addEvent(ev43);
        String date_44 = Sunday_spinner.getItemAtPosition(44).toString();
        Date date44 = null;
        try {
            date44 = fd.parse(date_44);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds44 = date44.getTime();
        Event ev44 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds44, "sunday");
        compactCalendarView.addEvent(ev44);
        String date_45 = Sunday_spinner.getItemAtPosition(45).toString();
        Date date45 = null;
        try {
            date45 = fd.parse(date_45);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds45 = date45.getTime();
        Event ev45 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds45, "sunday");
        compactCalendarView.addEvent(ev45);
        String date_46 = Sunday_spinner.getItemAtPosition(46).toString();
        Date date46 = null;
        try {
            date46 = fd.parse(date_46);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds46 = date46.getTime();
        Event ev46 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds46, "sunday");
        compactCalendarView.addEvent(ev46);
        String date_47 = Sunday_spinner.getItemAtPosition(47).toString();
        Date date47 = null;
        try {
            date47 = fd.parse(date_47);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds47 = date47.getTime();
        Event ev47 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds47, "sunday");
        compactCalendarView.addEvent(ev47);
        String date_48 = Sunday_spinner.getItemAtPosition(48).toString();
        Date date48 = null;
        try {
            date48 = fd.parse(date_48);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds48 = date48.getTime();
        Event ev48 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds48, "sunday");
        compactCalendarView.addEvent(ev48);
        String date_49 = Sunday_spinner.getItemAtPosition(49).toString();
        Date date49 = null;
        try {
            date49 = fd.parse(date_49);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds49 = date49.getTime();
        Event ev49 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds49, "sunday");
        compactCalendarView.addEvent(ev49);
        String date_50 = Sunday_spinner.getItemAtPosition(50).toString();
        Date date50 = null;
        try {
            date50 = fd.parse(date_50);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds50 = date50.getTime();
        Event ev50 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds50, "sunday");
        compactCalendarView.addEvent(ev50);
        String date_51 = Sunday_spinner.getItemAtPosition(51).toString();
        Date date51 = null;
        try {
            date51 = fd.parse(date_51);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long miliseconds51 = date51.getTime();
        Event ev51 = Sunday = new Event(Color.parseColor("#F0E68C"), miliseconds51, "sunday");
        // Position 51 is the last item read, so its event is the one left in the Sunday field.
        compactCalendarView.addEvent(ev51);


    }

    /**
     * Fetches the signed-in user's record and makes the add-holiday button visible when its role
     * starts with Admin. Nothing here sets the button to any other visibility, so otherwise it
     * keeps the state the layout gives it.
     */
    private void LoadAddEmployee() {
        SharedPreferences sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // Uid is the stored user id; if none is stored, getString returns null and string
        // concatenation appends the text "null" to the path.
        String uidw = sharedPreferences.getString("Uid", null);
        // The uid is appended as the last path segment of the user endpoint.
        final String url = "https://attendance-api.example/app/api/authentication/user/" + uidw;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // Expects an object with a "users" object that holds a "role" string;
                            // a missing key throws JSONException, which is only printed, leaving
                            // the button as it was.
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject data = jsonObject.getJSONObject("users");
                            String rolestring = data.getString("role").toString();
                            // The role is written to roleforcheck and read back, so the check
                            // below uses the view's text.
                            roleforcheck.setText(rolestring);
                            String rolestringAdmin = roleforcheck.getText().toString();
                            // trim removes surrounding whitespace before the case-sensitive prefix
                            // check, so " Admin" and "Administrator" qualify but "admin" does not.
                            if (rolestringAdmin.trim().startsWith("Admin")) {
                                FloatingActionButton fabbtn = findViewById(R.id.fab);
                                fabbtn.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error, the Volley error message is shown as a
                        // long toast and the button is left unchanged.
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();

                    }
                }) {
        };

        // Queued through the app's RequestHandler; onResponse or onErrorResponse runs later.
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);

    }

    /**
     * Fetches every holiday, keeps those whose from_date starts with monthstart, adds a colored
     * calendar event for each and shows them in recyclerView through a new HolidayAdapter. A
     * progress dialog covers the wait; it is dismissed on success and hidden on error.
     */
    private void loadRecyclerviewData() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Data...");
        progressDialog.show();

        // The new empty list replaces the field when the request is queued and is filled only when
        // the response arrives.
        HolidayLists = new ArrayList<>();
        SharedPreferences sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String uidw = sharedPreferences.getString("Uid", null);
        // The endpoint returns all holidays, and month filtering happens on the client below.
        final String url = "https://attendance-api.example/app/api/Holiday/holiday/";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so the dialog closes even if parsing then
                        // fails.
                        progressDialog.dismiss();

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Entries are read from the "data" array. Each needs the seven string
                            // keys below; a missing key throws JSONException, which ends the loop
                            // and skips the adapter update.
                            JSONArray array = jsonObject.getJSONArray("data");

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject o = array.getJSONObject(i);

                                Log.e("TAG", "onResponse: " + o.toString());
                                // Values are passed in this order: id, holiday name, from date, to
                                // date, number of days, year and type.
                                HolidayList HolidayList = new HolidayList(
                                        o.getString("id"),
                                        o.getString("holiday_name"),
                                        o.getString("from_date"),
                                        o.getString("to_date"),
                                        o.getString("number_of_days"),
                                        o.getString("year"),
                                        o.getString("type")
                                );


                                // Only from_date is compared, so a holiday that runs from one
                                // month into the next is listed only in the month where it starts.
                                // With monthstart as "yyyy-MM-" or "yyyy-MM", an entry dated in
                                // that month matches and an entry from any other month is skipped.
                                if (o.getString("from_date").startsWith(monthstart)) {
                                    String date = o.getString("from_date");
                                    String specialEvents = o.getString("holiday_name");
                                    String specialTitle = o.getString("type");
                                    SimpleDateFormat fd = new SimpleDateFormat("yyyy-MM-dd");
                                    Date date1 = null;
                                    try {
                                        // SimpleDateFormat parses the date as local midnight in
                                        // the default time zone, and that instant is where the
                                        // event is placed.
                                        date1 = fd.parse(date);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    long milliseconds = date1.getTime();
                                    // The color is chosen by exact, case-sensitive match on type:
                                    // "Saturday" and "Sunday" get their own colors, and any other
                                    // type, public holidays included, gets the last color. The
                                    // Sunday color is the same one SundayEvent uses.
                                    if (specialTitle.equals("Saturday")) {
                                        ev1 = new Event(Color.parseColor("#6A5ACD"), milliseconds, specialEvents);
                                    } else if (specialTitle.equals("Sunday")) {
                                        ev1 = new Event(Color.parseColor("#F0E68C"), milliseconds, specialEvents);
                                    } else {
                                        ev1 = new Event(Color.parseColor("#E9967A"), milliseconds, specialEvents);
                                    }
                                    // The event and the list entry are added together, so the list
                                    // shows exactly the entries that got an event in this pass.
                                    compactCalendarView.addEvent(ev1);
                                    HolidayLists.add(HolidayList);
                                }


                            }
                            // Logs how many entries matched the month before the list is shown.
                            Log.e(TAG, "onResponse: Size " + HolidayLists.size());
                            String total = String.valueOf(HolidayLists.size());
                            // The adapter is replaced with one over this response's matches; a
                            // month with no holidays shows an empty list.
                            adapter = new HolidayAdapter(HolidayLists);
                            recyclerView.setAdapter(adapter);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The dialog is hidden rather than dismissed; the list and calendar keep
                        // their previous contents.
                        progressDialog.hide();


                    }
                });

        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);



    }

    private void loadData() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Data...");
        progressDialog.show();

        HolidayLists = new ArrayList<>();
        SharedPreferences sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String uidw = sharedPreferences.getString("Uid", null);
        final String url = "https://attendance-api.example/app/api/Holiday/holiday/";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray array = jsonObject.getJSONArray("data");

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject o = array.getJSONObject(i);

                                Log.e("TAG", "onResponse: " + o.toString());
                                HolidayList HolidayList = new HolidayList(
                                        o.getString("id"),
                                        o.getString("holiday_name"),
                                        o.getString("from_date"),
                                        o.getString("to_date"),
                                        o.getString("number_of_days"),
                                        o.getString("year"),
                                        o.getString("type")
                                );


                                String startdate = new SimpleDateFormat("yyyy-MM-").format(new Date());
                                if (o.getString("from_date").equals(startdate)) {
                                    String date = o.getString("from_date");
                                    String specialEvents = o.getString("holiday_name");
                                    String specialTitle = o.getString("type");
                                    SimpleDateFormat fd = new SimpleDateFormat("yyyy-MM-dd");
                                    Date date1 = null;
                                    try {
                                        date1 = fd.parse(date);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    long milliseconds = date1.getTime();
                                    if (specialTitle.equals("Saturday")) {
                                        ev1 = new Event(Color.parseColor("#6A5ACD"), milliseconds, specialEvents);
                                    } else if (specialTitle.equals("Sunday")) {
                                        ev1 = new Event(Color.parseColor("#F0E68C"), milliseconds, specialEvents);
                                    } else if (specialTitle.equals( "Public Holiday")) {
                                        ev1 = new Event(Color.parseColor("#E9967A" ),milliseconds, specialEvents);
                                    }
                                    compactCalendarView.addEvent(ev1);
                                    HolidayLists.add(HolidayList);
                                }



                            }
                            Log.e(TAG, "onResponse: Size " + HolidayLists.size());
                            String total = String.valueOf(HolidayLists.size());
                            adapter = new HolidayAdapter(HolidayLists);
                            recyclerView.setAdapter(adapter);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.hide();


                    }
                });

        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);



    }

    private void loadRecyclerviewData1() {

        HolidayLists = new ArrayList<>();

       final String url = "https://attendance-api.example/app/api/Holiday/holiday/";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray array = jsonObject.getJSONArray("data");

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject o = array.getJSONObject(i);

                                Log.e("TAG", "onResponse: " + o.toString());
                                HolidayList HolidayList = new HolidayList(
                                        o.getString("id"),
                                        o.getString("holiday_name"),
                                        o.getString("from_date"),
                                        o.getString("to_date"),
                                        o.getString("number_of_days"),
                                        o.getString("year"),
                                        o.getString("type")
                                );


                                if (o.getString("from_date").startsWith(monthstart)) {
                                    String date = o.getString("from_date");
                                    String specialEvents = o.getString("holiday_name");
                                    SimpleDateFormat fd = new SimpleDateFormat("yyyy-MM-dd");
                                    Date date1 = null;
                                    try {
                                        date1 = fd.parse(date);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    long milliseconds = date1.getTime();
                                    if (specialEvents.equals("example")) {
                                        ev1 = new Event(Color.BLUE, milliseconds, specialEvents);
                                    } else if (specialEvents.equals("Sunday")) {
                                        ev1 = new Event(Color.parseColor("#F0E68C"), milliseconds, specialEvents);
                                    }  else {
                                        ev1 = new Event(Color.RED, milliseconds, specialEvents);
                                    }
                                    compactCalendarView.addEvent(ev1);
                                    HolidayLists.add(HolidayList);
                                }else if (o.getString("from_date").startsWith(monthstart)) {
                                    String date = o.getString("from_date");
                                    String specialEvents = o.getString("holiday_name");
                                    SimpleDateFormat fd = new SimpleDateFormat("yyyy-MM-dd");
                                    Date date1 = null;
                                    try {
                                        date1 = fd.parse(date);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    long milliseconds = date1.getTime();

                                    Event ev2 = new Event(Color.RED, milliseconds, specialEvents);

                                    compactCalendarView.addEvent(ev2);
                                    HolidayLists.add(HolidayList);
                                }else if (o.getString("from_date").startsWith(monthstart)) {
                                    String date = o.getString("from_date");
                                    String specialEvents = o.getString("holiday_name");
                                    SimpleDateFormat fd = new SimpleDateFormat("yyyy-MM-dd");
                                    Date date1 = null;
                                    try {
                                        date1 = fd.parse(date);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    long milliseconds = date1.getTime();

                                    Event ev3 = new Event(Color.RED, milliseconds, specialEvents);

                                    compactCalendarView.addEvent(ev3);
                                    HolidayLists.add(HolidayList);
                                }else if (o.getString("from_date").startsWith(monthstart)) {
                                    String date = o.getString("from_date");
                                    String specialEvents = o.getString("holiday_name");
                                    SimpleDateFormat fd = new SimpleDateFormat("yyyy-MM-dd");
                                    Date date1 = null;
                                    try {
                                        date1 = fd.parse(date);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    long milliseconds = date1.getTime();

                                    Event ev4 = new Event(Color.RED, milliseconds, specialEvents);

                                    compactCalendarView.addEvent(ev4);
                                    HolidayLists.add(HolidayList);
                                }else if (o.getString("from_date").startsWith(monthstart)) {
                                    String date = o.getString("from_date");
                                    String specialEvents = o.getString("holiday_name");
                                    SimpleDateFormat fd = new SimpleDateFormat("yyyy-MM-dd");
                                    Date date1 = null;
                                    try {
                                        date1 = fd.parse(date);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    long milliseconds = date1.getTime();

                                    Event ev5 = new Event(Color.RED, milliseconds, specialEvents);
                                    compactCalendarView.addEvent(ev5);
                                    HolidayLists.add(HolidayList);
                                }

                            }
                            Log.e(TAG, "onResponse: Size " + HolidayLists.size());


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
     * Counts, for the year in yearNumberDigit, the holidays whose type starts with "Public
     * Holiday" and those whose type starts with "Saturday". From those counts, the sunday field
     * and noofdaynumber it derives total holidays, working days and working days per week. Server
     * entries typed "Sunday" are not counted here; Sundays come only from the locally computed
     * sunday field.
     */
    private void loadSizeholidaylist() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Data...");
        progressDialog.show();

        // HolidayListss collects the entries that fall into either count; list1 and list2 are used
        // here only for their sizes.
        HolidayListss = new ArrayList<>();
        List<DashboardActivity.PublicHoliday> list1 = new ArrayList<>();
        List<DashboardActivity.SaturdayList> list2 = new ArrayList<>();
        SharedPreferences sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String uidw = sharedPreferences.getString("Uid", null);
        final String url = "https://attendance-api.example/app/api/Holiday/holiday/";

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();

                        try {
                            JSONObject root = new JSONObject(response);
                            JSONArray array = root.getJSONArray("data");

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject o = array.getJSONObject(i);


                                HolidayList HolidayList = new HolidayList(
                                        o.getString("id"),
                                        o.getString("holiday_name"),
                                        o.getString("from_date"),
                                        o.getString("to_date"),
                                        o.getString("number_of_days"),
                                        o.getString("year"),
                                        o.getString("type")
                                );
                                String year = new SimpleDateFormat("yyyy").format(new Date());
                                // The year filter is read from the view text when the response is
                                // handled, once per entry, so it reflects the latest scroll.
                                String mmyear = yearNumberDigit.getText().toString();

                                // Type and from_date are both prefix matches: "Public Holiday"
                                // also matches longer types that start with it, and the year text
                                // matches any from_date in that year. Because of the else branch,
                                // an entry is counted at most once.
                                if (o.getString("type").startsWith("Public Holiday") && o.getString("from_date").startsWith(mmyear)) {

                                    String title = o.getString("holiday_name");
                                    String name = o.getString("type");
                                    DashboardActivity.PublicHoliday publicHoliday = new DashboardActivity.PublicHoliday(title, name);
                                    list1.add(publicHoliday);
                                    HolidayListss.add(HolidayList);
                                } else if (o.getString("type").startsWith("Saturday") && o.getString("from_date").startsWith(mmyear)) {
                                    String Stitle = o.getString("holiday_name");
                                    String Sname = o.getString("type");
                                    DashboardActivity.SaturdayList saturdayList = new DashboardActivity.SaturdayList(Stitle, Sname);
                                    list2.add(saturdayList);
                                    HolidayListss.add(HolidayList);
                                }
                            }
                            int value = list1.size();
                            String total = String.valueOf(value);
                            // Public-holiday count for the year; it is zero when no entry matched.
                            noofpublicholiday.setText(total);

                            int value1 = list2.size();
                            String total1 = String.valueOf(value1);
                            // Count of entries typed as Saturdays for the year, shown separately
                            // from the public holidays.
                            noofsaturday.setText(total1);

                            // Sums public holidays, Saturdays and the Sunday count; for example,
                            // 10 public holidays, 12 Saturdays and 52 Sundays give 74.
                            int totalholiday = Integer.parseInt(total) + Integer.parseInt(total1) + sunday;

                            // Working days are the year's length minus that total; with 365 days
                            // and 74 holidays the result is 291.
                            int totalholiday1 = noofdaynumber - totalholiday;
                            String totalholiday2 = String.valueOf(totalholiday);
                            totalHolidays.setText(totalholiday2);

                            String totalholiday3 = String.valueOf(totalholiday1);
                            totalworkingdays.setText(totalholiday3);

                            // The week count comes from today's calendar, not from the displayed
                            // year; getActualMaximum for WEEK_OF_YEAR is typically 52 or 53,
                            // depending on the year and the locale's week rules.
                            Calendar mCal = Calendar.getInstance();
                            int noOfDays = mCal.getActualMaximum(Calendar.WEEK_OF_YEAR);

                            // Integer division truncates: 291 working days over 52 weeks gives 5,
                            // and the remainder is dropped.
                            int totalworkingweek = totalholiday1 / noOfDays;
                            String total2 = String.valueOf(totalworkingweek);
                            totalworkingsinweek.setText(total2);


                            String ss = noofpublicholiday.getText().toString();
                            String qq = noofsaturday.getText().toString();
                            String mm = roleforcheck.getText().toString();


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The dialog is hidden, and every count view keeps its previous text.
                        progressDialog.hide();


                    }
                });

        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);


    }


    /**
     * Adds the holiday-list entry from holiday_list_menu to the action bar; returning true lets
     * the menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.holiday_list_menu, menu);
        return true;
    }


    /**
     * The holiday_list item opens ListHolidayActivity and consumes the event; every other id, the
     * up arrow included, goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.holiday_list) {
            Intent listofholiday = new Intent(this, ListHolidayActivity.class);
            startActivity(listofholiday);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


}
