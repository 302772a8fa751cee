/*
 * Draws a rectangular border filled with a vertical color gradient and, when a drawable is
 * configured, a gradient-filled quarter circle in the bottom-right corner with that drawable drawn
 * on top. Colors, border width, drawable, drawable size and paddings are all read from XML
 * attributes once, during construction. onSizeChanged builds the gradients from the new height,
 * and onDraw then uses them. The cutout and drawable are drawn only when a drawable was resolved
 * from XML.
 */
package tv.twitch.android.shared.ui.cards.live

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import tv.twitch.android.shared.ui.cards.R

class GradientBorder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Read in this order, so the gradient runs top to bottom from the first color to the last
     * color that was set.
     */
    private val colorAttributes = listOf(
        R.styleable.GradientBorder_gradientFirstColor,
        R.styleable.GradientBorder_gradientSecondColor,
        R.styleable.GradientBorder_gradientThirdColor,
        R.styleable.GradientBorder_gradientFourthColor
    )

    // Needed for drawing the border
    private val borderPaint = Paint()
    private val borderRect = RectF()
    // Needed for drawing the cutout shape
    private val cutoutPaint = Paint()
    private val cutoutRect = RectF()
    // Gradient that both the border and cutout shape will request
    private var borderGradient: LinearGradient? = null
    private var cutoutGradient: LinearGradient? = null

    /**
     * Holds two to four colors once construction succeeds, because a shorter list throws.
     */
    private var gradientColors: IntArray = intArrayOf()
    private var gradientBorderWidthPx: Int = 0
    private var drawableAsset: Drawable? = null
        set(value) {
            field = value
            triggerRedrawOfView()
        }
    private var drawableSize = 0
    private var drawablePaddingRightPx = 0
    private var drawablePaddingBottomPx = 0

    init {
        // The typed array is recycled at the end of the block, so every attribute has to be read
        // before that call.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientBorder)
        typedArray.apply {
            setGradientColorsFromXml(this)
            setDrawablePropertiesFromXml(this)
            gradientBorderWidthPx = getDimensionPixelSize(R.styleable.GradientBorder_borderWidth, 0)
            recycle()
        }

        borderPaint.style = Paint.Style.STROKE
        // The width is fixed here, so later border changes would also need the paint updated.
        borderPaint.strokeWidth = gradientBorderWidthPx.toFloat()
        cutoutPaint.style = Paint.Style.FILL
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Asks for at least the view's minimum size plus its padding; resolveSizeAndState then
        // uses the parent's exact size when one is given, caps the request at an at-most limit,
        // and uses the request as is when the size is unspecified.
        val suggestedWidth: Int = suggestedMinimumWidth + paddingLeft + paddingRight
        val suggestedHeight: Int = suggestedMinimumHeight + paddingTop + paddingBottom

        setMeasuredDimension(
                resolveSizeAndState(suggestedWidth, widthMeasureSpec, 0),
                resolveSizeAndState(suggestedHeight, heightMeasureSpec, 0)
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Spans the full height with null positions, so the colors are evenly spaced: three colors
        // on a 200px view sit at 0, 100 and 200px, and CLAMP repeats the end colors beyond that
        // range. Separate instances are made for the two paints.
        borderGradient = LinearGradient(0f, 0f, 0f, h.toFloat(), gradientColors, null, Shader.TileMode.CLAMP)
        cutoutGradient = LinearGradient(0f, 0f, 0f, h.toFloat(), gradientColors, null, Shader.TileMode.CLAMP)

        borderPaint.shader = borderGradient
    }

    private fun setGradientColorsFromXml(typedArray: TypedArray) {
        // Colors that read back as the -1 default are dropped, so the remaining colors close up in
        // order.
        val attributes = colorAttributes.mapNotNull {
            val value = typedArray.getColor(it, -1)
            return@mapNotNull if (value != -1) value else null
        }

        // Fails inflation when fewer than two colors are resolved, whichever attributes supplied
        // them.
        if (attributes.size < 2) {
            throw IllegalArgumentException("GradientBorder requires a color selection in gradientFirstColor and gradientSecondColor.")
        }

        gradientColors = attributes.toIntArray()
    }

    private fun setDrawablePropertiesFromXml(typedArray: TypedArray) {
        val drawableResId = typedArray.getResourceId(R.styleable.GradientBorder_drawableResource, -1)
        // A missing resource id yields -1 and leaves drawableAsset null, and a null drawable turns
        // off the cutout and icon in onDraw.
        if (drawableResId >= 0) {
            drawableAsset = ContextCompat.getDrawable(context, drawableResId)
        }

        drawableSize = typedArray.getDimensionPixelSize(R.styleable.GradientBorder_drawableSize, 0)
        drawablePaddingRightPx = typedArray.getDimensionPixelSize(R.styleable.GradientBorder_drawablePaddingRight, 0)
        drawablePaddingBottomPx = typedArray.getDimensionPixelSize(R.styleable.GradientBorder_drawablePaddingBottom, 0)
    }

    private fun drawGradientBorder(canvas: Canvas) {
        // A stroke is centered on its path, so the rectangle is inset by half the width to keep
        // the whole stroke inside the view. With a 4px border, the rect starts at 2px and the
        // stroke covers 0 to 4px.
        val halfBorderWidth = gradientBorderWidthPx / 2f
        borderRect.set(halfBorderWidth, halfBorderWidth, width - halfBorderWidth, height - halfBorderWidth)
        canvas.drawRect(borderRect, borderPaint)
    }

    /*
     * An arc is drawn in the bottom right corner that determines the location of the image. In addition, the dimensions
     * of the arc are offset by the radius of the circle so that it is centered around the corner.
     *
     *                     Width
     *    --------------------------------------
     *    |                                     |
     * H  |     *---------------               |   C
     * e  |     |               |               |   i
     * i  |     |               |               |   r
     * g  |     |               |               |   c
     * h  |     |               |               |   u
     * t  |     |               |               |   l
     *    |     *---------------    Offset      |   a
     *    |           Offset      ----|--<╭)    |   r
     *    |                             |        |
     *    --------------------------------------
     */
    private fun drawAndOffsetCutoutShape(canvas: Canvas) {
        // The oval is centered on the bottom-right corner, and three quarters of it fall outside
        // the view and are clipped away.
        val rectangleRight = width.toFloat()
        val rectangleBottom = height.toFloat()
        cutoutRect.set(
                rectangleRight - cutoutCircleRadius,
                rectangleBottom - cutoutCircleRadius,
                rectangleRight + cutoutCircleRadius,
                rectangleBottom + cutoutCircleRadius
        )
        cutoutPaint.shader = cutoutGradient
        // Starts at 270° (12 o'clock) and sweeps 90° counter-clockwise to 9 o'clock; with
        // useCenter, this fills the wedge lying inside the view, colored by the same vertical
        // gradient as the border.
        canvas.drawArc(cutoutRect, 270f, -90f, true, cutoutPaint)
    }

    private fun applyDrawableAsset(canvas: Canvas, drawable: Drawable) {
        // A drawableSize square is anchored to the bottom-right corner, inset by the paddings.
        // With a 300x200 view, 8px paddings and a 24px size, the bounds are (268, 168, 292, 192).
        drawable.setBounds(
                width - drawablePaddingRightPx - this.drawableSize,
                height - drawablePaddingBottomPx - this.drawableSize,
                width - drawablePaddingRightPx,
                height - drawablePaddingBottomPx
        )
        drawable.draw(canvas)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        drawGradientBorder(canvas)

        // Drawn after the border so the wedge covers the border's corner, with the drawable
        // painted last on top.
        drawableAsset?.let { asset ->
            drawAndOffsetCutoutShape(canvas)
            applyDrawableAsset(canvas, asset)
        }
    }

    private fun triggerRedrawOfView() {
        invalidate()
    }

    private val cutoutCircleRadius: Float
        get() = context.resources.getDimensionPixelSize(R.dimen.cutout_circle_radius).toFloat()
}
