/*
 * Renders a ranked list of Starlist entries as staremployee rows in a RecyclerView.
 * onCreateViewHolder inflates a row, and the ViewHolder caches its views. onBindViewHolder then
 * fills one row from the entry at its position: the name, the working hours with their last three
 * characters removed, a number equal to position plus four in the emp_id view, the position as the
 * rank view's tag, and a profile photo that Picasso fetches from a fixed base address plus the
 * entry's image file name. The per-position branches differ only in the number they write.
 */
package com.prirator.attendance.Appraisals;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prirator.attendance.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Adapter for the star employee rows. Every position gets the same binding steps.
 */
public class StarAdapter extends RecyclerView.Adapter<StarAdapter.ViewHolder> {
    /**
     * The caller's list itself, held by reference; each index maps to one row.
     */
    private List<Starlist> Starlists;
    Context context;
/**
 * Set to the list size at construction and not updated if the list later changes.
 */
int sized =0;
    public StarAdapter(List<Starlist> starlists) {
        Starlists = starlists;
        // A null list throws here, because size is called on it.
        Log.e("TAG", "MonthAdapter: " + starlists.size());
        sized = starlists.size();

    }

    @NonNull
    @Override
    public StarAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.e("TAG", "onCreateViewHolder: ");
        // The parent gives the row its layout parameters; false leaves attaching the row to
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.staremployee, parent, false);
        StarAdapter.ViewHolder viewHolder = new StarAdapter.ViewHolder(view);

        return viewHolder;
    }

    /**
     * Each bind overwrites every view it uses, so a recycled holder keeps nothing from its
     * previous row.
     */
    @Override
    public void onBindViewHolder(@NonNull StarAdapter.ViewHolder holder, int position) {

            // Fetched before branching; RecyclerView passes positions below getItemCount, so the
            // lookup is in range.
            Starlist starlist = Starlists.get(position);
        // The branches for positions 0 to 6 write the literal numbers 4 to 10, which are the
        // values position plus four gives, so a change to the numbering must be made in every
        // branch and in the final else.
        if (position == 0) {
            // This id is replaced a few lines below, so the emp_id view ends up showing the row
            // number, not the employee id.
            holder.emp_id.setText(starlist.getEmp_id());
            holder.working_hour.setText(starlist.getWorking_hours());
            holder.Employee_Name.setText(starlist.getFull_name());
            holder.imagename.setText(starlist.getImage());
            // The tag lets code holding the rank view recover the row position; the rank view's
            // text is not set here.
            holder.rank.setTag(position);
            holder.emp_id.setText("4");
            // This reads back the text setText just stored. EditText text is an Editable, so
            // delete trims it in place; for example, "08:30:00" has length 8, and delete(5, 8)
            // leaves "08:30".
            int lengthh = holder.working_hour.getText().length();
            // Only non-empty text is trimmed, and the delete range needs at least three characters
            // to start at zero or later.
            if (lengthh > 0) {
                holder.working_hour.getText().delete(lengthh - 3, lengthh);
            }
            // The URL uses what imagename now holds, which is the entry's image file name set just
            // above.
            String imageUrl = "https://staffportal.example/app/uploads/images/users/" + holder.imagename.getText().toString();
            // Picasso loads the image asynchronously, scales it to 200 by 200, shows the profile
            // drawable while loading and skips the fade-in.
            Picasso.get().load(imageUrl).resize(200, 200).noFade().placeholder(R.drawable.profile).into(holder.Img10);
        } else if (position == 1) {
            holder.emp_id.setText(starlist.getEmp_id());
            holder.working_hour.setText(starlist.getWorking_hours());
            holder.Employee_Name.setText(starlist.getFull_name());
            holder.imagename.setText(starlist.getImage());
            holder.rank.setTag(position);
            int length = holder.working_hour.getText().length();
            if (length > 0) {
                holder.working_hour.getText().delete(length - 3, length);
            }
            // Writing the number after the trim gives the same result as writing it before,
            // because the two steps touch different views.
            holder.emp_id.setText("5");
            String imageUrl = "https://staffportal.example/app/uploads/images/users/" + holder.imagename.getText().toString();
            Picasso.get().load(imageUrl).resize(200, 200).noFade().placeholder(R.drawable.profile).into(holder.Img10);

        } else if (position == 2) {
            holder.emp_id.setText(starlist.getEmp_id());
            holder.working_hour.setText(starlist.getWorking_hours());
            holder.Employee_Name.setText(starlist.getFull_name());
            holder.imagename.setText(starlist.getImage());
            holder.rank.setTag(position);
            int length = holder.working_hour.getText().length();
            if (length > 0) {
                holder.working_hour.getText().delete(length - 3, length);
            }
            holder.emp_id.setText("6");
            String imageUrl = "https://staffportal.example/app/uploads/images/users/" + holder.imagename.getText().toString();
            Picasso.get().load(imageUrl).resize(200, 200).noFade().placeholder(R.drawable.profile).into(holder.Img10);

        } else if (position == 3) {
            holder.emp_id.setText(starlist.getEmp_id());
            holder.working_hour.setText(starlist.getWorking_hours());
            holder.Employee_Name.setText(starlist.getFull_name());
            holder.imagename.setText(starlist.getImage());
            holder.rank.setTag(position);
            holder.emp_id.setText("7");
            int length = holder.working_hour.getText().length();
            if (length > 0) {
                holder.working_hour.getText().delete(length - 3, length);
            }
            String imageUrl = "https://staffportal.example/app/uploads/images/users/" + holder.imagename.getText().toString();
            Picasso.get().load(imageUrl).resize(200, 200).noFade().placeholder(R.drawable.profile).into(holder.Img10);
        } else if (position == 4) {
            holder.emp_id.setText(starlist.getEmp_id());
            holder.working_hour.setText(starlist.getWorking_hours());
            holder.Employee_Name.setText(starlist.getFull_name());
            holder.imagename.setText(starlist.getImage());
            holder.rank.setTag(position);
            holder.emp_id.setText("8");
            int length = holder.working_hour.getText().length();
            if (length > 0) {
                holder.working_hour.getText().delete(length - 3, length);
            }
            String imageUrl = "https://staffportal.example/app/uploads/images/users/" + holder.imagename.getText().toString();
            Picasso.get().load(imageUrl).resize(200, 200).noFade().placeholder(R.drawable.profile).into(holder.Img10);
        } else if (position == 5) {
            holder.emp_id.setText(starlist.getEmp_id());
            holder.working_hour.setText(starlist.getWorking_hours());
            holder.Employee_Name.setText(starlist.getFull_name());
            holder.imagename.setText(starlist.getImage());
            holder.rank.setTag(position);
            holder.emp_id.setText("9");
            int length = holder.working_hour.getText().length();
            if (length > 0) {
                holder.working_hour.getText().delete(length - 3, length);
            }
            String imageUrl = "https://staffportal.example/app/uploads/images/users/" + holder.imagename.getText().toString();
            Picasso.get().load(imageUrl).resize(200, 200).noFade().placeholder(R.drawable.profile).into(holder.Img10);
        } else if (position == 6) {
            holder.emp_id.setText(starlist.getEmp_id());
            holder.working_hour.setText(starlist.getWorking_hours());
            holder.Employee_Name.setText(starlist.getFull_name());
            holder.imagename.setText(starlist.getImage());
            holder.rank.setTag(position);
            holder.emp_id.setText("10");
            int length = holder.working_hour.getText().length();
            if (length > 0) {
                holder.working_hour.getText().delete(length - 3, length);
            }

            String imageUrl = "https://staffportal.example/app/uploads/images/users/" + holder.imagename.getText().toString();
            Picasso.get().load(imageUrl).resize(200, 200).noFade().placeholder(R.drawable.profile).into(holder.Img10);
        } else {
            // Position 7 and every later one: the number shown is position plus four, "11" for
            // position 7.
            holder.emp_id.setText(starlist.getEmp_id());
            holder.working_hour.setText(starlist.getWorking_hours());
            holder.Employee_Name.setText(starlist.getFull_name());
            holder.imagename.setText(starlist.getImage());
            holder.rank.setTag(position);
            // Only this branch computes the number; for example, position 12 shows "16".
            holder.emp_id.setText(String.valueOf(position + 4));
            int length = holder.working_hour.getText().length();
            if (length > 0) {
                holder.working_hour.getText().delete(length - 3, length);
            }
            String imageUrl = "https://staffportal.example/app/uploads/images/users/" + holder.imagename.getText().toString();
            Picasso.get().load(imageUrl).resize(200, 200).noFade().placeholder(R.drawable.profile).into(holder.Img10);
        }
    }

    @Override
    public int getItemCount() {
        // The count is the whole list, and binding handles every position.
        return  Starlists.size();

    }


    /**
     * Caches the row's views when the row is created, so onBindViewHolder can write to them
     * directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView Employee_Name, rank,emp_id, lengthoflist;
        /**
         * An EditText yields an Editable, which lets binding trim the hours in place.
         */
        public EditText working_hour;
        CircleImageView Img10;
        /**
         * Carries the image file name from the entry to the URL built during binding.
         */
        EditText imagename;
        View vv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            emp_id = itemView.findViewById(R.id.emp_id);
            Employee_Name = (TextView) itemView.findViewById(R.id.EmployeeName);
            working_hour = (EditText) itemView.findViewById(R.id.working_hour);
            Img10 = (CircleImageView) itemView.findViewById(R.id.Img10);
            rank = (TextView) itemView.findViewById(R.id.rank);
            imagename = (EditText) itemView.findViewById(R.id.imagename);
            lengthoflist  = (TextView) itemView.findViewById(R.id.lengthoflist);

            // Keeps the row's root view.
            vv = itemView;
        }
    }

}
