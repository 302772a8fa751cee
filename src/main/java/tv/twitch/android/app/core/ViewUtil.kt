package tv.twitch.android.app.core

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes

/**
 * Sizes of cards in horizontal rows, and view state helpers for Java callers.
 */
object ViewUtil {
    private const val PHONE_PEEK_WIDTH_PERCENT = 0.85f
    private const val WIDE_PEEK_WIDTH_PERCENT = 0.45f

    /**
     * The width of a video card in a horizontal row: less than the screen's width, so that the
     * next card peeks in; about two cards a screen on a tablet or in landscape.
     */
    @JvmStatic
    fun widthForVideoContentWithPeek(experience: Experience, context: Context): Int {
        val percent = if (experience.isTablet || experience.isLandscapeMode(context)) {
            WIDE_PEEK_WIDTH_PERCENT
        } else {
            PHONE_PEEK_WIDTH_PERCENT
        }
        return (context.resources.displayMetrics.widthPixels * percent).toInt()
    }

    /**
     * The screen's width times the phone's or the tablet's percent, at least the [minWidthRes]
     * dimension; [currentWidth] when the screen's width is not known.
     */
    @JvmStatic
    fun getViewWidthPxByWidthPercent(
        context: Context,
        experience: Experience,
        @DimenRes minWidthRes: Int,
        phoneWidthPercent: Float,
        tabletWidthPercent: Float,
        currentWidth: Int
    ): Int {
        val screenWidth = context.resources.displayMetrics.widthPixels
        if (screenWidth <= 0) return currentWidth
        val percent = if (experience.isTablet) tabletWidthPercent else phoneWidthPercent
        return maxOf((screenWidth * percent).toInt(), context.resources.getDimensionPixelSize(minWidthRes))
    }

    @JvmStatic
    fun isViewVisible(view: View?): Boolean = view?.visibility == View.VISIBLE

    /**
     * Enables or disables the view and every view below it.
     */
    @JvmStatic
    fun setEnabled(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        if (view is ViewGroup) {
            view.children().forEach { setEnabled(it, enabled) }
        }
    }
}
