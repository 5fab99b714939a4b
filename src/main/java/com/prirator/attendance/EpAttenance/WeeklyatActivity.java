/*
 * Lists one user's attendance records for a single date chosen by the caller. onCreate takes the
 * date from the "product_name" extra. loadRecyclerviewData then fetches every record for the user
 * id stored in preferences, keeps those whose atten_date equals that date, and hands them to
 * WeekAtAdapter. The RecyclerView gets its layout manager and adapter only after the response has
 * been parsed.
 */
package com.prirator.attendance.EpAttenance;

import com.prirator.attendance.RequestHandler;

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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeeklyatActivity extends AppCompatActivity {
private static final String TAG="TAG";
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;

    private List<Userslist> UsersLists;
    /**
     * Date string used as the filter; it is compared with equals, so it must match the atten_date
     * text exactly, including its format.
     */
    String value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weeklyat);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        Bundle extras = getIntent().getExtras();
        // getExtras() is dereferenced directly, so the starting Intent must carry extras.
        value = extras.getString("product_name");

        loadRecyclerviewData();

    }

    private void loadRecyclerviewData() {

        // A fresh list on each call; the adapter built below receives this same list object.
        UsersLists = new ArrayList<>();
        SharedPreferences sharedPref = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // The stored "Uid" is appended to the request path to select the user's records.
        String id = sharedPref.getString("Uid", null);

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://attendance.example/api/Absent/attendance/" + id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response)
                    {
                        try {
                            // The body must be a JSON array of objects, and each object needs
                            // every key read below. getString throws JSONException for a missing
                            // key, which ends the loop and skips setting the adapter.
                            JSONArray jsonArray = new JSONArray(response);
                            for(int i=0; i<jsonArray.length(); i++) {
                                JSONObject o = jsonArray.getJSONObject(i);
                                Log.e(TAG, "onResponse: "+o.toString() );

                                // Arguments follow the Userslist constructor's order, which puts
                                // late_time ahead of full_name and the two early times.
                                Userslist eLists = new Userslist(
                                        o.getString("id"),
                                        o.getString("emp_id"),
                                        o.getString("atten_date"),
                                        o.getString("signin_time"),
                                        o.getString("signout_time"),
                                        o.getString("working_hour"),
                                        o.getString("place"),
                                        o.getString("absence"),
                                        o.getString("overtime"),
                                        o.getString("late_time"),
                                        o.getString("full_name"),
                                        o.getString("early_in_time"),
                                        o.getString("early_out_time"),
                                        o.getString("siteappr")
                                );
                                // Every record is parsed, but only those for the requested date
                                // are kept.
                                if (o.getString("atten_date").equals(value)) {
                                    UsersLists.add(eLists);
                                }

                            }
                            Log.e(TAG, "onResponse: Size "+UsersLists.size() );
                            // The layout manager and adapter are set inside the response callback,
                            // after parsing. Volley delivers this callback on the main thread,
                            // where views may be changed.
                            recyclerView.setHasFixedSize(true);
                            LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(llm);

                            adapter = new WeekAtAdapter(UsersLists);
                            recyclerView.setAdapter(adapter);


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
}
