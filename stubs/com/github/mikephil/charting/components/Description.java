// Stand-in for MPAndroidChart, which no registry here serves: a plain pie chart.
package com.github.mikephil.charting.components;

/**
 * The chart's description text; the stand-in draws none and only keeps the flag.
 */
public class Description {
    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
