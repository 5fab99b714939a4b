/*
 * Lists salary records and, for each row, fetches that record's salary heads to show its summed
 * additions and deductions. onBindViewHolder fills the row text, wires a tap to
 * Detail_AddedSalary_Activity, numbers the row and sets both totals to "0". It then queues a GET
 * by the row's employee id and year. The reply is searched for the array keyed by the row's salary
 * id, and each entry matching the row's employee and salary id adds its h_value to one of the two
 * totals.
 */
package com.prirator.attendance.Salary;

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
import com.prirator.attendance.RequestHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddedSalaryAdapter extends RecyclerView.Adapter<AddedSalaryAdapter.ViewHolder> {

    private List<AddedSalaryList> addedSalaryLists;
    /**
     * Replaced with an empty list on every bind; reply callbacks add their matched entries to
     * whichever list the field holds when they run.
     */
    private List<AddSalHeadList> addSalHeadLists;

    public AddedSalaryAdapter(List<AddedSalaryList> addedSalaryLists) {
        this.addedSalaryLists = addedSalaryLists;

    }

    @NonNull
    @Override
    public AddedSalaryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.e("TAG", "onCreateViewHolder: " );
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.added_salary_layout,parent,false);
        return new AddedSalaryAdapter.ViewHolder(view);    }

    @Override
    public void onBindViewHolder(@NonNull AddedSalaryAdapter.ViewHolder holder, int position) {
        AddedSalaryList addedSalaryList = addedSalaryLists.get(position);

        holder.id.setText(addedSalaryList.getId());
        holder.empid.setText(addedSalaryList.getEmp_id());
        holder.type_id.setText(addedSalaryList.getType_id());
        holder.basic.setText(addedSalaryList.getBasic());
        holder.total.setText(addedSalaryList.getTotal());
        holder.month.setText(addedSalaryList.getMonth());
        holder.year.setText(addedSalaryList.getYear());

        holder.vv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Passes the whole record, which relies on AddedSalaryList being Serializable.
                bundle.putSerializable("addedsalary",addedSalaryLists.get(position));

                Intent intent = new Intent(view.getContext(),Detail_AddedSalary_Activity.class);
                intent.putExtras(bundle);

                view.getContext().startActivity(intent);
            }
        });
        // Shows a 1-based row number: positions 0 to 11 get "1" to "12"; positions from 12 on are
        // not set by this chain.
        if (position==0){
            holder.autoid.setText("1");
        }else if (position==1){
            holder.autoid.setText("2");
        }else if (position==2){
            holder.autoid.setText("3");
        }else if (position==3){
            holder.autoid.setText("4");
        }else if (position==4){
            holder.autoid.setText("5");
        }else if (position==5){
            holder.autoid.setText("6");
        }else if (position==6){
            holder.autoid.setText("7");
        }else if (position==7){
            holder.autoid.setText("8");
        }else if (position==8){
            holder.autoid.setText("9");
        }else if (position==9){
            holder.autoid.setText("10");
        }else if (position==10){
            holder.autoid.setText("11");
        }else if (position==11){
            holder.autoid.setText("12");
        }

        // Both totals start at "0" and stay there when the reply has no matching entry or does not
        // parse.
        holder.addition_value.setText("0");
        holder.deduction_value.setText("0");
        SharedPreferences sharedPreferences = holder.itemView.getContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        final String Uid = sharedPreferences.getString("Uid", null);
        addSalHeadLists = new ArrayList<>();

        // Fetch the salary heads of this row and sum up its additions and deductions
        String post_query = "?emp_id="+holder.empid.getText().toString()+"&year="+holder.year.getText().toString();
        // Only emp_id and year are sent, read back from the TextViews set above, so the reply can
        // cover several salary records of that employee; the filtering happens in onResponse.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://school-portal.example/api/Salary/esalary/"+post_query,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // The row's salary id picks the array: for id 7 the key is
                            // "salaryhead_7"; a missing key throws JSONException, which is caught
                            // below and leaves both totals at "0".
                            final String salaryId = holder.id.getText().toString();

                            // Running sums; the TextView is rewritten after each matching entry,
                            // so it ends with the full sum. Example: Addition 500, Addition 200
                            // and Deduction 100 show 700 and 100.
                            int additionTotal=0;int deductionTotal=0;
                            JSONObject data1 = jsonObject.getJSONObject("data");

                            JSONArray data = data1.getJSONArray("salaryhead_"+salaryId);

                            for (int i=0;i<data.length();i++){
                               JSONObject object = data.getJSONObject(i);
                                Log.e("TAG", "onResponse: "+object.toString() );
                                AddSalHeadList salhead = new AddSalHeadList(
                                        object.getString("id"),
                                        object.getString("emp_id"),
                                        object.getString("salary_id"),
                                        object.getString("head_id"),
                                        object.getString("h_value"),
                                        object.getString("head_name"),
                                        object.getString("ad"),
                                        object.getString("status")

                                );
                                final String empid1 = object.getString("emp_id");
                                final String salid = object.getString("salary_id");

                                // Entries of another employee or another salary record are skipped
                                // even when they sit in this array.
                                if (empid1.equals(holder.empid.getText().toString()) && salaryId.equals(salid)){
                                    final String ad = object.getString("ad");
                                    // Only the exact strings "Addition" and "Deduction" count;
                                    // other ad values are neither summed nor collected, and
                                    // h_value must parse as an int.
                                    if(ad.equals("Addition")){
                                        int old_val = Integer.parseInt(object.getString("h_value"));
                                         additionTotal = additionTotal+old_val;
                                        holder.addition_value.setText(String.valueOf(additionTotal));
                                        addSalHeadLists.add(salhead);
                                    }
                                    else if (ad.equals("Deduction")){
                                        final int old_val = Integer.parseInt(object.getString("h_value"));

                                         deductionTotal = deductionTotal+old_val;
                                        holder.deduction_value.setText(String.valueOf(deductionTotal));
                                        addSalHeadLists.add(salhead);
                                    }



                                }

                            }

                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        // One request per bind, rebinds while scrolling included, queued through the row view's
        // context.
        RequestHandler.getInstance(holder.vv.getContext()).addToRequestQueue(stringRequest);
    }

    @Override
    public int getItemCount() {
        return addedSalaryLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView id,showid,empid,type_id,salary_id,total,basic,month,year;
        public TextView addition_value,deduction_value,autoid;
        /**
         * vv is the whole row view, which takes the tap.
         */
        View vv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            id = itemView.findViewById(R.id.id);
            showid = itemView.findViewById(R.id.showid);
            empid = itemView.findViewById(R.id.empid);
            type_id = itemView.findViewById(R.id.type_id);
            salary_id = itemView.findViewById(R.id.salary_id);
            total = itemView.findViewById(R.id.total);
            basic = itemView.findViewById(R.id.basic);
            month = itemView.findViewById(R.id.month);
            year = itemView.findViewById(R.id.year);
            addition_value = itemView.findViewById(R.id.addition_value);
            deduction_value = itemView.findViewById(R.id.deduction_value);
            autoid = itemView.findViewById(R.id.autoid);
            vv = itemView;
        }
    }
}
