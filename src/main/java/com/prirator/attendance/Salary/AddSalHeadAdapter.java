/*
 * Shows salary head entries of type AddSalHeadList and opens HeadEditSalActivity for the tapped
 * one. The year, month, basic and type strings given to the constructor are not displayed. They
 * are only forwarded as intent extras with the tapped row, which is serialized under "HeadSal", so
 * the edit screen receives the salary context along with the head.
 */
package com.prirator.attendance.Salary;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prirator.attendance.R;

import java.util.List;

public class AddSalHeadAdapter extends RecyclerView.Adapter<AddSalHeadAdapter.ViewHolder> {
    private List<AddSalHeadList> addSalHeadLists;

    /**
     * The same values for every row; passed on as the "year", "month", "basic" and "type" extras.
     */
    private String yearentity,monthentity,basicentity,typeidentity;

    public AddSalHeadAdapter(List<AddSalHeadList> addSalHeadLists,String yearentity,String monthentity,String basicentity,String typeidentity) {
        this.addSalHeadLists = addSalHeadLists;
        this.yearentity = yearentity;
        this.monthentity = monthentity;
        this.basicentity = basicentity;
        this.typeidentity = typeidentity;
    }

    @NonNull
    @Override
    public AddSalHeadAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.e("TAG", "onCreateViewHolder: " );
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.addheadsal_list,parent,false);
        return new AddSalHeadAdapter.ViewHolder(view);    }

    @Override
    public void onBindViewHolder(@NonNull AddSalHeadAdapter.ViewHolder holder, int position) {

        // Holders are reused, so each bind overwrites every TextView and the click listener of the
        // row.
        AddSalHeadList addSalHeadList = addSalHeadLists.get(position);

        holder.id.setText(addSalHeadList.getId());
        holder.emp_id.setText(addSalHeadList.getEmpid());
        holder.salary_id.setText(addSalHeadList.getSalary_id());
        holder.head_id.setText(addSalHeadList.getHead_id());
        holder.h_value.setText(addSalHeadList.getH_value());
        holder.head_name.setText(addSalHeadList.getHead_name());
        holder.ad.setText(addSalHeadList.getAd());
        holder.status.setText(addSalHeadList.getStatus());

        holder.vv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // position is the one captured at bind time; the whole row goes into the Bundle,
                // which works because AddSalHeadList is Serializable.
                bundle.putSerializable("HeadSal",addSalHeadLists.get(position));

                Intent intent = new Intent(view.getContext(),HeadEditSalActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("year",yearentity);
                intent.putExtra("month",monthentity);
                intent.putExtra("basic",basicentity);
                intent.putExtra("type",typeidentity);

                view.getContext().startActivity(intent);
            }
        });

        // Reads back the ad text set above: exactly "Addition" gets one color and every other
        // value, "Deduction" included, gets the other; since both branches set a color, a reused
        // row never keeps the old one.
        final String add_name = holder.ad.getText().toString();

        if (add_name.equals("Addition")){
            holder.ImageColor.setBackgroundColor(Color.parseColor("#90EE90"));
        }else {
            holder.ImageColor.setBackgroundColor(Color.parseColor("#ff4040"));
        }

    }

    @Override
    public int getItemCount() {
        return addSalHeadLists.size();
    }

    /**
     * vv is the whole row view, so a tap anywhere on the row opens the editor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView id,emp_id,salary_id,head_id;
        TextView h_value;
        public TextView head_name,ad,status;
        LinearLayout LinearPanel;
        View vv;
        ImageView ImageColor;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            id = itemView.findViewById(R.id.id);
            emp_id = itemView.findViewById(R.id.empid);
            salary_id = itemView.findViewById(R.id.salary_id);
            head_id = itemView.findViewById(R.id.head_id);
            h_value = itemView.findViewById(R.id.h_value);
            head_name = itemView.findViewById(R.id.head_name);
            ad = itemView.findViewById(R.id.ad);
            status = itemView.findViewById(R.id.status);
            LinearPanel = itemView.findViewById(R.id.LinearPanel);
            ImageColor = itemView.findViewById(R.id.ImageColor);

            vv = itemView;

        }
    }
}
