// Stand-in for MPAndroidChart's PieEntry, written from this app's calls: a slice value with an
// attached data object (the app passes the slice's number there).
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    public PieEntry(float value, Object data) {
        super(0f, value, data);
    }
}
