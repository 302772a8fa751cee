/*
 * Shows one shortcut card and reports taps on it. Binding fills the title, the call-to-action text
 * and both images from the bound item's model. The click listener, set once at construction,
 * pushes that same model to the shared dispatcher.
 */
package tv.twitch.android.shared.creator.home.feed.shortcuts.panel

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher

class CreatorHomeFeedShortcutsPanelCardModelItemViewHolder(
    view: View,
    private val context: Context,
    private val selectedCardDispatcher: EventDispatcher<CreatorHomeFeedShortcutsPanelCardModel>
) : AbstractTwitchRecyclerViewHolder(view) {

    /**
     * The layout must contain these ids, because the lookups happen when the holder is built.
     */
    private val title: TextView = view.findViewById(R.id.title)
    private val ctaLabel: TextView = view.findViewById(R.id.cta_label)
    private val icon: ImageView = view.findViewById(R.id.icon)
    private val iconBackground: ImageView = view.findViewById(R.id.icon_background)

    init {
        // The item is looked up at click time rather than captured here, so a reused holder
        // reports whichever card is bound now; if no card item is bound, the tap is ignored.
        itemView.setOnClickListener {
            getBindingDataItem(CreatorHomeFeedShortcutsPanelCardAdapterItem::class.java)?.let {
                selectedCardDispatcher.pushEvent(it.model)
            }
        }
    }

    override fun onBindDataItem(item: RecyclerAdapterItem) {
        // If the item is not a card adapter item, the views are left as they were.
        to(item, CreatorHomeFeedShortcutsPanelCardAdapterItem::class.java)?.model?.let { model ->
            title.text = model.title
            ctaLabel.text = model.ctaLabel
            icon.setImageDrawable(ContextCompat.getDrawable(context, model.icon))
            iconBackground.setImageDrawable(ContextCompat.getDrawable(context, model.iconBackground))
        }
    }
}
