/*
 * Binds a hero panel card model to its list row, setting header, message and a tinted icon over a
 * tinted background, and reports taps on the row through the shared dispatcher. Views are looked
 * up once at construction, and binding only writes into them.
 */
package tv.twitch.android.shared.creator.home.feed.hero.panel

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher

class CreatorHomeFeedHeroPanelCardModelItemViewHolder(
    view: View,
    private val context: Context,
    private val selectedCardDispatcher: EventDispatcher<CreatorHomeFeedHeroPanelCardModel>,
) : AbstractTwitchRecyclerViewHolder(view) {
    private val header: TextView = view.findViewById(R.id.header)
    private val message: TextView = view.findViewById(R.id.message)
    private val icon: ImageView = view.findViewById(R.id.icon)
    private val iconBackground: ImageView = view.findViewById(R.id.icon_background)

    init {
        // The listener is set once but reads the bound item at tap time, so a recycled holder
        // dispatches whichever card it currently shows; if no card item is bound, nothing is
        // pushed.
        itemView.setOnClickListener { getBindingDataItem(CreatorHomeFeedHeroPanelCardAdapterItem::class.java)?.let { selectedCardDispatcher.pushEvent(it.model) } }
    }

    override fun onBindDataItem(item: RecyclerAdapterItem) {
        // If this yields null, the let block below is skipped and the views keep their previous
        // content.
        val cardAdapterItem = item.to(CreatorHomeFeedHeroPanelCardAdapterItem::class.java)

        cardAdapterItem?.model?.let {
            header.text = it.header
            message.text = it.message
            icon.setImageDrawable(ContextCompat.getDrawable(context, it.iconConfig.iconDrawableResId))
            it.iconConfig.iconColorResId?.let { icon.setColorFilter(getColor(it)) }
            it.iconConfig.iconBackgroundColorResId?.let { iconBackground.setColorFilter(getColor(it)) }
        }
    }

    private fun getColor(
        @ColorRes id: Int,
    ) = ContextCompat.getColor(
        context,
        id,
    )
}
