// Stand-in for the bar chart library (com.github.PhilJay:MPAndroidChart, not served here): the selected bar's x and y values.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;
    private final float y;

    public Highlight(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
