// Stand-in for the bar chart library (com.github.PhilJay:MPAndroidChart, not served here): a view that draws its data set's bars between 0 and the left axis' maximum (or the largest
// value); a tap selects the bar under it and shows the marker for it, a tap on the same bar again or
// highlightValue(null) clears the selection.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import java.util.List;

public class BarChart extends View {
    /**
     * The description, legend, x axis and right axis are kept for setup only and never drawn by
     * this stub, whereas MPAndroidChart draws each of them that is enabled.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stored only: this stub never scales, whereas MPAndroidChart uses it to turn pinch scaling on
     * both axes on or off.
     */
    private boolean scaleEnabled = true;
    private boolean drawMarkers = true;
    private MarkerView marker;
    private BarData data;
    private Highlight highlighted;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setDrawMarkers(boolean enabled) {
        this.drawMarkers = enabled;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        this.highlighted = null;
    }

    public Highlight getHighlighted() {
        return highlighted;
    }

    /**
     * Unlike MPAndroidChart, which refreshes the marker's content at each draw, this stub
     * refreshes it only on a tap, so a highlight set here keeps the marker's earlier content.
     */
    public void highlightValue(Highlight highlight) {
        this.highlighted = highlight;
        invalidate();
    }

    private List<BarEntry> entries() {
        if (data == null || data.getDataSets().isEmpty()) {
            return null;
        }
        return data.getDataSets().get(0).getEntries();
    }

    private float maxValue(List<BarEntry> entries) {
        float max = axisLeft.getAxisMaximum();
        if (Float.isNaN(max)) {
            max = 0f;
            for (BarEntry entry : entries) {
                max = Math.max(max, entry.getY());
            }
        }
        return max <= 0f ? 1f : max;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        List<BarEntry> entries = entries();
        if (event.getAction() != MotionEvent.ACTION_UP || entries == null || entries.isEmpty() || getWidth() == 0) {
            return entries != null;
        }
        BarDataSet set = data.getDataSets().get(0);
        int index = Math.min(entries.size() - 1, (int) (event.getX() / getWidth() * entries.size()));
        BarEntry entry = entries.get(Math.max(index, 0));
        if (!set.isHighlightEnabled()) {
            return true;
        }
        if (highlighted != null && highlighted.getX() == entry.getX()) {
            highlightValue(null);
        } else {
            Highlight highlight = new Highlight(entry.getX(), entry.getY());
            if (drawMarkers && marker != null) {
                marker.refreshContent(entry, highlight);
            }
            highlightValue(highlight);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<BarEntry> entries = entries();
        if (entries == null || entries.isEmpty()) {
            return;
        }
        paint.setColor(data.getDataSets().get(0).getColor());
        float max = maxValue(entries);
        float barWidth = (float) getWidth() / entries.size();
        for (int i = 0; i < entries.size(); i++) {
            float top = getHeight() * (1f - Math.min(entries.get(i).getY() / max, 1f));
            canvas.drawRect(i * barWidth + barWidth * 0.1f, top, (i + 1) * barWidth - barWidth * 0.1f, getHeight(), paint);
        }
        if (highlighted != null && drawMarkers && marker != null) {
            MPPointF offset = marker.getOffset();
            float x = (highlighted.getX() + 0.5f) * barWidth + offset.x;
            float y = getHeight() * (1f - Math.min(highlighted.getY() / max, 1f)) + offset.y;
            canvas.save();
            canvas.translate(Math.max(0f, x), Math.max(0f, y));
            marker.draw(canvas);
            canvas.restore();
        }
    }
}
