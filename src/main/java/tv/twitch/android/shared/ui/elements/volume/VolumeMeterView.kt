/*
 * Draws a horizontal audio level meter: a rounded bar whose filled part tracks an RMS value on a
 * -60 to 0 scale, with optional tick markers and text labels beneath it. Callers assign rms, and
 * its setter starts a 500 ms decelerating animation. Each animation step writes the in-between
 * value into rmsInternal and invalidates, so onDraw paints the animated value, not the last one
 * assigned. The fill colour is chosen from that animated value. showMarkers decides both the
 * measured height and whether markers and labels are drawn.
 */
package tv.twitch.android.shared.ui.elements.volume

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import tv.twitch.android.app.core.Utility
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.shared.ui.elements.R as ElementsR

class VolumeMeterView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Levels use the same units as rms; the two bounds split the top of the scale into the colour
     * bands picked in getRmsPaint.
     */
    companion object {
        private const val MIN_RMS = -60f
        private const val MAX_RMS = 0f
        private const val TOO_LOUD_LOWER_BOUND = -5f
        private const val TOO_QUIET_UPPER_BOUND = -15f

        private const val RMS_ANIMATION_MILLI = 500L
    }

    private val volumeBarHeight = Utility.dpToPixels(4f)
    private val volumeBarCornerRadius = volumeBarHeight / 2f
    private val markerHeight = Utility.dpToPixels(10f)
    private val markerWidth = Utility.dpToPixels(1f)
    private val elementPadding = Utility.dpToPixels(4f)
    /**
     * Marker lines start one padding below the bar and run markerHeight down; labels are placed
     * below markerStopY.
     */
    private val markerStartY = volumeBarHeight + elementPadding
    private val markerStopY = markerStartY + markerHeight
    private val backgroundPaint: Paint
    private val normalPaint: Paint
    private val warningPaint: Paint
    private val errorPaint: Paint
    private val labelPaint: Paint
    private val fontHeight: Float
    private val tooLowString: String
    private val justRightString: String
    private val tooHighString: String
    /**
     * Kept so that a new rms assignment can cancel an animation still running.
     */
    private var currentAnimator: ValueAnimator? = null

    /**
     * Read in onMeasure and onDraw; set from the showMarkers XML attribute, which defaults to
     * true.
     */
    var showMarkers = true

    init {
        backgroundPaint = paintWithColor(
            ContextCompat.getColor(
                context,
                R.color.volume_level_background
            )
        ).apply { strokeWidth = markerWidth }
        normalPaint =
            paintWithColor(ContextCompat.getColor(context, R.color.fill_success_new))
        warningPaint =
            paintWithColor(ContextCompat.getColor(context, R.color.warn))
        errorPaint =
            paintWithColor(ContextCompat.getColor(context, R.color.error))
        labelPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.text_alt)
            textSize = resources.getDimensionPixelSize(
                R.dimen.font_xsmall
            ).toFloat()
        }
        // Full line height of the label font, used only to reserve vertical space in onMeasure.
        fontHeight = labelPaint.fontMetrics.descent - labelPaint.fontMetrics.ascent
        tooLowString = resources.getString(StringsR.string.volume_too_low)
        justRightString = resources.getString(StringsR.string.volume_just_right)
        tooHighString = resources.getString(StringsR.string.volume_too_high)

        val a = context.theme.obtainStyledAttributes(
            attrs,
            ElementsR.styleable.VolumeMeterView, 0, 0
        )
        // The typed array is recycled even if reading the attribute throws.
        try {
            showMarkers = a.getBoolean(
                ElementsR.styleable.VolumeMeterView_showMarkers,
                true
            )
        } finally {
            a.recycle()
        }
    }

    /**
     * The value actually drawn; it lags behind rms while an animation runs.
     */
    private var rmsInternal = MIN_RMS
    var rms: Float = MIN_RMS
        set(value) {
            field = value
            animateRmsChange(value)
        }
        get() = field

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : this(context, attrs, defStyleAttr, 0)

    private fun setRmsInternal(percent: Float) {
        rmsInternal = percent
        invalidate()
    }

    /**
     * Width is taken from the spec size whatever its mode. Height is the bar alone, or with
     * markers the bar plus a marker, one label line and two paddings (4 + 10 + 8 dp plus the font
     * height).
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = volumeBarHeight
        if (showMarkers) {
            height += (markerHeight + fontHeight + 2 * elementPadding)
        }

        val w = MeasureSpec.getSize(widthMeasureSpec)
        val h = height.toInt()
        setMeasuredDimension(w, h)
    }

    override fun onDraw(canvas: Canvas) {
        // At 25% and 75% of the width these markers fall on -45 and -15 of the meter scale; -15
        // matches TOO_QUIET_UPPER_BOUND.
        val lowerMarkerX = width.toFloat() * 0.25f
        val upperMarkerX = width.toFloat() * 0.75f

        drawVolumeBar(canvas)
        if (showMarkers) {
            drawWarningMarkers(canvas, lowerMarkerX, upperMarkerX)
            drawWarningLabels(canvas, lowerMarkerX, upperMarkerX)
        }
    }

    private fun drawVolumeBar(canvas: Canvas) {
        canvas.drawRoundRect(0f, 0f, width.toFloat(), volumeBarHeight, volumeBarCornerRadius, volumeBarCornerRadius, backgroundPaint)

        // Maps the animated value from MIN_RMS..MAX_RMS onto the view width
        val rangeDiff = MAX_RMS - MIN_RMS
        // Example: rmsInternal -15 gives 45 / 60 = 0.75, so on a 400 px view the fill is 300 px
        // wide. A value of -60 or lower draws no fill, and values above 0 are clamped to the full
        // width.
        val valueFromMin = rmsInternal - MIN_RMS
        val percent = valueFromMin / rangeDiff
        val percentWidth = percent * width
        if (percentWidth > 0) {
            val rmsWidth = if (percentWidth > width) width.toFloat() else percentWidth
            canvas.drawRoundRect(
                0f,
                0f,
                rmsWidth,
                volumeBarHeight,
                volumeBarCornerRadius,
                volumeBarCornerRadius,
                getRmsPaint()
            )
        }
    }

    private fun drawWarningMarkers(canvas: Canvas, lowerMarkerX: Float, upperMarkerX: Float) {
        // The edge markers are inset by half the stroke width so the line is not cut off at x = 0
        // or x = width.
        canvas.drawLine(
            markerWidth / 2f,
            markerStartY,
            markerWidth / 2f,
            markerStopY,
            backgroundPaint
        )
        canvas.drawLine(lowerMarkerX, markerStartY, lowerMarkerX, markerStopY, backgroundPaint)
        canvas.drawLine(upperMarkerX, markerStartY, upperMarkerX, markerStopY, backgroundPaint)
        canvas.drawLine(
            width - markerWidth / 2f,
            markerStartY,
            width - markerWidth / 2f,
            markerStopY,
            backgroundPaint
        )
    }

    private fun drawWarningLabels(canvas: Canvas, lowerMarkerX: Float, upperMarkerX: Float) {
        // ascent is negative, so subtracting it moves the baseline down until the top of the text
        // sits one padding below the markers.
        val labelY = markerStopY + elementPadding - labelPaint.fontMetrics.ascent
        val widthTooLow = labelPaint.measureText(tooLowString)
        val widthJustRight = labelPaint.measureText(justRightString)
        val widthTooHigh = labelPaint.measureText(tooHighString)
        val labelsWidth = widthTooLow + widthJustRight + widthTooHigh + (2 * elementPadding)
        canvas.drawText(tooLowString, 0f, labelY, labelPaint)
        // The centre label is dropped when the three labels plus two paddings would not fit in the
        // width; the side labels are always drawn, left- and right-aligned.
        if (labelsWidth < width) {
            val justRightX = (upperMarkerX + lowerMarkerX - widthJustRight) / 2f
            canvas.drawText(justRightString, justRightX, labelY, labelPaint)
        }
        val tooHighX = width - labelPaint.measureText(tooHighString)
        canvas.drawText(tooHighString, tooHighX, labelY, labelPaint)
    }

    private fun animateRmsChange(percent: Float) {
        currentAnimator?.cancel()
        // Starting from rmsInternal rather than the previous target lets an interrupted animation
        // carry on from the level on screen.
        val animator = ValueAnimator.ofFloat(rmsInternal, percent).apply {
            duration = RMS_ANIMATION_MILLI
            interpolator = DecelerateInterpolator()
            addUpdateListener { (it.animatedValue as? Float)?.let { animatedValue -> setRmsInternal(animatedValue) } }
            start()
        }
        currentAnimator = animator
    }

    private fun getRmsPaint() : Paint {
        // Ranges are checked top-down, so -5 counts as too loud and -15 as warning. For example,
        // -3 gives error, -10 gives warning and -30 gives normal.
        return if (rmsInternal in TOO_LOUD_LOWER_BOUND..MAX_RMS) {
            errorPaint
        } else if (rmsInternal in TOO_QUIET_UPPER_BOUND..TOO_LOUD_LOWER_BOUND) {
            warningPaint
        } else {
            normalPaint
        }
    }

    private fun paintWithColor(color: Int) : Paint {
        return Paint().apply {
            this.color = color
        }
    }
}
