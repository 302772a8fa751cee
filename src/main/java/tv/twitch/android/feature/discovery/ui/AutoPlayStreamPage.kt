/*
 * Pairs a pager page's root layout with its recycler view holder and switches autoplay on the
 * presenter held in that holder's itemView tag.
 */
package tv.twitch.android.feature.discovery.ui

import android.view.ViewGroup
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.shared.ui.cards.autoplay.ActivatableObject
import tv.twitch.android.shared.ui.cards.autoplay.BaseAutoPlayPresenter

class AutoPlayStreamPage(val rootLayout: ViewGroup, val viewHolder: AbstractTwitchRecyclerViewHolder) {

    /**
     * Reference to the adapter item bound to this page
     */
    var recyclerItem: RecyclerAdapterItem? = null

    /**
     * Read from the tag on every access. It is null when the tag is not a BaseAutoPlayPresenter,
     * and then start and stop do nothing.
     */
    val autoplayPresenter: BaseAutoPlayPresenter?
            get() = (viewHolder.itemView.getTag() as? ActivatableObject) as? BaseAutoPlayPresenter

    /**
     * Marks the presenter active before flagging its view active.
     */
    fun startAutoplay() {
        autoplayPresenter?.let {
            it.onActive()
            it.setActiveView(true)
        }
    }

    /**
     * Mirrors startAutoplay with the inactive calls.
     */
    fun stopAutoplay() {
        autoplayPresenter?.let {
            it.onInactive()
            it.setActiveView(false)
        }
    }
}
