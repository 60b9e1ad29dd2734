// Stand-in for the MPAndroidChart library (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

/**
 * Maps the data onto the view: x from the smallest to the largest x, y from the left axis range,
 * with the view's padding around. Touch gestures are not handled; their flags are only stored.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private T data;
    private boolean pinchZoom, dragEnabled = true, scaleXEnabled = true, drawGridBackground;
    private float xMin, xMax, yMin, yMax;

    protected Chart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setData(T data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public T getData() { return data; }

    /** Redraws; the ranges are taken afresh from the data's bounds and the left axis at each draw. */
    public void notifyDataSetChanged() { invalidate(); }

    private void computeRanges() {
        float[] x = xRange(data.getXMin(), data.getXMax());
        xMin = x[0];
        xMax = x[1];
        float low = data.getYMin(), high = data.getYMax();
        if (includesZero()) {
            low = Math.min(low, 0f);
            high = Math.max(high, 0f);
        }
        float range = high > low ? high - low : Math.max(Math.abs(high), 1f);
        yMax = high + range * axisLeft.getSpaceTop() / 100f;
        yMin = axisLeft.getAxisMinimum() != null
                ? axisLeft.getAxisMinimum() : low - range * axisLeft.getSpaceBottom() / 100f;
        if (yMax <= yMin) yMax = yMin + 1f;
    }

    /** The x range to show for entries from min to max. */
    protected abstract float[] xRange(float min, float max);

    /** Whether y = 0 is always inside the range (bars grow from zero). */
    protected abstract boolean includesZero();

    protected abstract void drawData(Canvas canvas);

    protected float toPixelX(float x) { return content.left + (x - xMin) / (xMax - xMin) * content.width(); }
    protected float toPixelY(float y) { return content.bottom - (y - yMin) / (yMax - yMin) * content.height(); }
    protected float dp(float value) { return value * getResources().getDisplayMetrics().density; }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        content.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        paint.setStyle(Paint.Style.FILL);
        if (data == null || !data.hasEntries()) {
            paint.setColor(Color.GRAY);
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No data", content.centerX(), content.centerY(), paint);
            return;
        }
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        computeRanges();
        canvas.save();
        canvas.clipRect(content);
        drawData(canvas);
        if (axisLeft.isDrawZeroLineEnabled() && yMin <= 0f && yMax >= 0f) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(axisLeft.getZeroLineColor());
            float zero = toPixelY(0f), half = Math.max(dp(axisLeft.getZeroLineWidth()), 1f) / 2f;
            canvas.drawRect(content.left, zero - half, content.right, zero + half, paint);
        }
        canvas.restore();
    }

    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    public void setScaleXEnabled(boolean enabled) { scaleXEnabled = enabled; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
}
