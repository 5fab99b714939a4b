/*
 * Shows project enquiries from the server as a list with one row per project, and opens
 * UpdateProjectInfoActivity for the row that is tapped. onStart calls loadProjects, which queues a
 * GET through the shared RequestHandler queue. Its response listener parses the "data" array into
 * two lists built side by side: full ProjectList records in projectLists and display text in
 * ProjectNames. It then binds the text to the ListView. The click listener maps a tapped row back
 * into projectLists, so both lists must keep the same order and length.
 */
package com.prirator.attendance.ProjectInquiry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.prirator.attendance.R;
import com.prirator.attendance.RequestHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectDashboardActivity extends AppCompatActivity {
    ListView projectlist;
    /**
     * Full records in the order shown; reassigned to a fresh list on every successful load and
     * read by position in the click listener.
     */
    private List<ProjectList> projectLists;
    ArrayList<String> ProjectNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_dashboard);
        projectlist = (ListView) findViewById(R.id.projectlist);
        setTitle("Project Enquiries");

        // The position is a row index into ProjectNames, which lines up one to one with
        // projectLists; tapping the third row sends projectLists.get(2).
        projectlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(ProjectDashboardActivity.this, UpdateProjectInfoActivity.class);
                // ProjectList is Serializable, so the whole record travels in the intent extra
                // under "ProjectDetail".
                intent.putExtra("ProjectDetail", projectLists.get(position));
                startActivity(intent);
            }
        });
    }

    // loaded on every start, so the list shows a project's changes on coming back from it
    @Override
    protected void onStart() {
        super.onStart();
        loadProjects();
    }

    private void loadProjects() {
        String url = "https://inquiry.example/app/project_enq/Project_controller/Project";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONArray data = obj.getJSONArray("data");
                            // Fresh lists on each response keep rows from an earlier onStart from
                            // being listed twice.
                            projectLists = new ArrayList<>();
                            ProjectNames = new ArrayList<>();
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject p = data.getJSONObject(i);
                                // Arguments are positional and all strings, so this order must
                                // match the ProjectList constructor exactly; getString throws
                                // JSONException when an item lacks any of these keys, which ends
                                // the loop at that item.
                                ProjectList projectList = new ProjectList(
                                        p.getString("project_id"), p.getString("project_date"), p.getString("project_name"),
                                        p.getString("project_eq_no"), p.getString("client_id"), p.getString("client_name"),
                                        p.getString("type_name"), p.getString("ref_name"), p.getString("file_loc_type"),
                                        p.getString("file_location"), p.getString("project_area"), p.getString("project_area_1"),
                                        p.getString("rate"), p.getString("rate_1"), p.getString("amt_rate"),
                                        p.getString("amt_rate_1"), p.getString("fees"), p.getString("status"),
                                        p.getString("project_type"), p.getString("arch_name"), p.getString("external_ref_type"),
                                        p.getString("external_ref"), p.getString("internal_ref_type"), p.getString("internal_ref"),
                                        p.getString("start_date"), p.getString("handle_by"), p.getString("from_date"),
                                        p.getString("to_date"));
                                projectLists.add(projectList);
                                // Row text is name, client and status, so project "A", client "B"
                                // and status "1" give "A - B (1)".
                                ProjectNames.add(p.getString("project_name") + " - " + p.getString("client_name")
                                        + " (" + p.getString("status") + ")");
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(ProjectDashboardActivity.this, R.layout.textlayout, ProjectNames);
                            projectlist.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ProjectDashboardActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Clearing the adapter empties the list, so rows from an earlier load are
                        // not shown after a failed reload.
                        projectlist.setAdapter(null);
                        String message = "Could not load the projects";
                        try {
                            // If the error carries no network response, or its body is not JSON
                            // with a "message", the exception is caught below and the default text
                            // stays.
                            message = new JSONObject(new String(error.networkResponse.data, "utf-8")).getString("message");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(ProjectDashboardActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }
}
