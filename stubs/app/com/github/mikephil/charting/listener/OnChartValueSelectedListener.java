// Stand-in for MPAndroidChart's OnChartValueSelectedListener, written from this app's calls:
// told which entry a touch on a chart hit, or that it hit none.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
