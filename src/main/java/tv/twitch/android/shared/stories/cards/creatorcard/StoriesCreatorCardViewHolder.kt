/*
 * Shows a creator's own story card with its thumbnail, an active or pending label, a view count
 * and an optional reactions count, and reports taps on it. Binding pulls the model from the bound
 * StoriesCreatorCardAdapterItem and sets every view on each pass so recycled holders don't keep
 * old values. The click listener, set once, finds the item at tap time by bindingAdapterPosition
 * and pushes CreatorCardEvent.CardClicked with the preview image view and the story.
 */
package tv.twitch.android.shared.stories.cards.creatorcard

import android.content.Context
import android.view.View
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.creator.briefs.data.models.isActive
import tv.twitch.android.shared.creator.briefs.data.models.isPending
import tv.twitch.android.shared.creator.briefs.data.models.totalReactionsCountAbbreviated
import tv.twitch.android.shared.creator.briefs.data.models.viewCountAbbreviated
import tv.twitch.android.shared.stories.cards.StoriesCardEvent
import tv.twitch.android.shared.stories.cards.StoriesCardModel
import tv.twitch.android.shared.stories.cards.databinding.StoriesCreatorCardLayoutBinding

class StoriesCreatorCardViewHolder(
    view: View,
    private val context: Context,
    private val cardEventDispatcher: EventDispatcher<StoriesCardEvent>,
) : AbstractTwitchRecyclerViewHolder(view) {
    private val viewBinding: StoriesCreatorCardLayoutBinding = StoriesCreatorCardLayoutBinding.bind(view)

    init {
        viewBinding.root.setOnClickListener { onCardClicked() }
    }

    override fun onBindDataItem(item: RecyclerAdapterItem) {
        // Anything other than a StoriesCreatorCardAdapterItem with a model skips the whole bind.
        item.to(StoriesCreatorCardAdapterItem::class.java)?.model?.let { model ->
            viewBinding.cardPreviewImage.apply {
                setImageURL(model.creatorStory.thumbnailUrl)
            }

            viewBinding.statusIndicator.apply {
                // The label shows only for active or pending stories; if both checks are true the
                // active text wins because it is tested first, and otherwise the text is cleared
                // while hidden.
                visibilityForBoolean(model.creatorStory.isActive() || model.creatorStory.isPending())
                text = when {
                    model.creatorStory.isActive() ->
                        this@StoriesCreatorCardViewHolder.context.getString(R.string.creator_briefs_creator_card_overlay_item_active_label)
                    model.creatorStory.isPending() ->
                        this@StoriesCreatorCardViewHolder.context.getString(R.string.creator_briefs_creator_card_overlay_item_pending_label)
                    else -> null
                }
            }

            viewBinding.viewCountIndicatorCount.text = model.creatorStory.viewCountAbbreviated()

            val totalReactionsCountAbbreviated = model.creatorStory.totalReactionsCountAbbreviated()
            // Both branches set visibility, so a card without a reactions count hides the whole
            // container instead of showing a recycled holder's old count.
            if (totalReactionsCountAbbreviated != null) {
                viewBinding.reactionsCountIndicatorCount.text = totalReactionsCountAbbreviated
                viewBinding.reactionsCountIndicatorContainer.visibility = View.VISIBLE
            } else {
                viewBinding.reactionsCountIndicatorContainer.visibility = View.GONE
            }
        }
    }

    private fun onCardClicked() {
        // The position is passed explicitly; if no item is found there the tap is dropped.
        val item = getBindingDataItem(
            StoriesCreatorCardAdapterItem::class.java,
            bindingAdapterPosition
        )
        item?.let {
            // The preview image view travels with the story in the event.
            cardEventDispatcher.pushEvent(
                StoriesCardEvent.CreatorCardEvent.CardClicked(
                    viewBinding.cardPreviewImage,
                    it.model.creatorStory
                )
            )
        }
    }
}
