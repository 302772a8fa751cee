package com.amazon.avod.playback.smoothstream.diagnostics

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import com.amazon.avod.media.TimeSpan
import java.util.TreeSet
import java.util.concurrent.TimeUnit

/**
 * Base of the diagnostic graphs: places a graph on the screen and draws its axes, labels and
 * curves on a canvas. The X axis shows a fixed window of the timeline that ends at the play head.
 */
abstract class GraphPlotter {
    companion object {
        /** Pixels left of the origin that hold the Y axis labels. */
        private const val Y_LABEL_AREA_WIDTH = 50

        /** Length of the timeline the X axis shows. */
        private val X_AXIS_DURATION_MILLIS = TimeUnit.MINUTES.toMillis(5)

        /** Gap between a label and the axis it names. */
        private const val LABEL_GAP = 5f

        private const val POINT_RADIUS = 3f
    }

    /** Width of the whole plotter, labels included. */
    protected var width: Int = 0

    /** Height of the whole plotter, margins included. */
    protected var height: Int = 0

    /** Where the axes cross: the lowest value at the start of the window. */
    protected var mOrigin: PointF = PointF()

    /** X location of the window's start. */
    protected var mFirstXLocation: Float = 0f

    /** Pixels a millisecond of the timeline takes on the X axis. */
    private var mPixelsPerMillisecond: Float = 0f

    /**
     * Places the graph between the bottom left corner [rect] and the top right corner [rect2].
     */
    abstract fun init(rect: PointF, rect2: PointF, isLeftToRight: Boolean)

    abstract fun draw(canvas: Canvas, diagnosticDataCollector: DiagnosticDataCollector?)

    /**
     * Sets the plotter's size and origin from its corners, leaving the label area at the left and
     * [bottomAxisMargin] pixels at the bottom.
     */
    protected fun initBase(rect: PointF, rect2: PointF, bottomAxisMargin: Int) {
        width = (rect2.x - rect.x).toInt()
        height = (rect.y - rect2.y).toInt()
        mOrigin = PointF(rect.x + Y_LABEL_AREA_WIDTH, rect.y - bottomAxisMargin)
        mFirstXLocation = mOrigin.x
        mPixelsPerMillisecond = (width - Y_LABEL_AREA_WIDTH).toFloat() / X_AXIS_DURATION_MILLIS
    }

    /**
     * @return an iterator over the points from the first one inside the window that ends at
     * [curTimeStamp]; when every point is older, from the newest point.
     */
    protected fun findStartingIterator(points: TreeSet<QualityScoreDataPoint>, curTimeStamp: TimeSpan): Iterator<QualityScoreDataPoint> {
        val windowStartMillis = curTimeStamp.totalMilliseconds - X_AXIS_DURATION_MILLIS
        var start = points.first()
        for (point in points) {
            start = point
            if (point.timeStamp.totalMilliseconds >= windowStartMillis) {
                break
            }
        }
        return points.tailSet(start, true).iterator()
    }

    /**
     * @return the X location of [timeStamp] on a window that starts at [xAxisStartTimeMillis].
     */
    protected fun getXLocationFromTimeStamp(timeStamp: TimeSpan, xAxisStartTimeMillis: Long): Float {
        return mFirstXLocation + (timeStamp.totalMilliseconds - xAxisStartTimeMillis) * mPixelsPerMillisecond
    }

    /**
     * Draws the line from [previous] to [current] and marks [current].
     *
     * @return [current], the start of the next segment.
     */
    protected fun drawLineSegment(canvas: Canvas, current: PointF, previous: PointF, linePaint: Paint, pointPaint: Paint): PointF {
        canvas.drawLine(previous.x, previous.y, current.x, current.y, linePaint)
        canvas.drawCircle(current.x, current.y, POINT_RADIUS, pointPaint)
        return current
    }

    /** Draws [label] under the X axis at [location]. */
    protected fun drawXAxisLabel(canvas: Canvas, location: PointF, label: String, textPaint: Paint) {
        canvas.drawText(label, location.x, location.y + LABEL_GAP + textPaint.textSize, textPaint)
    }

    /**
     * Draws a grid line across the graph at the height of [location], with [label] and [unit]
     * left of it.
     */
    protected fun drawHorizontalAxis(canvas: Canvas, location: PointF, label: String, unit: String, linePaint: Paint, textPaint: Paint) {
        canvas.drawLine(location.x, location.y, mOrigin.x - Y_LABEL_AREA_WIDTH + width, location.y, linePaint)
        canvas.drawText(label + unit, location.x - LABEL_GAP, location.y + textPaint.textSize / 2, textPaint)
    }
}
