// Stand-in for MPAndroidChart's YAxis, written for this project: whether the axis labels are drawn and their smallest step.
package com.github.mikephil.charting.components;

public class YAxis {
    private boolean enabled = true;
    private float granularity;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Smallest step between two labels; 0 means no lower bound. */
    public void setGranularity(float granularity) {
        this.granularity = Math.max(0f, granularity);
    }

    public float getGranularity() {
        return granularity;
    }
}
