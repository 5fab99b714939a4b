// Stand-in for MPAndroidChart's BarEntry, written from this app's calls: a bar at position x
// with height y.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y, null);
    }
}
