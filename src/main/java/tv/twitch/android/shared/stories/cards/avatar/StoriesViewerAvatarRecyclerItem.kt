/*
 * Represents one viewer-side story avatar in a recycler list and binds it to a view holder that
 * draws the avatar, creator name and halo state. The item derives creatorId and a "seen_stories"
 * or "unseen_stories" subsection from its model for impression tracking. copyWithNewModel carries
 * over the same tracking UUID, variant and dispatcher, so a refreshed model still reports as the
 * same impression. The nested view holder reads the bound item on every bind, picks the avatar
 * size from the experiment variant, then sets the halo and font weight by whether the model is
 * Seen or Unseen. Taps push a CardClicked event with the preview story and UUID through the shared
 * dispatcher.
 */
package tv.twitch.android.shared.stories.cards.avatar

import android.content.Context
import android.graphics.Typeface
import android.view.View
import androidx.core.content.res.ResourcesCompat
import java.util.UUID
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.resources.R.font
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.core.ui.kit.primitives.avatar.AvatarStoriesSize
import tv.twitch.android.core.ui.kit.primitives.avatar.AvatarStoryStatus
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCreatorInfoModel
import tv.twitch.android.shared.stories.cards.R
import tv.twitch.android.shared.stories.cards.StoriesCardEvent
import tv.twitch.android.shared.stories.cards.StoriesCardImpressionItem
import tv.twitch.android.shared.stories.cards.StoriesCardModel
import tv.twitch.android.shared.stories.cards.databinding.StoriesViewerAvatarBinding

