// Stand-in for the bar chart library (com.github.PhilJay:MPAndroidChart, not served here): turns a value into a label (by default its plain number).
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
