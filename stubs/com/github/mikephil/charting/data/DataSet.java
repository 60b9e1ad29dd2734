// Stand-in for the MPAndroidChart library (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A labelled list of entries with the colours they are drawn in (used in turn, entry by entry). */
public abstract class DataSet<T extends Entry> {
    private List<T> values;
    private final String label;
    private List<Integer> colors = Collections.singletonList(Color.BLUE);
    private List<Integer> valueTextColors = Collections.singletonList(Color.BLACK);
    private float valueTextSize = 10f;

    protected DataSet(List<T> values, String label) {
        this.values = values == null ? new ArrayList<>() : values;
        this.label = label;
    }

    public void setValues(List<T> values) { this.values = values == null ? new ArrayList<>() : values; }
    public List<T> getValues() { return values; }
    public int getEntryCount() { return values.size(); }
    public T getEntryForIndex(int index) { return values.get(index); }
    public void setColors(List<Integer> colors) { this.colors = new ArrayList<>(colors); }
    public List<Integer> getColors() { return colors; }

    /** The colour of the entry at index; the colour list repeats when it is shorter. */
    public int getColor(int index) { return colors.get(index % colors.size()); }
    public void setValueTextColors(List<Integer> colors) { valueTextColors = new ArrayList<>(colors); }

    /** Size of the value labels; the stand-in draws none. */
    public void setValueTextSize(float size) { valueTextSize = size; }
}
