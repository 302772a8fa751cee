// Stand-in for the bar chart library (com.github.PhilJay:MPAndroidChart, not served here): a point in pixels.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
