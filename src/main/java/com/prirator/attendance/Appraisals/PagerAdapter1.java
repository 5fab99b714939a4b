/*
 * Supplies the pages and tab headers of a fragment pager. addFragment appends a fragment and its
 * title to two lists at the same index, and getItem and getCount read the fragment list. Both
 * getTabView and getPageTitle pair the title at a position with an icon from a fixed three-entry
 * table, so positions are limited to 0, 1 and 2.
 */
package com.prirator.attendance.Appraisals;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prirator.attendance.R;

import java.util.ArrayList;
import java.util.List;

public class PagerAdapter1 extends FragmentPagerAdapter {
    /**
     * Kept index-aligned with myFragmentTitles by addFragment, so position N in either list
     * belongs to the same page.
     */
    private final List<Fragment> myFragments = new ArrayList<>();
    private final List<String> myFragmentTitles = new ArrayList<>();
    /**
     * Used to inflate tab views and to load drawables.
     */
    private Context context;

    private int[] imageResId = {
            R.drawable.empolyeeweek,
            R.drawable.employeemonth,
            R.drawable.employeeyear
    };


    public PagerAdapter1(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    public void addFragment(Fragment fragment, String title) {
        myFragments.add(fragment);
        myFragmentTitles.add(title);
    }

    @Override
    public Fragment getItem(int position) {

        return myFragments.get(position);
    }

    @Override
    public int getCount() {

        return myFragments.size();
    }

    private int[] customImageResId = {
            R.drawable.empolyeeweek,
            R.drawable.employeemonth,
            R.drawable.employeeyear
    };
    /**
     * Builds a standalone tab view, inflated with no parent, that shows the title at this position
     * and the matching icon from customImageResId.
     */
    public View getTabView(int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.custom_tab_item_new, null);
        TextView tv = (TextView) v.findViewById(R.id.tab_item_txt);
        tv.setText(myFragmentTitles.get(position));
        ImageView img = (ImageView) v.findViewById(R.id.tab_item_view);
        img.setImageResource(customImageResId[position]);
        return v;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // Bounds must be set before the drawable goes into an ImageSpan, because a drawable with
        // empty bounds draws nothing; here they equal the drawable's own size.
        Drawable image = context.getResources().getDrawable(imageResId[position]);
        image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
        // The three leading spaces make room for the icon: the first space, span 0 to 1, is
        // replaced by the icon, and the other two separate it from the title.
        SpannableString sb = new SpannableString("   " + myFragmentTitles.get(position));
        // Draw the image to an ImageSpan
        ImageSpan imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);
        sb.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

}
