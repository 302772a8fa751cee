/*
 * Wraps one hero panel card model as a recycler list item, pairing the card row layout with a view
 * holder factory; the dispatcher passed in is handed to every view holder it creates, so taps on
 * any card reach the same listener.
 */
package tv.twitch.android.shared.creator.home.feed.hero.panel

import android.content.Context
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher

class CreatorHomeFeedHeroPanelCardAdapterItem(
    context: Context,
    model: CreatorHomeFeedHeroPanelCardModel,
    private val selectedCardDispatcher: EventDispatcher<CreatorHomeFeedHeroPanelCardModel>,
) : ModelRecyclerAdapterItem<CreatorHomeFeedHeroPanelCardModel>(
    context,
    model,
) {
    override fun newViewHolderGenerator() =
        ViewHolderGenerator {
            CreatorHomeFeedHeroPanelCardModelItemViewHolder(
                it,
                context,
                selectedCardDispatcher,
            )
        }

    override fun getViewHolderResId() = R.layout.creator_home_feed_hero_panel_card_list_item
}
