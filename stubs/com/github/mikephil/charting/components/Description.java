// Stand-in for the MPAndroidChart library (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.components;

/** The chart's description text; the stand-in never draws one. */
public class Description extends ComponentBase {
}
