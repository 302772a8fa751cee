package com.amazon.avod.playback.smoothstream.diagnostics

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.Typeface
import com.amazon.avod.media.TimeSpan
import com.amazon.avod.media.framework.config.MediaConfigBase
import java.util.TreeSet
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.min

/**
 * Plotter which plots target quality scores and video bitrate graph values.
 */
class QualityScorePlotter : GraphPlotter() {
    /**
     * Plotter margins, label counts and score bounds shared by init, the axes and the point
     * mapping.
     */
    companion object {
        /** Number of pixels we leave at the bottom to prevent text and points from appearing cutoff. */
        private val BOTTOM_AXIS_MARGIN = 30
        /** Number of pixel we leave at the top to prevent text and points from appearing cutoff. */
        private val TOP_AXIS_MARGIN = 100

        private val QUALITY_SCORE = "Target Quality Score:"
        private val AVG_MEDIA_BITRATE = "Avg Media Bitrate"
        // Sky Blue
        private val COLOR_SKY_BLUE = Color.rgb(135, 206, 250)
        private val COLOR_QUALITY_SCORE = COLOR_SKY_BLUE
        // Violet
        private val COLOR_VIOLET = Color.rgb(238, 130, 238)

        /**
         * Defaults passed to QualityScoreConfig. The configured values, not these, drive scaling
         * and Y labels.
         */
        private val MAX_QUALITY_SCORE = 100f
        private val MIN_QUALITY_SCORE = 80f
        /**
         * This is the number of Y intervals, so drawAxes draws NUM_Y_LABELS + 1 labels. With
         * 80..100 they step by about 1.33: 80.0, 81.3, 82.7, and so on.
         */
        private val NUM_Y_LABELS = 15
    }

    /** Graph height (exclude top and bottom margins). */
    private var mQualityScoreHeight: Int = 0

    /** Graph width (excluding the label area). */
    private var mQualityScoreWidth: Int = 0

    /** Paint used for drawing X and Y axis curve labels. */
    private lateinit var mAxisTextPaint: Paint

    /** Paint used for drawing Y axis line. */
    private lateinit var mAxisLinePaint: Paint

    /** Paint used for drawing target quality score curve. */
    private lateinit var mQualityScorePaint: Paint

    /** Paint used for drawing target quality score point. */
    private lateinit var mQualityScorePointPaint: Paint

    /** Paint used for drawing video bitrate text on the top. */
    private lateinit var mAvgBitratePaint: Paint

    /** Paint used to draw rect over whole plotter. */
    private lateinit var mRectPaint: Paint

    private val config = QualityScoreConfig
    /**
     * Copied once when the plotter is built, from QualityScoreConfig values that are themselves
     * fixed at its initialisation.
     */
    private val mMaxQualityScore = config.maxQualityScore.toDouble()
    private val mMinQualityScore = config.minQualityScore.toDouble()

    override fun init(rect: PointF, rect2: PointF, isLeftToRight: Boolean) {
        super.initBase(rect, rect2, BOTTOM_AXIS_MARGIN)

        // The top margin holds the title (50 px above the graph top) and the bitrate text (20 px
        // above). For example, a 378 px tall plotter leaves 248 px for scores.
        mQualityScoreHeight = height - BOTTOM_AXIS_MARGIN - TOP_AXIS_MARGIN
        // The 50 px left of the origin hold the right-aligned Y labels. drawAxes starts the
        // backdrop 50 px left of the origin to match.
        mQualityScoreWidth = width - 50

        mQualityScorePaint = Paint()
        mQualityScorePaint.color = Color.WHITE
        mQualityScorePaint.textSize = 25f
        mQualityScorePaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)

        mQualityScorePointPaint = Paint()
        mQualityScorePointPaint.color = COLOR_QUALITY_SCORE
        mQualityScorePointPaint.style = Paint.Style.FILL_AND_STROKE

        mAxisTextPaint = Paint()
        mAxisTextPaint.color = Color.WHITE
        mAxisTextPaint.textSize = 14f

        mRectPaint = Paint()
        mRectPaint.color = Color.BLACK
        // Alpha 100 of 255 keeps the backdrop translucent.
        mRectPaint.alpha = 100
        mRectPaint.style = Paint.Style.FILL

