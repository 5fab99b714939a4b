/*
 * Lists leave requests, one leave_request_design row per LeaveRequest, with name, leave type,
 * comment, days, submission date and status. Binding copies the fields into views and colours
 * empty and "Rejected" statuses red. It then splits the submission date into a month abbreviation,
 * a year and a day-of-month view, and runs lookup to fetch the approver's first name by the id in
 * appr_id. Tapping a row opens LeaveUpdatedActivity with the request under "LeaveData".
 */
package com.prirator.attendance.Leave;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.prirator.attendance.R;
import com.prirator.attendance.RequestHandler;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class leaveRequestAdapter extends RecyclerView.Adapter<leaveRequestAdapter.ViewHolder> {
    /**
     * Backing list, read by position for binding, clicks and the item count.
     */
    private List<LeaveRequest> LeaveRequests;

    public leaveRequestAdapter(List<LeaveRequest> LeaveRequests) {
        this.LeaveRequests = LeaveRequests;
        Log.e("TAG", "leaveRequestAdapter: "+LeaveRequests.size() );
    }

    @Override
    public leaveRequestAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("TAG", "onCreateViewHolder: ");
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.leave_request_design,parent,false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final LeaveRequest leaveRequest = LeaveRequests.get(position);
        holder.id.setText(leaveRequest.getId());
        holder.firstName.setText(leaveRequest.getFirst_name());
        holder.lastName.setText(leaveRequest.getLast_name());
        holder.leave_type.setText(leaveRequest.getLeave_type());
        holder.status_of_leave.setText(leaveRequest.getStatus());
        holder.comment.setText(leaveRequest.getComment());
        holder.number_of_days.setText(leaveRequest.getNo_of_days());
        holder.sub_date.setText(leaveRequest.getSub_date());
        holder.appr_id.setText(leaveRequest.getApp_by_id());
        // Read back from the view just set. Empty text becomes a red "Not Approved", "Rejected"
        // keeps its text but turns red, and any other status is left as written.
        final String status = holder.status_of_leave.getText().toString();
        if (status.equals("")){
            holder.status_of_leave.setTextColor(Color.RED);
            holder.status_of_leave.setText("Not Approved");
        }else if (status.equals("Rejected")){
            holder.status_of_leave.setText(leaveRequest.getStatus());
            holder.status_of_leave.setTextColor(Color.RED);
        }


        // Taken from the sub_date view, so the parsing below works on exactly what getSub_date
        // returned.
        String dat = holder.sub_date.getText().toString();

        // The input must be year-month-day separated by dashes. Both formatters use the default
        // locale, so the month abbreviation follows the device language.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat month_date = new SimpleDateFormat("MMM");
        Date date = null;
        try {
            // When the parse fails, date stays null and the month, year and day are left blank.
            date = sdf.parse(dat);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String month_name = date == null ? "" : month_date.format(date);
        holder.monthname.setText(month_name);

        // The same text is parsed again with the same pattern; the four-digit year goes into the
        // view named dayname.
        SimpleDateFormat year_date = new SimpleDateFormat("yyyy");
        Date date2 = null;
        try {
            date2 = sdf.parse(dat);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String year_name = date2 == null ? "" : year_date.format(date2);
        holder.dayname.setText(year_name);

        // The zero-padded two-digit day of the month goes into daydate.
        SimpleDateFormat date_format = new SimpleDateFormat("dd");
        Date date3 = null;
        try {
            date3 = sdf.parse(dat);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String date_name = date3 == null ? "" : date_format.format(date3);

        holder.daydate.setText(date_name);
        // Must come after appr_id is set above, because lookup takes the approver id from that
        // view's text.
        holder.lookup.run();


        holder.vv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // The position captured at bind time picks the element; the cast needs
                    // LeaveRequest to be Serializable, or the tap throws ClassCastException.
                    bundle.putSerializable("LeaveData",(Serializable)LeaveRequests.get(position));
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


    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView id,leave_type,approver,appr_id,firstName,comment,sub_date,lastName,monthname,daydate,dayname,status_of_leave,number_of_days;
        View vv;
        Runnable lookup;
        public ViewHolder(View v) {
            super(v);
            firstName =(TextView)v.findViewById(R.id.firstName);
            lastName =(TextView)v.findViewById(R.id.lastName);
            comment =(TextView)v.findViewById(R.id.comment);
            id =(TextView)v.findViewById(R.id.id);
            sub_date =(TextView)v.findViewById(R.id.sub_date);
            leave_type =(TextView)v.findViewById(R.id.leave_type);
            monthname =(TextView)v.findViewById(R.id.monthname);
            daydate =(TextView)v.findViewById(R.id.daydate);
            dayname =(TextView)v.findViewById(R.id.dayname);
            number_of_days =(TextView)v.findViewById(R.id.number_of_days);
            status_of_leave =(TextView)v.findViewById(R.id.status_of_leave);
            approver =(TextView)v.findViewById(R.id.approver);
            appr_id =(TextView)v.findViewById(R.id.appr_id);
            vv = v;


            // Fetch the approver's name each time the row is bound, once appr_id has been set
            lookup = new Runnable() {
                @Override
                public void run() {
                    // Clears the name left by an earlier bind, so a reused row shows no approver
                    // until the new response arrives.
                    approver.setText("");
                    final String user_id = appr_id.getText().toString();
                    // The approver id text is appended as the last path segment; an empty id still
                    // sends the request.
                    StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://leave-portal.example/api/authentication/user/"+user_id,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = new JSONObject(response);
                                        // The body must hold "users" with "first_name"; otherwise
                                        // JSONException is printed and the approver stays blank.
                                        JSONObject object = jsonObject.getJSONObject("users");
                                        String approverName = object.getString("first_name");

                                        approver.setText(approverName);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                }
                            }){

                    };

                    // Queued on the RequestHandler singleton for the row view's context; the
                    // listener runs later, after binding has returned.
                    RequestHandler.getInstance(vv.getContext()).addToRequestQueue(stringRequest);
                }
            };

        }


    }
}
