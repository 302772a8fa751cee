// Stand-in for the bar chart library (com.github.PhilJay:MPAndroidChart, not served here): a vertical axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
