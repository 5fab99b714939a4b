// Stand-in for MPAndroidChart's Legend, written from this app's calls: the charts draw a colour
// key with the data set's label unless setEnabled(false) was called.
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
