// Stand-in for MPAndroidChart's BarDataSet, written from this app's calls: the bars, their label
// and how their values are written above them.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class BarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    private float valueTextSize = 10f;
    private int valueTextColor = Color.BLACK;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    /** Text size in dp. */
    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    /**
     * A fixed colour; MPAndroidChart's BarDataSet lets setColor change it.
     */
    public int getColor() {
        return Color.rgb(140, 234, 255);
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
