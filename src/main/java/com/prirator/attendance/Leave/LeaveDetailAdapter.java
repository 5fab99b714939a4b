/*
 * Binds each LeaveRequest to a detail_leaved row. onBindViewHolder copies the request's fields
 * into the row's TextViews and relabels or recolours the status. It splits the submission date
 * into a month abbreviation, a year and a day of the month, then runs the holder's two lookup
 * Runnables. Those lookups read the approver id and leave type back from the TextViews just
 * filled, so they must run after those setText calls. One fetches the approver's first name, and
 * the other fetches leave types for the "Uid" stored in shared preferences and shows the name
 * whose type_id matches. Tapping a row opens LeaveUpdatedActivity with that row's LeaveRequest.
 */
package com.prirator.attendance.Leave;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.prirator.attendance.R;
import com.prirator.attendance.RequestHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaveDetailAdapter extends RecyclerView.Adapter<LeaveDetailAdapter.ViewHolder>{

    /**
     * One list for the whole adapter, not per row: every leave-name lookup replaces it with a new
     * list and adds only the types that match its row.
     */
    private List<PaidLeaveList>  paidLeaveLists;


    /**
     * The caller's list, used by reference; the rows shown and getItemCount follow its current
     * contents.
     */
    private List<LeaveRequest> LeaveRequests;

    public LeaveDetailAdapter(List<LeaveRequest> LeaveRequests) {
        this.LeaveRequests = LeaveRequests;
        Log.e("TAG", "LeaveDetailAdapter: "+LeaveRequests.size() );

    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("TAG", "onCreateViewHolder: " );
        // Passing false leaves attaching the row to the RecyclerView, while the parent still
        // supplies the layout parameters.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.detail_leaved, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        LeaveRequest  leaveRequest = LeaveRequests.get(position);

        holder.id.setText(leaveRequest.getId());
        holder.firstName.setText(leaveRequest.getFirst_name());
        holder.lastName.setText(leaveRequest.getLast_name());


       holder.leave_type.setText(leaveRequest.getLeave_type());

        holder.status_of_leave.setText(leaveRequest.getStatus());

        holder.comment.setText(leaveRequest.getComment());

        holder.number_of_days.setText(leaveRequest.getNo_of_days());

        holder.sub_date.setText(leaveRequest.getSub_date());
        holder.appr_id.setText(leaveRequest.getApp_by_id());

        holder.from_date.setText(leaveRequest.getFrom_date());

        holder.to_date.setText(leaveRequest.getTo_date());



        // The status is read back from the TextView rather than from the request. An empty status
        // becomes a red "Not Approved", "Rejected" keeps its text and turns red, and any other
        // value is left as set.
        String mystatus=holder.status_of_leave.getText().toString();

        if (mystatus.equals("")){

            holder.status_of_leave.setTextColor(Color.RED);
            holder.status_of_leave.setText("Not Approved");

        }else if(mystatus.equals("Rejected")){
            holder.status_of_leave.setText(leaveRequest.getStatus());
            holder.status_of_leave.setTextColor(Color.RED);

        }


        // sub_date is expected as yyyy-MM-dd. If parsing fails, dateObj stays null and the month
        // label is empty instead of throwing.
        String dateStr=holder.sub_date.getText().toString();

        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
        Date dateObj = null;

        // "MMM" gives the short month name in the device's default locale.
        SimpleDateFormat postFormater = new SimpleDateFormat("MMM");
        try {
            dateObj = curFormater.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String newDateStr = dateObj == null ? "" : postFormater.format(dateObj);
        holder.monthname.setText(newDateStr);



        // The same submission date is parsed again; this time its year goes into dayname.
        String date=holder.sub_date.getText().toString();


        SimpleDateFormat curFormaterdays = new SimpleDateFormat("yyyy-MM-dd");
        Date dateObjdays = null;

        SimpleDateFormat postFormaterdays = new SimpleDateFormat("yyyy");
        try {
            dateObjdays = curFormaterdays.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String daysformat = dateObjdays == null ? "" : postFormaterdays.format(dateObjdays);
        holder.dayname.setText(daysformat);



        // A third parse of the submission date yields the two-digit day of the month for daydate.
        String dateval=holder.sub_date.getText().toString();


        SimpleDateFormat curFormaterd = new SimpleDateFormat("yyyy-MM-dd");
        Date dateObjdd = null;

        SimpleDateFormat postFormaterDD = new SimpleDateFormat("dd");
        try {
            dateObjdd = curFormaterd.parse(dateval);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String DD = dateObjdd == null ? "" : postFormaterDD.format(dateObjdd);

        holder.daydate.setText(DD);
        // Each bind sends two network requests; both read appr_id and leave_type as set above, so
        // these calls must stay after those setText calls.
        holder.approverLookup.run();
        holder.leaveNameLookup.run();



        // The listener captures the position from this bind and sends that LeaveRequest, which is
        // Serializable, under "LeaveData".
        holder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("LeaveData",LeaveRequests.get(position));
                Intent intent = new Intent(view.getContext(), LeaveUpdatedActivity.class);
                intent.putExtras(bundle);
                view.getContext().startActivity(intent);
            }
        });




    }

    @Override
    public int getItemCount() {
        return LeaveRequests.size();
    }

    /**
     * Caches the row's views once and builds two lookup Runnables per holder; the same Runnables
     * are run again every time the holder is bound to a new row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView firstName, lastName, leave_type, comment, id, number_of_days, status_of_leave,sub_date, approver,appr_id,leave_name;
        public TextView monthname,dayname,daydate,from_date,to_date;


        /**
         * The inflated row; it is the click target and the Context source for the request queue
         * and shared preferences.
         */
        View rowView;
        Runnable approverLookup, leaveNameLookup;

        public ViewHolder(View v) {
            super(v);

            firstName = v.findViewById(R.id.firstName);
            lastName = v.findViewById(R.id.lastName);
            comment = v.findViewById(R.id.comment);
            id = v.findViewById(R.id.id);
            sub_date = v.findViewById(R.id.sub_date);
            leave_type = v.findViewById(R.id.leave_type);
            monthname = v.findViewById(R.id.monthname);
            daydate = v.findViewById(R.id.daydate);
            dayname = v.findViewById(R.id.dayname);
            number_of_days = v.findViewById(R.id.number_of_days);
            status_of_leave = v.findViewById(R.id.status_of_leave);
            approver = v.findViewById(R.id.approver);
            appr_id = v.findViewById(R.id.appr_id);
            from_date = v.findViewById(R.id.from_date);
            to_date = v.findViewById(R.id.to_date);
            leave_name = v.findViewById(R.id.leave_name);



            rowView = v;


            // Look up the approver's first name each time the row is bound
            approverLookup = new Runnable() {
                @Override
                public void run() {
                    // Cleared first so that a name from the holder's previous row is not shown
                    // while the request is pending.
                    approver.setText("");

                    // Taken from the appr_id text; an empty id leaves the request path ending in a
                    // slash.
                    final String approverId = appr_id.getText().toString();
                    StringRequest stringRequest = new StringRequest(Request.Method.GET,
                            "https://leave-portal.example/hr/api/authentication/user/" + approverId,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {

                                    try {
                                        // Expects a "users" object with "first_name"; a parse
                                        // error leaves the approver blank.
                                        JSONObject obj = new JSONObject(response);
                                        JSONObject js = obj.getJSONObject("users");


                                        String firstname = js.getString("first_name").toString();
                                        approver.setText(firstname);


                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                // Failures are ignored, and the approver stays empty.
                                @Override
                                public void onErrorResponse(VolleyError error) {

                                }
                            }) {

                    };
                    RequestHandler.getInstance(rowView.getContext()).addToRequestQueue(stringRequest);
                }
            };


            // Each time the row is bound, resolve its leave type id to its name
            leaveNameLookup = new Runnable() {
                @Override
                public void run() {
                    // Cleared first for the same reason as the approver, so a recycled row does
                    // not show a stale leave name.
                    leave_name.setText("");



                    // If "Uid" is absent, temp_ID is null, and string concatenation puts the text
                    // "null" into the path.
                    SharedPreferences sharedPreferences = rowView.getContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);
                    String temp_ID = sharedPreferences.getString("Uid", null);


                    paidLeaveLists = new ArrayList<>();
                    StringRequest stringRequest = new StringRequest(
                            Request.Method.GET,
                            "https://leave-portal.example/hr/api/Leave_controller/Leavetype/"+temp_ID,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {

                                        JSONObject obj = new JSONObject(response);

                                        // Expects the types at data.leavetype.
                                        JSONObject jsonObject = obj.getJSONObject("data");

                                        JSONArray empArray = jsonObject.getJSONArray("leavetype");

                                        for (int i = 0; i < empArray.length(); i++) {

                                            JSONObject empObject = empArray.getJSONObject(i);

                                            Log.e("TAG", "onResponse: "+empObject.toString());


                                            // Built for every entry, but kept only when its
                                            // type_id matches this row.
                                            PaidLeaveList paidLeaveList = new PaidLeaveList(
                                                    empObject.getString("type_id"),
                                                    empObject.getString("emp_id"),
                                                    empObject.getString("first_name"),
                                                    empObject.getString("name"),
                                                    empObject.getString("leave_day"),
                                                    empObject.getString("status")


                                            );

                                            // Exact string match against the row's leave_type
                                            // text. If several entries match, the last name
                                            // written wins; if none match, the name stays empty.
                                            // An entry missing a key throws and stops the loop,
                                            // keeping any name already set.
                                            if (leave_type.getText().toString().equals(empObject.getString("type_id"))){

                                                paidLeaveLists.add(paidLeaveList);
                                                String leave_name_temp=empObject.getString("name");
                                                leave_name.setText(leave_name_temp);
                                            }

                                        }


                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                // Failures are ignored, and the leave name stays empty.
                                @Override
                                public void onErrorResponse(VolleyError error) {


                                }
                            });
                    RequestHandler.getInstance(rowView.getContext()).addToRequestQueue(stringRequest);





                }
            };






        }
    }

}
