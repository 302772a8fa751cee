/*
 * Builds a recycler item for one creator's story preview card, plus the view holder that renders
 * it. The item reports impression data: a tracking UUID, the creator id, and a subsection chosen
 * by whether the card is seen or unseen. On bind, the holder sets the thumbnail, avatar, name and
 * talkback text, then styles the card by that seen state. A click looks up the holder's currently
 * bound item and pushes a card-clicked event on the shared dispatcher, carrying the preview image
 * view and the item's UUID.
 */
package tv.twitch.android.shared.stories.cards.viewercard

import android.content.Context
import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import java.util.UUID
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.resources.R as CoreResourcesR
import tv.twitch.android.core.strings.R as CoreStringsR
import tv.twitch.android.core.ui.kit.resources.R as UiKitR
import tv.twitch.android.shared.stories.cards.R
import tv.twitch.android.shared.stories.cards.StoriesCardEvent
import tv.twitch.android.shared.stories.cards.StoriesCardImpressionItem
import tv.twitch.android.shared.stories.cards.StoriesCardModel
import tv.twitch.android.shared.stories.cards.databinding.StoriesViewerPreviewCardBinding

class StoriesViewerCardRecyclerItem(
    context: Context,
    model: StoriesCardModel.ViewerCard,
    private val cardEventDispatcher: EventDispatcher<StoriesCardEvent>,
    override val impressionTrackingUUID: String = UUID.randomUUID().toString()
) : ModelRecyclerAdapterItem<StoriesCardModel.ViewerCard>(context, model), StoriesCardImpressionItem {

    /**
     * Computed once, when the item is built, from the preview story's creator.
     */
    override val creatorId = model.previewStory.creator.id.toInt()

    /**
     * The branches cover both ViewerCard subtypes. For example, an Unseen model yields
     * "unseen_stories".
     */
    override val itemSubsection = when (model) {
        is StoriesCardModel.ViewerCard.Seen -> "seen_stories"
        is StoriesCardModel.ViewerCard.Unseen -> "unseen_stories"
    }

    override fun getViewHolderResId(): Int = R.layout.stories_viewer_preview_card
    override fun newViewHolderGenerator(): ViewHolderGenerator = ViewHolderGenerator {
        CreatorCardViewHolder(
            context = context,
            view = it,
            cardEventDispatcher = cardEventDispatcher
        )
    }

    /**
     * Reuses the context, dispatcher and tracking UUID and swaps only the model, so the seen state
     * and creatorId are recomputed while the impression id stays stable.
     */
    fun copyWithNewModel(model: StoriesCardModel.ViewerCard): StoriesViewerCardRecyclerItem =
        StoriesViewerCardRecyclerItem(context, model, cardEventDispatcher, impressionTrackingUUID)

    class CreatorCardViewHolder(
        private val context: Context,
        view: View,
        private val cardEventDispatcher: EventDispatcher<StoriesCardEvent>
    ) : AbstractTwitchRecyclerViewHolder(view) {

        private val viewBinding = StoriesViewerPreviewCardBinding.bind(view)
        // Both fonts are loaded once per holder rather than on every bind. If getFont returns
        // null, assigning it to the TextView falls back to the default typeface.
        private val semiboldRoobertTypeFace: Typeface? =
            ResourcesCompat.getFont(context, CoreResourcesR.font.roobert_semibold)
        private val mediumRoobertTypeFace: Typeface? =
            ResourcesCompat.getFont(context, CoreResourcesR.font.roobert_medium)

        init {
            // Set once, when the holder is created. Because holders are recycled across items, the
            // handler resolves the bound item at click time instead of capturing one here.
            viewBinding.root.setOnClickListener {
                onCardClick()
            }

        }

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            item.to<StoriesViewerCardRecyclerItem>()?.let { viewerCardItem ->
                val previewStoryViewerCard = viewerCardItem.model
                val creator = viewerCardItem.model.previewStory.creator
                // The talkback description is formatted from a string resource using the creator's
                // display name.
                viewBinding.root.contentDescription =
                    viewerCardItem.context.getString(
                        CoreStringsR.string.creator_briefs_carousel_card_talkback,
                        creator.displayName
                    )

                viewBinding.cardPreviewImage.setImageURL(previewStoryViewerCard.previewStory.thumbnailUrl)
                viewBinding.creatorAvatar.avatarUrl = creator.profileImageUrl
                viewBinding.creatorName.text = creator.displayName

                // Each branch sets border visibility, overlay visibility and name typeface. This
                // ensures a recycled holder never keeps the previous card's seen styling.
                when (previewStoryViewerCard) {
                    is StoriesCardModel.ViewerCard.Unseen -> renderUnseen(previewStoryViewerCard)
                    is StoriesCardModel.ViewerCard.Seen -> renderSeen()
                }
            }
        }

        private fun renderUnseen(unseenViewerCard: StoriesCardModel.ViewerCard.Unseen) {
            // Uses the creator's own color as the avatar border gradient base when one is present.
            // Otherwise it uses the UI kit purple.
            unseenViewerCard.previewStory.creator.creatorColorHex?.let {
                viewBinding.creatorAvatar.setBorderGradientBaseColor(it)
            } ?: run {
                viewBinding.creatorAvatar.setBorderGradientBaseColor(
                    ContextCompat.getColor(context, UiKitR.color.twitch_purple)

                )
            }
            viewBinding.creatorAvatar.borderVisibility = View.VISIBLE
            viewBinding.cardPreviewSeenOverlay.visibility = View.GONE
            viewBinding.creatorName.typeface = semiboldRoobertTypeFace
        }

        // Seen cards hide the avatar ring, show the seen overlay and use the medium weight. The
        // border color is left as it was, since the border is hidden.
        private fun renderSeen() {
            viewBinding.creatorAvatar.borderVisibility = View.GONE
            viewBinding.cardPreviewSeenOverlay.visibility = View.VISIBLE
            viewBinding.creatorName.typeface = mediumRoobertTypeFace
        }

        private fun onCardClick() {
            // When no StoriesViewerCardRecyclerItem is currently bound, the click pushes nothing.
            getBindingDataItem(StoriesViewerCardRecyclerItem::class.java)?.let {
                cardEventDispatcher.pushEvent(
                    StoriesCardEvent.ViewerCardEvent.CardClicked(
                        previewImageView = viewBinding.cardPreviewImage,
                        previewStory = it.model.previewStory,
                        impressionTrackingUUID = it.impressionTrackingUUID,
                    )
                )
            }
        }
    }
}
