/*
 * Lists leave balances, one all_leave_layout row per LeaveList, showing leave name, assigned days,
 * paid days taken, type and employee. Binding fills these views, computes pending leave as
 * assigned minus paid taken, tries to build a total from the row's unpaid view, and then runs the
 * holder's fetch. fetch requests the leave record for the id stored under "Uid" in the "mypref"
 * preferences. From it, fetch picks the "UnPaid Leave" entry whose emp_id matches the row and
 * writes the unpaid count and the paid-plus-unpaid total into the row. Tapping a row hands its
 * LeaveList to LeaveDetailActivity under "LeaveRecord".
 */
package com.prirator.attendance.Leave;

import com.prirator.attendance.RequestHandler;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class leaveAdapter extends RecyclerView.Adapter<leaveAdapter.ViewHolder> {
    /**
     * Backing list, read by position in binding, in the click handler and in getItemCount.
     */
    private List<LeaveList> LeaveLists;

    public leaveAdapter(List<LeaveList> LeaveLists) {
        this.LeaveLists = LeaveLists;
        Log.e("TAG", "leaveAdapter: "+LeaveLists.size());
    }

    @Override
    public leaveAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("TAG", "onCreateViewHolder: ");
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_leave_layout,parent,false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final LeaveList leaveList = LeaveLists.get(position);
        holder.L_name.setText(leaveList.getName());
        holder.L_days.setText(leaveList.getLeave_day());
        // leave_day fills both L_days and AssignPaidLeave; the calculation below parses the
        // AssignPaidLeave copy.
        holder.AssignPaidLeave.setText(leaveList.getLeave_day());
        holder.PaidLeaveTaken.setText(leaveList.getEmp_leave_taken());
        holder.type_id.setText(leaveList.getType_id());

        holder.emp_id.setText(leaveList.getEmp_id());
        holder.name.setText(leaveList.getFirst_name());


        try {

            // All three counts are parsed from the views' text. Any text that is not an integer,
            // including empty text, throws NumberFormatException, and the counts after it are
            // not set.
            final String assignedText = holder.AssignPaidLeave.getText().toString();
            final String paidTakenText = holder.PaidLeaveTaken.getText().toString();
            // UnpaidTaken is filled only by the network response of fetch (run below), so on a
            // fresh holder this parse normally fails; pending is set before it.
            final String unpaidTakenText = holder.UnpaidTaken.getText().toString();
            Integer AssignPaidLeave = Integer.parseInt(assignedText);
            Integer PaidLeaveTaken = Integer.parseInt(paidTakenText);

            // Example: assigned "12" and paid taken "5" give pending 7, which is shown even when
            // the unpaid parse below fails.
            int pending = AssignPaidLeave-PaidLeaveTaken;

            holder.PendingLeave.setText(String.valueOf(pending));
            Integer UnpaidTaken = Integer.parseInt(unpaidTakenText);

            // With unpaid "2", the total is 5 + 2 = 7. The response handler in fetch computes the
            // same sum again when it sets UnpaidTaken.
            int Total = PaidLeaveTaken+UnpaidTaken;
            holder.total.setText(String.valueOf(Total));
        } catch( NumberFormatException e) {
            // The failure is only printed; PendingLeave and total keep whatever text they already
            // held if their line was not reached.
            System.err.println("Invalid string in argumment");
        }
        // Runs after the try, so the parse above sees UnpaidTaken as the last fetch on this holder
        // left it. fetch then clears that view and total before sending its request.
        holder.fetch.run();
        holder.vv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The position captured at bind time picks the element; the cast needs LeaveList
                // to be Serializable, or the tap throws ClassCastException.
                bundle.putSerializable("LeaveRecord",(Serializable)LeaveLists.get(position));
                Intent intent = new Intent(view.getContext(), LeaveDetailActivity.class);
                intent.putExtras(bundle);
                view.getContext().startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        return LeaveLists.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView  L_name,AssignPaidLeave,name,PaidLeaveTaken,UnpaidTaken,
                total,PendingLeave,L_days,type_id, emp_id;
        View vv;
        /**
         * Built once per holder and run again on every bind. The response handler reads emp_id and
         * PaidLeaveTaken at the moment it runs, so it uses whatever the latest bind wrote there.
         */
        Runnable fetch;
        public ViewHolder(View v) {
            super(v);

            L_name =(TextView)v.findViewById(R.id.L_name);
            L_days =(TextView)v.findViewById(R.id.L_days);
            emp_id =(TextView)v.findViewById(R.id.emp_id);
            type_id =(TextView)v.findViewById(R.id.type_id);
            name =(TextView)v.findViewById(R.id.name);
            AssignPaidLeave =(TextView)v.findViewById(R.id.AssignPaidLeave);
            PaidLeaveTaken =(TextView)v.findViewById(R.id.PaidLeaveTaken);
            UnpaidTaken =(TextView)v.findViewById(R.id.UnpaidTaken);
            total =(TextView)v.findViewById(R.id.total);
            PendingLeave =(TextView)v.findViewById(R.id.PendingLeave);
            vv = v;
            fetch = new Runnable() {
                @Override
                public void run() {
                    // Blanking both views first means a row whose response fails or has no
                    // matching entry shows neither an unpaid count nor a total.
                    UnpaidTaken.setText("");
                    total.setText("");
                    SharedPreferences s = vv.getContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);
                    // If the key is absent, the default null is concatenated into the path as the
                    // text "null".
                    final String user_id = s.getString("Uid",null);


                    // Load the unpaid leave taken by this row's employee and add it to the total, each
                    // time the row is bound
                    StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://leave-portal.example/api/Leave_controller/leaverecord/"+user_id,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = new JSONObject(response);
                                        JSONObject object = jsonObject.getJSONObject("data");
                                        // Expects data.userleavetype to be an array. Each entry
                                        // must carry all seven keys read below, because a missing
                                        // one throws JSONException and abandons the rest of the
                                        // array.
                                        JSONArray  array = object.getJSONArray("userleavetype");
                                        for (int i = 0; i < array.length() ; i++) {
                                            JSONObject ob = array.getJSONObject(i);
                                            Log.e("TAG", "onResponse: "+ob.toString() );
                                            LeaveList bt = new LeaveList(
                                                    ob.getString("type_id"),
                                                    ob.getString("emp_id"),
                                                    ob.getString("name"),
                                                    ob.getString("leave_day"),
                                                    ob.getString("first_name"),
                                                    ob.getString("last_name"),
                                                    ob.getString("emp_leave_taken"));


                                            String leaveName = ob.getString("name");
                                            String entryEmpId = ob.getString("emp_id");
                                            // Read from the view when the response arrives, so it
                                            // holds the employee id set by the most recent bind of
                                            // this holder.
                                            String employee_id = emp_id.getText().toString();

                                            // Both comparisons are exact and case-sensitive; if
                                            // several entries match, the last one processed
                                            // decides the shown values.
                                            if(leaveName.equals("UnPaid Leave") && entryEmpId.equals(employee_id)){
                                                String lfTaken = ob.getString("emp_leave_taken");
                                                UnpaidTaken.setText(lfTaken);

                                                final String paidTakenText = PaidLeaveTaken.getText().toString();
                                                // A count that is not an integer leaves the total as it is.
                                                Integer PaidLeaveTaken = Integer.parseInt(paidTakenText);
                                                Integer UnpaidTaken = Integer.parseInt(lfTaken);

                                                // The same sum as in onBindViewHolder, now using the
                                                // freshly received unpaid count.
                                                int Total = PaidLeaveTaken + UnpaidTaken;
                                                total.setText(String.valueOf(Total));
                                            }
                                        }
                                    } catch (JSONException | NumberFormatException e) {
                                        // Either exception stops the loop; views already set by an
                                        // earlier matching entry keep their values.
                                        e.printStackTrace();
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                }
                            });

                    // The request goes through the shared RequestHandler queue.
                    RequestHandler.getInstance(v.getContext()).addToRequestQueue(stringRequest);
                }
            };

        }


    }


}
