// Stand-in for MPAndroidChart, which no registry here serves: a plain pie chart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/**
 * Draws one slice per entry, its angle in proportion to the entry's value, in the data set's
 * colours. No rotation, animation or labels.
 */
public class PieChart extends View {
    private final Description mDescription = new Description();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PieData mData;
    private boolean mRotationEnabled;
    private boolean mDrawSliceText;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setDrawSliceText(boolean enabled) {
        mDrawSliceText = enabled;
    }

    public void setData(PieData data) {
        mData = data;
    }

    public PieData getData() {
        return mData;
    }

    /**
     * Shows the final chart at once.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, unlike MPAndroidChart, which draws its no-data
        // text.
        if (mData == null) {
            return;
        }
        PieDataSet dataSet = mData.getDataSet();
        float total = 0;
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            total += dataSet.getEntryForIndex(i).getValue();
        }
        if (total <= 0) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        RectF oval = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2,
                (getWidth() + size) / 2, (getHeight() + size) / 2);
        float start = 270;
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            float sweep = 360 * dataSet.getEntryForIndex(i).getValue() / total;
            mPaint.setColor(dataSet.getColor(i));
            // Slices form a full disc with no centre hole, unlike MPAndroidChart's pie chart,
            // which draws a hole by default.
            canvas.drawArc(oval, start, sweep, true, mPaint);
            start += sweep;
        }
    }
}
