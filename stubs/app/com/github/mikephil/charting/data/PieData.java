// Stand-in for MPAndroidChart's PieData, written from this app's calls: the data set of a
// PieChart and how its values are written on the slices.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.DefaultValueFormatter;

public class PieData {
    private final PieDataSet dataSet;
    private DefaultValueFormatter valueFormatter = new DefaultValueFormatter(1);
    private float valueTextSize = 13f;
    private int valueTextColor = Color.BLACK;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    /**
     * Takes only a DefaultValueFormatter, where MPAndroidChart accepts any value formatter.
     */
    public void setValueFormatter(DefaultValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    /** Text size in dp. */
    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public DefaultValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
