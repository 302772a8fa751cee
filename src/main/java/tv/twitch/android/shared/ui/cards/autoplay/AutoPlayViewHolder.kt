/*
 * Base list holder that the auto-play coordinator can activate: it gives a container for the
 * shared player view and a state hook, enables auto-play by default, and tags its view with itself
 * on attach.
 */
package tv.twitch.android.shared.ui.cards.autoplay

import android.view.View
import android.view.ViewGroup
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder

abstract class AutoPlayViewHolder(root: View) : AbstractTwitchRecyclerViewHolder(root),
    ActivatableObject {
    abstract val videoContainer: ViewGroup

    abstract fun updateAutoPlayState(autoPlayState: AutoPlayState)

    override fun isAutoPlayEnabled(): Boolean {
        return true
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        itemView.tag = this
    }

    override fun setActiveView(isActive: Boolean) {
    }
}
