/*
 * Wraps one shortcut card model as a recycler adapter item: it points the adapter at the card
 * layout and builds the view holder. It also hands that holder the shared dispatcher that reports
 * taps.
 */
package tv.twitch.android.shared.creator.home.feed.shortcuts.panel

import android.content.Context
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher

class CreatorHomeFeedShortcutsPanelCardAdapterItem(
    context: Context,
    model: CreatorHomeFeedShortcutsPanelCardModel,
    private val selectedCardDispatcher: EventDispatcher<CreatorHomeFeedShortcutsPanelCardModel>
) : ModelRecyclerAdapterItem<CreatorHomeFeedShortcutsPanelCardModel>(context, model) {

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        // Every holder made here gets the same dispatcher passed into this item, so taps on any
        // card built this way reach the same observers.
        return ViewHolderGenerator { view -> CreatorHomeFeedShortcutsPanelCardModelItemViewHolder(view, context, selectedCardDispatcher) }
    }

    override fun getViewHolderResId(): Int {
        return R.layout.creator_home_feed_shortcuts_panel_card_list_item
    }
}
