/*
 * Wraps a CreatorCard model as a recycler item that inflates stories_creator_card_layout and
 * creates a StoriesCreatorCardViewHolder for it, giving the holder the shared card event
 * dispatcher so taps reach whoever observes that dispatcher.
 */
package tv.twitch.android.shared.stories.cards.creatorcard

import android.content.Context
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.stories.cards.R
import tv.twitch.android.shared.stories.cards.StoriesCardEvent
import tv.twitch.android.shared.stories.cards.StoriesCardModel

class StoriesCreatorCardAdapterItem(
    context: Context,
    model: StoriesCardModel.CreatorCard,
    private val cardEventDispatcher: EventDispatcher<StoriesCardEvent>,
) : ModelRecyclerAdapterItem<StoriesCardModel.CreatorCard>(context, model) {
    override fun newViewHolderGenerator(): ViewHolderGenerator =
        ViewHolderGenerator { item -> StoriesCreatorCardViewHolder(item, context, cardEventDispatcher) }

    override fun getViewHolderResId(): Int = R.layout.stories_creator_card_layout
}
