// Stand-in for the bar chart library (com.github.PhilJay:MPAndroidChart, not served here): one bar.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }
}
