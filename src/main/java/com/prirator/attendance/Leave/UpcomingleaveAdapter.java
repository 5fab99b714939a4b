/*
 * Shows leave requests in a RecyclerView, one upcoming_leave row per LeaveRequest. Binding copies
 * the request's fields into the row's text views and turns an empty status into a red "Not
 * Approved". It then runs the holder's lookup, which reads the approver id back from the appr_id
 * view and fetches the approver's first name over HTTP through the shared RequestHandler queue.
 * Tapping a row hands that request to LeaveUpdatedActivity under the "LeaveData" extra.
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UpcomingleaveAdapter extends RecyclerView.Adapter<UpcomingleaveAdapter.ViewHolder> {
    /**
     * Backing list, held by reference; getItemCount, binding and the click handler all index into
     * it by adapter position.
     */
    private List<LeaveRequest> LeaveRequests;

    public UpcomingleaveAdapter(List<LeaveRequest> LeaveRequests) {
        this.LeaveRequests = LeaveRequests;
        Log.e("TAG", "UpcomingleaveAdapter: "+LeaveRequests.size() );
    }

    @Override
    public UpcomingleaveAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("TAG", "onCreateViewHolder: ");
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.upcoming_leave,parent,false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final LeaveRequest leaveRequest = LeaveRequests.get(position);
        holder.id.setText(leaveRequest.getId());
        holder.firstName.setText(leaveRequest.getFirst_name());
        holder.status_of_leave.setText(leaveRequest.getStatus());

        holder.number_of_days.setText(leaveRequest.getNo_of_days());

        holder.appr_id.setText(leaveRequest.getApp_by_id());
        holder.from_date.setText(leaveRequest.getFrom_date());
        holder.to_date.setText(leaveRequest.getTo_date());
        // The status is read back from the view, not from leaveRequest, so the check sees exactly
        // the text just set. Empty text becomes a red "Not Approved", "Approved" is written again
        // unchanged, and any other value stays as the request gave it.
        final String status = holder.status_of_leave.getText().toString();
        if (status.equals("")){
            holder.status_of_leave.setTextColor(Color.RED);
            holder.status_of_leave.setText("Not Approved");
        }else if (status.equals("Approved")){
            holder.status_of_leave.setText(leaveRequest.getStatus());
        }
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
        public TextView id,emp_id,approver,appr_id,firstName,to_date,status_of_leave,number_of_days,from_date;
        View vv;
        Runnable lookup;
        public ViewHolder(View v) {
            super(v);
            firstName =(TextView)v.findViewById(R.id.firstName);
            id =(TextView)v.findViewById(R.id.id);
            number_of_days =(TextView)v.findViewById(R.id.number_of_days);
            status_of_leave =(TextView)v.findViewById(R.id.status_of_leave);
            approver =(TextView)v.findViewById(R.id.approver);
            appr_id =(TextView)v.findViewById(R.id.appr_id);
            emp_id =(TextView)v.findViewById(R.id.emp_id);
            from_date =(TextView)v.findViewById(R.id.from_date);
            to_date =(TextView)v.findViewById(R.id.to_date);
            vv = v;


            // Fetch the approver's name each time the row is bound, once appr_id has been set
            lookup = new Runnable() {
                @Override
                public void run() {
                    // Clears the name left by an earlier bind of this holder, so the row shows no
                    // approver until the new response arrives.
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
                                        // The body must hold a "users" object with "first_name"; a
                                        // missing key or a non-JSON body throws JSONException,
                                        // which is printed and leaves the approver blank.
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
                    // listener runs later, after onBindViewHolder has returned.
                    RequestHandler.getInstance(vv.getContext()).addToRequestQueue(stringRequest);
                }
            };

        }



    }
}
