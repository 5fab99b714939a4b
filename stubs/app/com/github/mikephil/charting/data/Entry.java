// Stand-in for MPAndroidChart's Entry, written from this app's calls: one value of a chart,
// handed to OnChartValueSelectedListener.onValueSelected when it is touched.
package com.github.mikephil.charting.data;

public class Entry {
    private final float x;
    private final float y;
    private final Object data;

    protected Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
