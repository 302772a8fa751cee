/*
 * Adapter item for the empty stories shelf, backed by an EmptyShelfCard model with two variants.
 * The model picks both the layout resource and the view holder factory, Default mapping to the
 * standard card and Long to the long card, so the two when blocks must stay in step. Each item
 * also supplies fixed impression-tracking values that its view holders send with learn-more
 * events.
 */
package tv.twitch.android.shared.stories.cards.emptyshelfcard

import android.content.Context
import java.util.UUID
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.stories.cards.R
import tv.twitch.android.shared.stories.cards.StoriesCardEvent
import tv.twitch.android.shared.stories.cards.StoriesCardImpressionItem
import tv.twitch.android.shared.stories.cards.StoriesCardModel

class StoriesEmptyShelfCardRecyclerItem(
    context: Context,
    model: StoriesCardModel.EmptyShelfCard,
    private val cardEventDispatcher: EventDispatcher<StoriesCardEvent>,
    private val experience: Experience,
    override val impressionTrackingUUID: String = UUID.randomUUID().toString(),
) : ModelRecyclerAdapterItem<StoriesCardModel.EmptyShelfCard>(context, model), StoriesCardImpressionItem {
    /**
     * No creator is attached to an empty shelf, so impressions report a null creator and the fixed
     * subsection below.
     */
    override val creatorId: Int? = null

    override val itemSubsection: String = "empty_stories"

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        // An exhaustive when over the model; a new EmptyShelfCard variant forces a branch here and
        // in getViewHolderResId.
        return when (model) {
            StoriesCardModel.EmptyShelfCard.Default -> getEmptyCarouselCardViewHolder()
            StoriesCardModel.EmptyShelfCard.Long -> getEmptyCarouselCardLongViewHolder()
        }
    }

    /**
     * Must name the layout matching the holder above, since each holder binds its own view-binding
     * class to the inflated view.
     */
    override fun getViewHolderResId(): Int {
        return when (model) {
            StoriesCardModel.EmptyShelfCard.Default -> R.layout.stories_empty_shelf_card
            StoriesCardModel.EmptyShelfCard.Long -> R.layout.stories_empty_shelf_card_long
        }
    }

    private fun getEmptyCarouselCardViewHolder(): ViewHolderGenerator {
        return ViewHolderGenerator {
            StoriesEmptyShelfCardViewHolder(
                view = it,
                cardEventDispatcher = cardEventDispatcher,
                experience = experience,
            )
        }
    }

    private fun getEmptyCarouselCardLongViewHolder(): ViewHolderGenerator {
        return ViewHolderGenerator {
            // The long holder takes no Experience because its width is kept from the inflated
            // layout instead of computed.
            StoriesEmptyShelfCardLongViewHolder(
                view = it,
                cardEventDispatcher = cardEventDispatcher,
            )
        }
    }
}
