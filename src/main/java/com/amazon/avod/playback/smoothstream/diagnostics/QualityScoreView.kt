package com.amazon.avod.playback.smoothstream.diagnostics

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView

/**
 * An Image view allowing drawing of a quality score chart graph
 */
class QualityScoreView @JvmOverloads constructor(context: Context, private val qualityScorePlotter: QualityScorePlotter = QualityScorePlotter())
    : ImageView(context), DiagnosticUpdateListener {

    companion object {
        /**
         * Ratio of the screen height that each quality score graph would be using.
         */
        private val QUALITY_SCORE_GRAPH_HEIGHT_RATIO = 0.35f

        /**
         * Fraction of the screen height used as an Y-origin factor.
         */
        private val QUALITY_SCORE_GRAPH_Y_ORIGIN_FACTOR = 0.99f

        /**
         * Ratio of the Screen width that each quality score graph would be using.
         */
        private val QUALITY_SCORE_GRAPH_WIDTH_RATIO = 0.35f

        /**
         * Right margin allowance to enable displaying the graph at some distance from the right
         * edge of the device for devices with round corner display.
         */
        private val QUALITY_SCORE_GRAPH_RIGHT_MARGIN = 50f
    }

    private lateinit var mCanvas: Canvas

    /**
     * Initialize this view according to screen dimensions.
     */
    fun init(screenWidth: Int, screenHeight: Int) {

        // Make it transparent
        this.imageAlpha = 0

        // On a 1920x1080 screen this gives a 672x378 graph. The plotter receives the bottom-left
        // corner (1198, 1069.2) and the top-right corner (1870, 691.2).
        val qualityScoreGraphHeight = QUALITY_SCORE_GRAPH_HEIGHT_RATIO * screenHeight
        val qualityScoreGraphWidth= QUALITY_SCORE_GRAPH_WIDTH_RATIO * screenWidth
        qualityScorePlotter.init(
            PointF(screenWidth - QUALITY_SCORE_GRAPH_RIGHT_MARGIN - qualityScoreGraphWidth,
                QUALITY_SCORE_GRAPH_Y_ORIGIN_FACTOR * (screenHeight)),
            PointF(screenWidth - QUALITY_SCORE_GRAPH_RIGHT_MARGIN,
                QUALITY_SCORE_GRAPH_Y_ORIGIN_FACTOR * (screenHeight) - qualityScoreGraphHeight), false)

        // A full-screen bitmap, because the plotter draws at absolute screen coordinates.
        val bmp = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888)
        // 0 is Bitmap.DENSITY_NONE, so the drawable does not rescale the bitmap for screen
        // density.
        bmp.density = 0
        mCanvas = Canvas(bmp)
        this.background = BitmapDrawable(resources, bmp)
    }

    override fun diagnosticDataUpdated(diagnosticDataCollector: DiagnosticDataCollector) {
        // init must run first, since mCanvas is lateinit. The lock serialises updates to the
        // shared bitmap.
        synchronized(mCanvas) {
            // draw clears the bitmap first, so each update replaces the previous frame instead of
            // stacking translucent backdrops.
            draw(mCanvas, diagnosticDataCollector)
            invalidate()
        }
    }

    /** Perform actual drawing.*/
    private fun draw(canvas: Canvas, diagnosticDataCollector: DiagnosticDataCollector) {
        // Clear the canvas
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        // Plot all info
        qualityScorePlotter.draw(canvas, diagnosticDataCollector)
    }
}
