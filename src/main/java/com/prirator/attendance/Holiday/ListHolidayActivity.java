/*
 * Fetches all holidays from the API and shows, through HolidayAdapter in a vertical list, only the
 * public holidays whose start date falls in the current year. loadData runs once from onCreate. A
 * progress dialog stays up until the response or an error arrives. The adapter is created only
 * after the whole reply has been parsed, so nothing is listed before then.
 */
package com.prirator.attendance.Holiday;

import com.prirator.attendance.RequestHandler;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.prirator.attendance.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListHolidayActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    private List<HolidayList> HolidayLists;
    private static final String TAG ="MainActivity";
    RecyclerView.Adapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_holiday);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        // The rows never change the RecyclerView's own size, which lets layout skip re-measuring
        // it when items change.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        setTitle("List of Holidays");
        loadData();
    }

    private void loadData() {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Data...");
        progressDialog.show();
        // A fresh list is made on each load, and the adapter is given this exact instance.
        HolidayLists = new ArrayList<>();
        SharedPreferences sharedpreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String cus_id=sharedpreferences.getString("Uid",null);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://attendance.example/api/Holiday/holiday/",

                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed first, so it closes even if parsing then fails.
                        progressDialog.dismiss();
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONArray array = obj.getJSONArray("data");
                            // A record missing any of the seven keys makes getString throw, which
                            // jumps to the catch and skips creating the adapter, so no rows are
                            // shown at all.
                            for(int i = 0; i<array.length(); i++){
                                JSONObject jsonObject = array.getJSONObject(i);
                                Log.e("TAG", "onResponse: "+jsonObject.toString() );
                                HolidayList holidayList = new HolidayList(
                                        jsonObject.getString("id"),
                                        jsonObject.getString("holiday_name"),
                                        jsonObject.getString("from_date"),
                                        jsonObject.getString("to_date"),
                                        jsonObject.getString("number_of_days"),
                                        jsonObject.getString("year"),
                                        jsonObject.getString("type")
                                );

                                // The current year is taken from the device clock as four digits.
                                SimpleDateFormat year = new SimpleDateFormat("yyyy");
                                Date dateobj = new Date();
                                String formattedyear = year.format(dateobj);
                                String inputDateStr = jsonObject.getString("from_date");

//                            Keep only public holidays of the current year
                                String type1 = jsonObject.getString("type");

                                if (type1.equals("Public Holiday")) {
                                    String line1 = inputDateStr;
                                    String line2 = jsonObject.getString("holiday_name");
                                    String line3 = jsonObject.getString("type");
                                    // The year test is a text prefix match: only from_date strings
                                    // whose first four characters equal the current year are kept.
                                    // A holiday that starts in December and runs into January is
                                    // therefore listed only in the year it starts.
                                    if(inputDateStr.startsWith(formattedyear)){
                                        HolidayLists.add(holidayList);
                                    }
                                }


                            }

                            Log.e(TAG, "onResponse: Size "+HolidayLists.size() );
                            // The adapter is attached only after the loop has finished.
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
                        // On error the dialog is hidden rather than dismissed, and no adapter is
                        // attached.
                        progressDialog.hide();

                    }
                }
        );

        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }
}
