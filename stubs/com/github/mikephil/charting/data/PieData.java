// Stand-in for MPAndroidChart, which no registry here serves: a plain pie chart.
package com.github.mikephil.charting.data;

/**
 * The chart's one data set, with the size and colour of the value texts.
 */
public class PieData {
    private final PieDataSet mDataSet;
    private float mValueTextSize;
    private int mValueTextColor;

    public PieData(PieDataSet dataSet) {
        mDataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return mDataSet;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }
}
