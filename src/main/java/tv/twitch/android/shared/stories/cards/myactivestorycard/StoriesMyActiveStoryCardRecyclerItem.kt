/*
 * Shows the user's own story card in a recycler list, draws it in one of three states and turns
 * taps into card events. The item holds the model, the creator id and an impression tracking UUID.
 * Its generator builds a view holder that pushes to the item's event dispatcher. On bind, the
 * holder checks the model subtype to choose which of the preview image, gradient overlay, create
 * button and publishing spinner to show. Click listeners look up the bound item through
 * getBindingDataItem at tap time rather than capturing it at construction, and push a card-clicked
 * or create-story event tagged with the item's UUID.
 */
package tv.twitch.android.shared.stories.cards.myactivestorycard

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import java.util.UUID
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.resources.R.color
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.stories.cards.R.layout
import tv.twitch.android.shared.stories.cards.StoriesCardEvent
import tv.twitch.android.shared.stories.cards.StoriesCardImpressionItem
import tv.twitch.android.shared.stories.cards.StoriesCardModel
import tv.twitch.android.shared.stories.cards.databinding.StoriesMyActiveStoryCardBinding

/**
 * The default UUID is drawn each time an item is built without one, so only items that are handed
 * an existing value share a tracking id.
 */
class StoriesMyActiveStoryCardRecyclerItem(
    context: Context,
    override val model: StoriesCardModel.MyActiveStory,
    private val cardEventDispatcher: EventDispatcher<StoriesCardEvent>,
    override val creatorId: Int,
    override val impressionTrackingUUID: String = UUID.randomUUID().toString(),
) : ModelRecyclerAdapterItem<StoriesCardModel.MyActiveStory>(context, model),
    StoriesCardImpressionItem {

    /**
     * Fixed subsection tag that StoriesCardImpressionItem exposes for every card of this type.
     */
    override val itemSubsection: String = "my_stories"

    override fun newViewHolderGenerator(): ViewHolderGenerator = ViewHolderGenerator {
        StoriesMyActiveStoryCardViewHolder(
            context = context,
            view = it,
            cardEventDispatcher = cardEventDispatcher,
        )
    }

    override fun getViewHolderResId() = layout.stories_my_active_story_card

    /**
     * Passes the current impressionTrackingUUID along, so replacing the model keeps the same
     * tracking id instead of drawing a new random one from the default.
     */
    fun copyWithNewModel(model: StoriesCardModel.MyActiveStory) =
        StoriesMyActiveStoryCardRecyclerItem(context, model, cardEventDispatcher, creatorId, impressionTrackingUUID)

    class StoriesMyActiveStoryCardViewHolder(
        private val context: Context,
        view: View,
        private val cardEventDispatcher: EventDispatcher<StoriesCardEvent>,
    ) : AbstractTwitchRecyclerViewHolder(view) {

        private val viewBinding = StoriesMyActiveStoryCardBinding.bind(view)

        init {
            viewBinding.root.setOnClickListener {
                // If getBindingDataItem gives null, the let block is skipped and the tap
                // dispatches nothing.
                getBindingDataItem(StoriesMyActiveStoryCardRecyclerItem::class.java)?.let { item ->
                    val hasStory: Boolean = item.model is StoriesCardModel.MyActiveStory.HasStory
                    // The brief is non-null only for HasStory and is null for Empty and
                    // PublishingStory, which matches the hasStory flag above.
                    val brief: CreatorBrief? = (item.model as? StoriesCardModel.MyActiveStory.HasStory)?.previewStory
                    onCardClicked(hasStory, brief, item.impressionTrackingUUID)
                }
            }

            viewBinding.createButton.setOnClickListener {
                getBindingDataItem(StoriesMyActiveStoryCardRecyclerItem::class.java)?.let {
                    onCreateStoryClicked(it.impressionTrackingUUID)
                }
            }

            // A tap on the spinner is handled like a tap on the create button and dispatches
            // CreateStoryClicked.
            viewBinding.publishingSpinner.setOnClickListener {
                getBindingDataItem(StoriesMyActiveStoryCardRecyclerItem::class.java)?.let {
                    onCreateStoryClicked(it.impressionTrackingUUID)
                }
            }
        }

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            // If the item cannot be converted to this class, the safe call skips rendering and the
            // views keep whatever the last bind set.
            item.to(StoriesMyActiveStoryCardRecyclerItem::class.java)?.let { recyclerModel ->

                when (val model = recyclerModel.model) {
                    is StoriesCardModel.MyActiveStory.Empty -> renderEmpty()
                    is StoriesCardModel.MyActiveStory.PublishingStory -> renderPublishing()
                    is StoriesCardModel.MyActiveStory.HasStory -> renderStoryPreview(model)
                }
            }
        }

        private fun renderEmpty() {
            viewBinding.root.apply {
                contentDescription = this@StoriesMyActiveStoryCardViewHolder.context.getString(string.creator_briefs_create_brief_talkback)
                setCardBackgroundColor(
                    ContextCompat.getColor(
                        this@StoriesMyActiveStoryCardViewHolder.context,
                        color.background_accent_alt,
                    ),
                )
            }

            // isInvisible hides the image and overlay but keeps their layout space, so the card's
            // size stays the same across states.
            viewBinding.cardPreviewImage.isInvisible = true
            viewBinding.cardPreviewGradientOverlay.isInvisible = true
            viewBinding.createButton.visibilityForBoolean(true)
            viewBinding.publishingSpinner.visibilityForBoolean(false)
        }

        private fun renderPublishing() {
            viewBinding.root.apply {
                contentDescription = this@StoriesMyActiveStoryCardViewHolder.context.getString(string.creator_briefs_view_my_brief_talkback)
                setCardBackgroundColor(
                    ContextCompat.getColor(
                        this@StoriesMyActiveStoryCardViewHolder.context,
                        color.background_accent_alt,
                    ),
                )
            }

            viewBinding.cardPreviewImage.isInvisible = true
            // The publishing state shows the gradient overlay over an invisible image, together
            // with the spinner.
            viewBinding.cardPreviewGradientOverlay.isVisible = true
            viewBinding.createButton.visibilityForBoolean(false)
            viewBinding.publishingSpinner.visibilityForBoolean(true)
        }

        private fun renderStoryPreview(story: StoriesCardModel.MyActiveStory.HasStory) {
            // A pending brief still shows its thumbnail, but with the spinner in place of the
            // create button. For example, HasStory with PENDING shows the image, gradient and
            // spinner, while any other status shows the image, gradient and create button.
            val isPending = story.previewStory.visibilityStatus == CreatorBrief.VisibilityStatus.PENDING
            viewBinding.root.apply {
                contentDescription = this@StoriesMyActiveStoryCardViewHolder.context.getString(string.creator_briefs_view_my_brief_talkback)
                setCardBackgroundColor(
                    ContextCompat.getColor(
                        this@StoriesMyActiveStoryCardViewHolder.context,
                        color.placeholder_color,
                    ),
                )
            }

            viewBinding.cardPreviewImage.isVisible = true
            viewBinding.cardPreviewGradientOverlay.isVisible = true

            viewBinding.cardPreviewImage.setImageURL(story.previewStory.thumbnailUrl)

            viewBinding.createButton.visibilityForBoolean(!isPending)
            viewBinding.publishingSpinner.visibilityForBoolean(isPending)
        }

        // Only a card that has a story sends CardClicked, with the preview image view and the
        // brief. Empty and publishing cards fall through to CreateStoryClicked.
        private fun onCardClicked(hasStory: Boolean, brief: CreatorBrief?, impressionTrackingUUID: String) {
            if (hasStory) {
                cardEventDispatcher.pushEvent(
                    StoriesCardEvent.MyActiveStoryCardEvent.CardClicked(
                        viewBinding.cardPreviewImage,
                        brief,
                        impressionTrackingUUID,
                    ),
                )
            } else {
                // This branch also covers taps on a card in the PublishingStory state, since
                // hasStory is false there too.
                cardEventDispatcher.pushEvent(StoriesCardEvent.MyActiveStoryCardEvent.CreateStoryClicked(impressionTrackingUUID))
            }
        }

        // Shared by the create button and spinner listeners, so both send the same event with the
        // item's UUID.
        private fun onCreateStoryClicked(impressionTrackingUUID: String) {
            cardEventDispatcher.pushEvent(StoriesCardEvent.MyActiveStoryCardEvent.CreateStoryClicked(impressionTrackingUUID))
        }
    }
}
