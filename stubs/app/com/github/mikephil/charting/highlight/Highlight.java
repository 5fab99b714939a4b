// Stand-in for MPAndroidChart's Highlight, written from this app's calls: which value was
// touched (its x and y), handed to OnChartValueSelectedListener.onValueSelected with the entry.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;
    private final float y;

    public Highlight(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
