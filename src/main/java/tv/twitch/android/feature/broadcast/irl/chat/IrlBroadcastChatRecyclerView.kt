/*
 * Adds a settable strength to this RecyclerView for the fade drawn at its bottom edge. The
 * strength starts at 0f, so no bottom fade is drawn until a value is set.
 */
package tv.twitch.android.feature.broadcast.irl.chat

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class IrlBroadcastChatRecyclerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) :
        RecyclerView(context, attrs, defStyleAttr) {

    private var bottomFadingEdgeStrength: Float = 0f

    /**
     * Overriding returns the stored value in place of RecyclerView's own scroll-based strength.
     */
    override fun getBottomFadingEdgeStrength(): Float = bottomFadingEdgeStrength

    fun setBottomFadingEdgeStrength(bottomFadingEdgeStrength: Float) {
        this.bottomFadingEdgeStrength = bottomFadingEdgeStrength
    }
}
