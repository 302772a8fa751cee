/*
 * Shows a clip's thumbnail bitmap in a horizontally scrolling strip. Two draggable handles pick a
 * start and end time in whole seconds, and a marker shows the current time. setup stores the
 * inputs and hides the handles, then the global layout listener moves through ViewState one layout
 * pass at a time: set the bitmap, crop it, scroll to the start time, then place and show the
 * handles and marker. Drags convert pixel offsets to seconds through sizePerSecond, and each
 * change is reported through selectedPositionChangeListener.
 */
package tv.twitch.android.feature.clip.editor.edit_time

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.view.ViewTreeObserver
import android.widget.ImageView
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.feature.clip.editor.R
import tv.twitch.android.feature.clip.editor.edit_time.ClipEditorEditTimeHorizontalScrollView.OnScrolledListener

class ClipEditorEditTimeTrimStripViewDelegate(context: Context, rootView: View) :
    BaseViewDelegate(context, rootView) {
    private val currentPositionIndicator: View =
        rootView.findViewById(R.id.current_position)
    private val beginningClipSelectionArea: View =
        rootView.findViewById(R.id.image_left)
    private val endingClipSelectionArea: View =
        rootView.findViewById(R.id.image_right)
    private val topClipSelectionArea: View =
        rootView.findViewById(R.id.image_top)
    private val bottomClipSelectionArea: View =
        rootView.findViewById(R.id.image_bottom)
    private val filmStrip: ClipEditorEditTimeHorizontalScrollView =
        rootView.findViewById(R.id.recyclerView)
    private val loadingBackground: View = rootView.findViewById(
        R.id.loading_background
    )
    private val imageView: ImageView =
        rootView.findViewById(R.id.imageView)
    /**
     * Positions and lengths below are in seconds; the drag, placement and read-back code turns
     * them into pixels with sizePerSecond.
     */
    private var initialBeginningPosition = 0
    private var initialEndingPosition = 0
    private var totalLengthSec = 0
    private var minLengthSec = 0
    private var maxLengthSec = 0
    private var originalBitmap: Bitmap? = null
    private var trimmedBitmap: Bitmap? = null
    /**
     * X of the last background touch event, so each move applies only the distance travelled since
     * the previous event.
     */
    private var previousPosition = 0f
    /**
     * Set by the handles' own touch listeners; the background listener reads them to decide which
     * handle a move drags.
     */
    private var touchingEnding = false
    private var touchingBeginning = false
    private var initialPosition = 0
    /**
     * Starts as Ready so layout passes before setup do nothing.
     */
    private var viewState: ViewState =
        ViewState.Ready

    private enum class ViewState {
        Initializing, LoadedBitmap, FilmStripLaidOut, ScrolledToOffset, Ready
    }

    /**
     * totalLengthSec and maxLengthSec must be nonzero: trim divides by maxLengthSec with integer
     * division, and every pixel conversion divides by totalLengthSec.
     */
    fun setup(
        bitmap: Bitmap,
        totalLengthSec: Int,
        maxLengthSec: Int,
        minLengthSec: Int,
        initialPosition: Int,
        initialBeginningPosition: Int,
        initialEndingPosition: Int
    ) {
        loadingBackground.visibility = View.GONE
        filmStrip.visibility = View.VISIBLE
        topClipSelectionArea.visibility = View.INVISIBLE
        bottomClipSelectionArea.visibility = View.INVISIBLE
        beginningClipSelectionArea.visibility = View.INVISIBLE
        endingClipSelectionArea.visibility = View.INVISIBLE
        // Detached so the scroll made by scrollToTime during setup does not report positions;
        // scrollToTime reattaches it after its layout.
        filmStrip.setOnScrolledListener(null)
        this.initialBeginningPosition = initialBeginningPosition
        this.initialEndingPosition = initialEndingPosition
        this.initialPosition = initialPosition
        this.minLengthSec = minLengthSec
        this.maxLengthSec = maxLengthSec
        this.totalLengthSec = totalLengthSec
        originalBitmap = bitmap
        // The layout listener picks this up on the next global layout pass and runs the remaining
        // steps.
        viewState =
            ViewState.Initializing
    }

    /**
     * Scrolling moves the strip under handles that stay put, so both ends change and both are
     * reported.
     */
    private val scrollListener: OnScrolledListener =
        object : OnScrolledListener {
            override fun onScrolled() {
                if (selectedPositionChangeListener != null) {
                    selectedPositionChangeListener!!.onBeginningPositionChanged(leftSelectedPosition)
                }
                if (selectedPositionChangeListener != null) {
                    selectedPositionChangeListener!!.onEndingPositionChanged(rightSelectedPosition)
                }
            }
        }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListeners(rootView: View) {
        // Returning false leaves the gesture unconsumed; the flag only records that it started on
        // this handle.
        beginningClipSelectionArea.setOnTouchListener(OnTouchListener { v: View?, event: MotionEvent ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                touchingBeginning = true
            } else if (event.actionMasked == MotionEvent.ACTION_UP) {
                touchingBeginning = false
                if (selectedPositionChangeListener != null) {
                    selectedPositionChangeListener!!.onBeginningPositionChanged(leftSelectedPosition)
                }
            }
            false
        })
        endingClipSelectionArea.setOnTouchListener(OnTouchListener { v: View?, event: MotionEvent ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                touchingEnding = true
            } else if (event.actionMasked == MotionEvent.ACTION_UP) {
                touchingEnding = false
                if (selectedPositionChangeListener != null) {
                    selectedPositionChangeListener!!.onEndingPositionChanged(rightSelectedPosition)
                }
            }
            false
        })
        val background = rootView.findViewById<View>(R.id.background)
        background.setOnTouchListener(OnTouchListener { v: View?, event: MotionEvent ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                // Baseline for the first move's delta.
                previousPosition = event.x
            } else if (event.actionMasked == MotionEvent.ACTION_MOVE) {
                // Pixel distance since the previous event, positive when moving right.
                val xDiff = event.x - previousPosition
                if (touchingBeginning) {
                    // The left handle may not pass x 0, and the selection length in pixels, which
                    // shrinks by xDiff, must stay within minLengthSec..maxLengthSec; at 10 px per
                    // second and minLengthSec 5, at least 50 px must remain. A rejected step still
                    // reports the unchanged position.
                    if (beginningClipSelectionArea.translationX + xDiff >= 0 && rightEdge - xDiff - leftEdge >= minLengthSec * sizePerSecond() &&
                        rightEdge - xDiff - leftEdge <= maxLengthSec * sizePerSecond()
                    ) {
                        beginningClipSelectionArea.translationX = beginningClipSelectionArea.translationX + xDiff
                        adjustTopBottomConnectors()
                    }
                    selectedPositionChangeListener?.onBeginningPositionChanged(leftSelectedPosition)
                } else if (touchingEnding) {
                    // The right handle's far side may not pass the background's width, the length
                    // must stay within min and max, and its strip position (rightEdge minus
                    // leftMargin) may not pass the end of the scroll range.
                    if (endingClipSelectionArea.translationX + endingClipSelectionArea.measuredWidth + xDiff <= background.width
                        && rightEdge + xDiff - leftEdge >= minLengthSec * sizePerSecond() &&
                        rightEdge + xDiff - leftEdge <= maxLengthSec * sizePerSecond() &&
                        rightEdge + xDiff - leftMargin <= filmStrip.computeHorizontalScrollRange()
                    ) {
                        endingClipSelectionArea.translationX = endingClipSelectionArea.translationX + xDiff
                        adjustTopBottomConnectors()
                    }

                    selectedPositionChangeListener?.onEndingPositionChanged(rightSelectedPosition)
                }
                // Updated even when a step was rejected, so blocked movement does not build up and
                // jump once the limit clears.
                previousPosition = event.x
            } else if (event.actionMasked == MotionEvent.ACTION_UP) {
                // Reports the final value of the dragged end on release, then clears both flags.
                if (touchingBeginning) {
                    selectedPositionChangeListener?.onBeginningPositionChanged(leftSelectedPosition)
                }
                if (touchingEnding) {
                    selectedPositionChangeListener?.onEndingPositionChanged(rightSelectedPosition)
                }
                touchingEnding = false
                touchingBeginning = false
            }
            // Consumes events only while a handle drag is active, so other touches fall through.
            touchingEnding || touchingBeginning
        })
    }

    // Advances the setup by one step on each layout pass
    private val layoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                when (viewState) {
                    ViewState.Initializing -> {
                        // The full bitmap is laid out first so the strip's width and scroll range
                        // exist before trim reads them.
                        imageView.setImageBitmap(originalBitmap)
                        imageView.requestLayout()
                        viewState =
                            ViewState.LoadedBitmap
                    }
                    ViewState.LoadedBitmap -> {
                        // trim requests another layout, and that pass advances to the scroll step.
                        trim()
                        viewState =
                            ViewState.FilmStripLaidOut
                    }
                    ViewState.FilmStripLaidOut -> {
                        // Scrolling is deferred until the cropped bitmap has set the final scroll
                        // range.
                        scrollToTime(initialBeginningPosition)
                        viewState =
                            ViewState.ScrolledToOffset
                    }
                    ViewState.ScrolledToOffset -> {
                        // Handles are placed after the scroll because their translation subtracts
                        // the current scroll offset.
                        setBeginningSelectedPosition(initialBeginningPosition)
                        setEndingSelectedPosition(initialEndingPosition)
                        setCurrentPosition(initialPosition)
                        topClipSelectionArea.visibility = View.VISIBLE
                        bottomClipSelectionArea.visibility = View.VISIBLE
                        beginningClipSelectionArea.visibility = View.VISIBLE
                        endingClipSelectionArea.visibility = View.VISIBLE
                        viewState =
                            ViewState.Ready
                    }
                    ViewState.Ready -> {}
                }
            }
        }

    /**
     * X just right of the left handle, where the selection starts.
     */
    private val leftEdge: Float
        get() = (beginningClipSelectionArea.translationX + beginningClipSelectionArea.measuredWidth)
    /**
     * X of the right handle's left side, where the selection ends.
     */
    private val rightEdge: Float
        get() = (endingClipSelectionArea.translationX)
    /**
     * Width of the left handle, the shift between view x and strip x.
     */
    private val leftMargin: Int
        get() = beginningClipSelectionArea.measuredWidth

    // Crops the bitmap to the share of it that the scrollable strip covers
    private fun trim() {
        // Integer division: pixels per second when the view spans maxLengthSec. With width 600 and
        // maxLengthSec 30 this is 20; with totalLengthSec 60 and range 2400, percentVisible is
        // 20*60/2400 = 0.5, so a 1000 px bitmap is cropped to 500 px.
        val visibleSeconds = (filmStrip.width / maxLengthSec)
        val percentVisible = visibleSeconds.toFloat() * totalLengthSec / filmStrip.computeHorizontalScrollRange()
        val targetWidth = ((originalBitmap?.width ?: 0) * percentVisible)

        // When no crop is needed, the original bitmap is reused rather than copied.
        trimmedBitmap = if (targetWidth >= (originalBitmap?.width ?: 0)) {
            originalBitmap
        } else originalBitmap?.let {
            Bitmap.createBitmap(
                it,
                0,
                0,
                targetWidth.toInt(),
                it.height
            )
        }
        imageView.setImageBitmap(trimmedBitmap)
        filmStrip.requestLayout()
    }

    private fun scrollToTime(time: Int) {
        // Seconds to pixels; at 40 px per second, time 15 scrolls to x 600.
        val offset = time * sizePerSecond()
        filmStrip.scrollTo(offset.toInt(), 0)
        contentView.requestLayout()
        // A one-shot listener removes itself, then attaches scrollListener once the scroll has
        // been laid out, so the programmatic scroll is not reported.
        contentView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                filmStrip.setOnScrolledListener(scrollListener)
            }
        })
    }

    fun setCurrentPosition(time: Int) {
        var newTime = time
        // A time outside 0..totalLengthSec falls back to the selection start.
        if (newTime > totalLengthSec || newTime < 0) {
            newTime = leftSelectedPosition
        }
        // A time outside the current selection also falls back to the selection start.
        if (leftSelectedPosition > newTime || rightSelectedPosition < newTime) {
            newTime = leftSelectedPosition
        }

        // Converts to view x and subtracts half the indicator width to centre it; at 40 px per
        // second, scroll 400, handle 30 and indicator 4, time 15 gives 600 - 400 + 30 - 2 = 228.
        val offset = newTime * sizePerSecond() - filmStrip.computeHorizontalScrollOffset() +
                beginningClipSelectionArea.measuredWidth - currentPositionIndicator.width / 2
        currentPositionIndicator.translationX = offset
        currentPositionIndicator.visibility = View.VISIBLE
    }

    private fun sizePerSecond(): Float {
        // Pixels per second over the whole scrollable range; range 2400 over 60 seconds gives 40.
        return filmStrip.computeHorizontalScrollRange().toFloat() / totalLengthSec
    }

    private fun adjustTopBottomConnectors() {
        topClipSelectionArea.translationX = (
                beginningClipSelectionArea.translationX + beginningClipSelectionArea.measuredWidth
        )
        bottomClipSelectionArea.translationX = (
                beginningClipSelectionArea.translationX + beginningClipSelectionArea.measuredWidth
        )

        // Span between the two handles, rightEdge minus leftEdge, so the top and bottom bars join
        // them exactly.
        val width = endingClipSelectionArea.translationX - beginningClipSelectionArea.translationX - beginningClipSelectionArea.measuredWidth
        topClipSelectionArea.layoutParams.width = Math.round(width)
        bottomClipSelectionArea.layoutParams.width = Math.round(width)
        bottomClipSelectionArea.requestLayout()
        topClipSelectionArea.requestLayout()
    }

    private fun setBeginningSelectedPosition(beginning: Int) {
        // The handle width terms cancel, so leftEdge lands at beginning*sizePerSecond - scroll +
        // leftMargin, which leftSelectedPosition reads back as beginning.
        val position = beginning * sizePerSecond() - filmStrip.computeHorizontalScrollOffset() -
            beginningClipSelectionArea.measuredWidth + leftMargin
        beginningClipSelectionArea.translationX = position
        adjustTopBottomConnectors()
    }

    private fun setEndingSelectedPosition(end: Int) {
        // Adding leftMargin mirrors rightSelectedPosition, which subtracts it, so reading back
        // gives end.
        val position = end * sizePerSecond() - filmStrip.computeHorizontalScrollOffset() + leftMargin
        endingClipSelectionArea.translationX = position
        adjustTopBottomConnectors()
    }

    val leftSelectedPosition: Int
        get() {
            // Strip pixel of the selection start divided by pixels per second, rounded to the
            // nearest second; scroll 400, leftEdge 230 and margin 30 at 40 px per second give 15.
            val left =
                Math.round((filmStrip.computeHorizontalScrollOffset() + leftEdge - leftMargin) / sizePerSecond())
            return left
        }
    val rightSelectedPosition: Int
        get() {
            // Same conversion using the right handle's left side.
            val right =
                Math.round((filmStrip.computeHorizontalScrollOffset() + rightEdge - leftMargin) / sizePerSecond())
            return right
        }

    interface SelectedPositionChangeListener {
        fun onBeginningPositionChanged(beginning: Int)
        fun onEndingPositionChanged(end: Int)
    }

    /**
     * While null, drags, releases and scrolls report nothing.
     */
    var selectedPositionChangeListener: SelectedPositionChangeListener? = null

    init {
        // Registered for the view's whole life; it stays attached and idles once viewState is
        // Ready.
        contentView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        initListeners(rootView)
    }

    companion object
}