class StoriesViewerAvatarRecyclerItem(
    context: Context,
    model: StoriesCardModel.ViewerCard,
    private val avatarStoriesVariant: StoriesExperiment.StoriesShelfAvatarVariants,
    private val cardEventDispatcher: EventDispatcher<StoriesCardEvent>,
    override val impressionTrackingUUID: String = UUID.randomUUID().toString(),
) : ModelRecyclerAdapterItem<StoriesCardModel.ViewerCard>(
    context,
    model
), StoriesCardImpressionItem {
    /**
     * Converted with toInt() once, when the item is built, rather than on each bind.
     */
    override val creatorId: Int = model.previewStory.creator.id.toInt()
    /**
     * The when has no else branch, so it compiles only while Seen and Unseen are the only
     * ViewerCard subtypes; adding another subtype forces a new subsection value here.
     */
    override val itemSubsection = when (model) {
        is StoriesCardModel.ViewerCard.Seen -> "seen_stories"
        is StoriesCardModel.ViewerCard.Unseen -> "unseen_stories"
    }

    /**
     * The holder gets only the view, context and dispatcher; the variant and model are read from
     * whichever item is bound, so a recycled holder can show items of different variants.
     */
    override fun newViewHolderGenerator() =
        ViewHolderGenerator { item -> CreatorAvatarViewHolder(context, item, cardEventDispatcher) }

    override fun getViewHolderResId() = R.layout.stories_viewer_avatar

    /**
     * Passing impressionTrackingUUID keeps the copy's identity for impressions; leaving it out
     * would fall back to the default and produce a new random UUID.
     */
    fun copyWithNewModel(model: StoriesCardModel.ViewerCard): StoriesViewerAvatarRecyclerItem =
        StoriesViewerAvatarRecyclerItem(context, model, avatarStoriesVariant, cardEventDispatcher, impressionTrackingUUID)

    class CreatorAvatarViewHolder(
        private val context: Context,
        itemView: View,
        private val cardEventDispatcher: EventDispatcher<StoriesCardEvent>,
    ) : AbstractTwitchRecyclerViewHolder(itemView) {
        private val viewBinding = StoriesViewerAvatarBinding.bind(itemView)
        // Fonts are resolved once per holder and may be null, in which case the name falls back to
        // the TextView's default typeface.
        private val semiboldRoobertTypeFace: Typeface? =
            ResourcesCompat.getFont(context, font.roobert_semibold)
        private val mediumRoobertTypeFace: Typeface? =
            ResourcesCompat.getFont(context, font.roobert_medium)

        init {
            // Registered once; the listener looks up the bound item at tap time, so it stays
            // correct after the holder is rebound.
            viewBinding.root.setOnClickListener {
                onAvatarClick()
            }
        }

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            val bindingItem: StoriesViewerAvatarRecyclerItem? =
                item.to(StoriesViewerAvatarRecyclerItem::class.java)
            // A non-matching item leaves the views untouched, showing whatever was bound before.
            if (bindingItem != null) {
                val model = bindingItem.model
                val avatarStoriesVariant = bindingItem.avatarStoriesVariant
                val creator: CreatorBriefCreatorInfoModel = model.previewStory.creator
                viewBinding.root.contentDescription = bindingItem.context.getString(
                    string.creator_briefs_carousel_card_talkback,
                    creator.displayName
                )
                viewBinding.creatorName.text = creator.displayName
                viewBinding.creatorAvatar.avatarUrl = creator.profileImageUrl

                // Size is set on every bind because recycled holders may have shown another
                // variant; CONTROL and LARGER both end up as LARGER_64.
                setAvatarSize(avatarStoriesVariant)
                // Each branch sets both halo and typeface, so a recycled holder never keeps the
                // previous card's seen or unseen styling.
                if (model is StoriesCardModel.ViewerCard.Unseen) {
                    renderUnseen(avatarStoriesVariant)
                } else if (model is StoriesCardModel.ViewerCard.Seen) {
                    renderSeen(avatarStoriesVariant)
                }
            }
        }

        private fun setAvatarSize(variants: StoriesExperiment.StoriesShelfAvatarVariants) {
            viewBinding.creatorAvatar.avatarSize = when (variants) {
                StoriesExperiment.StoriesShelfAvatarVariants.CONTROL -> AvatarStoriesSize.LARGER_64
                StoriesExperiment.StoriesShelfAvatarVariants.EXTRA_LARGE -> AvatarStoriesSize.EXTRA_LARGE
                StoriesExperiment.StoriesShelfAvatarVariants.LARGER -> AvatarStoriesSize.LARGER_64
                StoriesExperiment.StoriesShelfAvatarVariants.LARGER_72 -> AvatarStoriesSize.LARGER_72
            }
        }

        private fun renderUnseen(variants: StoriesExperiment.StoriesShelfAvatarVariants) {
            // Only EXTRA_LARGE gets the larger halo; LARGER_72, for example, still uses the plain
            // UNSEEN status.
            viewBinding.creatorAvatar.storyStatus = if (variants == StoriesExperiment.StoriesShelfAvatarVariants.EXTRA_LARGE) {
                AvatarStoryStatus.UNSEEN_LARGER_HALO
            } else {
                AvatarStoryStatus.UNSEEN
            }
            viewBinding.creatorName.typeface = semiboldRoobertTypeFace
        }

        private fun renderSeen(variants: StoriesExperiment.StoriesShelfAvatarVariants) {
            viewBinding.creatorAvatar.storyStatus = if (variants == StoriesExperiment.StoriesShelfAvatarVariants.EXTRA_LARGE) {
                AvatarStoryStatus.SEEN_LARGER_HALO
            } else {
                AvatarStoryStatus.SEEN
            }
            viewBinding.creatorName.typeface = mediumRoobertTypeFace
        }

        // If no item of this type is bound the tap is ignored; where the creator card passes its
        // preview image view first, this event passes null.
        private fun onAvatarClick() {
            getBindingDataItem(StoriesViewerAvatarRecyclerItem::class.java)?.let {
                cardEventDispatcher.pushEvent(
                    StoriesCardEvent.ViewerCardEvent.CardClicked(
                        null,
                        it.model.previewStory,
                        it.impressionTrackingUUID
                    )
                )
            }
        }
    }
}
