// Stand-in for MPAndroidChart's Description, written from this app's calls: the charts draw this
// text in their lower right corner unless setEnabled(false) was called.
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Fixed at MPAndroidChart's default text; there is no setText here.
     */
    public String getText() {
        return "Description Label";
    }
}
