package tv.twitch.android.shared.ui.elements.snackbar

import android.view.View
import com.google.android.material.snackbar.BaseTransientBottomBar

/**
 * A snackbar's content animation: its [getViews] fade in as the bar comes and out as it goes.
 */
interface SimpleContentViewCallback : BaseTransientBottomBar.ContentViewCallback {
    fun getViews(): List<View>

    override fun animateContentIn(delay: Int, duration: Int) {
        getViews().forEach {
            it.alpha = 0f
            it.animate().alpha(1f).setDuration(duration.toLong()).setStartDelay(delay.toLong()).start()
        }
    }

    override fun animateContentOut(delay: Int, duration: Int) {
        getViews().forEach {
            it.alpha = 1f
            it.animate().alpha(0f).setDuration(duration.toLong()).setStartDelay(delay.toLong()).start()
        }
    }
}
