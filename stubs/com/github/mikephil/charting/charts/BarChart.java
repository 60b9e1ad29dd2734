// Stand-in for the MPAndroidChart library (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/** One bar per entry, from zero up to a positive y or down to a negative y. */
public class BarChart extends Chart<BarData> {

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected float[] xRange(float min, float max) {
        float half = getData().getBarWidth() / 2f;
        return new float[] {min - half, max + half};
    }

    @Override
    protected boolean includesZero() { return true; }

    @Override
    protected void drawData(Canvas canvas) {
        float half = getData().getBarWidth() / 2f;
        float zero = toPixelY(0f);
        paint.setStyle(Paint.Style.FILL);
        for (BarDataSet set : getData().getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float top = toPixelY(e.getY());
                paint.setColor(set.getColor(i));
                canvas.drawRect(toPixelX(e.getX() - half), Math.min(top, zero),
                        toPixelX(e.getX() + half), Math.max(top, zero), paint);
            }
        }
    }
}
