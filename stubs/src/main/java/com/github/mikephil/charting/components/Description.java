// Stand-in for the bar chart library (com.github.PhilJay:MPAndroidChart, not served here): the chart's description text.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
