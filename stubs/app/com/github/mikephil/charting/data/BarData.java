// Stand-in for MPAndroidChart's BarData, written from this app's calls: the data set of a
// BarChart.
package com.github.mikephil.charting.data;

/**
 * Holds one data set, unlike MPAndroidChart's, which takes several.
 */
public class BarData {
    private final BarDataSet dataSet;

    public BarData(BarDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public BarDataSet getDataSet() {
        return dataSet;
    }
}
