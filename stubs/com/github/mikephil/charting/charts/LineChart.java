// Stand-in for the MPAndroidChart library (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/** One polyline per data set through its entries in order, in the set's first colour. */
public class LineChart extends Chart<LineData> {

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected float[] xRange(float min, float max) {
        return max > min ? new float[] {min, max} : new float[] {min - 0.5f, max + 0.5f};
    }

    @Override
    protected boolean includesZero() { return false; }

    /**
     * This stub draws only the lines, unlike MPAndroidChart, which by default also draws a circle
     * and a value label at each entry.
     */
    @Override
    protected void drawData(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (LineDataSet set : getData().getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) path.moveTo(toPixelX(e.getX()), toPixelY(e.getY()));
                else path.lineTo(toPixelX(e.getX()), toPixelY(e.getY()));
            }
            paint.setColor(set.getColor(0));
            paint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(path, paint);
            if (set.getEntryCount() == 1) {
                Entry e = set.getEntryForIndex(0);
                canvas.drawPoint(toPixelX(e.getX()), toPixelY(e.getY()), paint);
            }
        }
    }
}