        mAxisLinePaint = Paint()
        mAxisLinePaint.color = Color.GRAY
        mAxisLinePaint.strokeWidth = 2f

        mAvgBitratePaint = Paint()
        mAvgBitratePaint.color = COLOR_VIOLET
        mAvgBitratePaint.typeface = Typeface.MONOSPACE
        mAvgBitratePaint.textSize = 20f
    }

    private fun drawQualityScore(canvas: Canvas, curTimeStamp: TimeSpan, qualityScoresTreeSet: TreeSet<QualityScoreDataPoint>) {
        // Draw target quality score
        val iter = findStartingIterator(qualityScoresTreeSet, curTimeStamp)

        // next() is called without a check, so this relies on drawGraphs passing only a non-empty
        // set. The first point sets the X-axis time origin and is not border-tested.
        val firstPoint = iter.next()
        val xAxisStartTimeMillis = firstPoint.timeStamp.totalMilliseconds
        val firstPointF = createQualityScorePoint(
            getXLocationFromTimeStamp(firstPoint.timeStamp, xAxisStartTimeMillis),
            firstPoint.qualityScore.toDouble())

        //Iterate subsequent points to draw
        var prePointF = firstPointF
        while (iter.hasNext()) {
            val qualityScoreData = iter.next()
            val theX = getXLocationFromTimeStamp(qualityScoreData.timeStamp, xAxisStartTimeMillis)

            // Skip points outside the window borders
            if (theX <= mFirstXLocation || theX >= mFirstXLocation + mQualityScoreWidth) {
                continue
            }

            val currentPointF = createQualityScorePoint(theX, qualityScoreData.qualityScore)
            prePointF = drawLineSegment(canvas, currentPointF, prePointF, mQualityScorePaint, mQualityScorePointPaint)
        }
    }

    override fun draw(canvas: Canvas, diagnosticDataCollector: DiagnosticDataCollector?) {
        drawAxes(canvas)
        // The backdrop and Y axis are drawn even when there is no collector.
        if (diagnosticDataCollector == null) {
            return
        }
        drawTitle(canvas, diagnosticDataCollector)
        drawVideoBitrateText(canvas, diagnosticDataCollector)
        drawGraphs(canvas, diagnosticDataCollector)
    }

    private fun drawGraphs(canvas: Canvas, diagnosticDataCollector: DiagnosticDataCollector) {
        val curTimeStamp = TimeSpan(diagnosticDataCollector.playHeadInNanos)
        // The set's monitor is held across the curve iteration and the label start lookup.
        diagnosticDataCollector.qualityScoreDataPoints.let { qualityScoreDataPoints ->
            synchronized(qualityScoreDataPoints) {
                //Currently we draw only quality scores on the graph when they are available
                if (!qualityScoreDataPoints.isEmpty()) {
                    drawQualityScore(canvas, curTimeStamp, qualityScoreDataPoints)

                    //Also draw labels
                    val firstPoint = findStartingIterator(qualityScoreDataPoints, curTimeStamp).next()
                    val xAxisStartTimeMillis = firstPoint.timeStamp.totalMilliseconds
                    drawLabels(canvas, xAxisStartTimeMillis)
                }
            }
        }
    }

    /** Create a X, Y point for quality score graph using given qualityScore */
    private fun createQualityScorePoint(currentXPos: Float, qualityScore: Double): PointF {

        //quality scores greater than max quality score are capped at the max
        val cappedQualityScore = min(mMaxQualityScore, qualityScore)

        val graphqualityScore = cappedQualityScore
        val graphHeightInPixels = mQualityScoreHeight

        //if mQualityScoreHeight = 300, mMinQualityScore = 0 and mMaxQualityScore == 100 ..then based on the below
        //calculation QualityScore == 100 (max) maps to Y position 0 in graph view.
        // Similarly  QualityScore == 0 (min) maps to Y position 300 (0 + mQualityScorerHeight //300) in the graph View.
        val currentYPos = (mOrigin.y - (graphqualityScore - mMinQualityScore).toFloat() / (mMaxQualityScore - mMinQualityScore) * graphHeightInPixels).toFloat()

        return PointF(currentXPos, currentYPos)
    }

    /** Draw labels. We draw one every 30 seconds. */
    private fun drawLabels(canvas: Canvas, startTimeStampInMillis: Long) {
        // Ten labels 30 s apart cover 300 s. They are spaced (mQualityScoreWidth - 5) / 10 px
        // apart, for example 39.5 px for a width of 400.
        val TIME_STAMP_INCREMENT_MILLIS = 30000
        //for 10 labels
        val numPointsToPlot = 10
        var tempTimeStampInMillis = startTimeStampInMillis
        var currentXPos = mOrigin.x

        mAxisTextPaint.textAlign = Paint.Align.CENTER
        for (index in 0..numPointsToPlot - 1) {
            val boundaryLabel = PointF(currentXPos, mOrigin.y)
            val timeString = TimeSpan.fromMilliseconds(tempTimeStampInMillis).toString(TimeUnit.SECONDS)
            drawXAxisLabel(canvas, boundaryLabel, timeString, mAxisTextPaint)
            currentXPos += (mQualityScoreWidth - 5f) / numPointsToPlot
            tempTimeStampInMillis = tempTimeStampInMillis + TIME_STAMP_INCREMENT_MILLIS
        }
    }

    private fun drawTitle(canvas: Canvas, diagnosticDataCollector: DiagnosticDataCollector) {
        // Print the max quality score in the title
        val title = QUALITY_SCORE + diagnosticDataCollector.maxQualityScore
        val textBounds = Rect()
        mQualityScorePaint.getTextBounds(title, 0, title.length, textBounds)
        // Centres the title: half the graph width minus half the text width. mQualityScoreWidth /
        // 2 uses integer division.
        val xCenter = mOrigin.x + mQualityScoreWidth / 2 - abs(textBounds.left - textBounds.right) / 2
        val yCenter = mOrigin.y - mQualityScoreHeight - 50
        canvas.drawText(title, xCenter, yCenter, mQualityScorePaint)
    }

    private fun drawVideoBitrateText(canvas: Canvas, diagnosticDataCollector: DiagnosticDataCollector) {
        // Print the average media bitrate above the graph
        var str = AVG_MEDIA_BITRATE
        // Without data only the caption is drawn. Otherwise it shows the bitrate of the last
        // element in the set's ordering.
        if (!diagnosticDataCollector.qualityScoreDataPoints.isEmpty()) {
            str = String.format("%s: %s Mbps", AVG_MEDIA_BITRATE,
                    diagnosticDataCollector.qualityScoreDataPoints.last().avgMediaBitrateMbps)
        }

        canvas.drawText(str, mOrigin.x, mOrigin.y - mQualityScoreHeight - 20, mAvgBitratePaint)
    }

    private fun drawAxes(canvas: Canvas) {
        // The backdrop covers the whole plotter, from 50 px left of the origin down to
        // BOTTOM_AXIS_MARGIN below mOrigin.y.
        canvas.drawRect(mOrigin.x - 50, mOrigin.y + BOTTOM_AXIS_MARGIN - height.toFloat(),
                mOrigin.x - 50 + width, mOrigin.y + BOTTOM_AXIS_MARGIN.toFloat(), mRectPaint)

        //Plot labels for Quality Scores
        mAxisTextPaint.textAlign = Paint.Align.RIGHT
        // The range is inclusive: i = 0 is the minimum at mOrigin.y, and i = NUM_Y_LABELS is the
        // maximum at the graph top.
        for (i in 0..NUM_Y_LABELS) {
            val number = String.format("%.1f", (mMinQualityScore + (mMaxQualityScore - mMinQualityScore) / NUM_Y_LABELS * i).toFloat())
            val height = mOrigin.y - i.toFloat() / NUM_Y_LABELS * mQualityScoreHeight
            val boundaryLabel = PointF(mOrigin.x, height)

            drawHorizontalAxis(canvas, boundaryLabel, number, "", mAxisLinePaint, mAxisTextPaint)
        }
    }

    /**
     * Exposes quality score config as a MediaConfig
     */
    object QualityScoreConfig : MediaConfigBase() {
        // Maximum Quality Score for the line to be graphed
        val maxQualityScore: Float = newFloatConfigValue("qualityScore_maxScore", MAX_QUALITY_SCORE).value
        val minQualityScore: Float = newFloatConfigValue("qualityScore_minScore", MIN_QUALITY_SCORE).value
    }
}
