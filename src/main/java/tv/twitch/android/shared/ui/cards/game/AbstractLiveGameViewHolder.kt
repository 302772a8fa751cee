/*
 * Base view holder for live game rows. It looks up the shared game-card views once per holder and
 * narrows each bound adapter item to the subclass's item type T before passing it to
 * onBindGameItem.
 */
package tv.twitch.android.shared.ui.cards.game

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.ui.kit.primitives.Pill
import tv.twitch.android.shared.tags.TagRowViewDelegate
import tv.twitch.android.shared.ui.cards.R
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

abstract class AbstractLiveGameViewHolder<T : RecyclerAdapterItem>(view: View) : AbstractTwitchRecyclerViewHolder(view) {
    protected val gameName: TextView = view.findViewById(R.id.game_name)
    protected val viewerIcon: ImageView = view.findViewById(R.id.viewer_icon)
    protected val viewers: TextView = view.findViewById(R.id.viewers)
    protected val icon: NetworkImageWidget = view.findViewById(R.id.game_icon)
    protected val newGamePill: Pill = view.findViewById(R.id.new_game_pill)
    protected val tagsViewDelegate: TagRowViewDelegate = TagRowViewDelegate(itemView.context, view.findViewById<ViewGroup>(R.id.tags_container))

    /**
     * Passed to to() when binding; if to returns null for an item of another type, onBindGameItem
     * is not called and the views keep their previous content.
     */
    abstract val clazz: Class<T>

    override fun onBindDataItem(dataItem: RecyclerAdapterItem) {
        to(dataItem, clazz)?.let { onBindGameItem(it) }
    }

    abstract fun onBindGameItem(gameItem: T)
}
