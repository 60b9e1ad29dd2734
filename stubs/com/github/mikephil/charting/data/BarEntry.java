// Stand-in for the MPAndroidChart library (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.data;

/** One bar: x is its centre, y its signed height. */
public class BarEntry extends Entry {

    public BarEntry(float x, float y) { super(x, y); }
}
