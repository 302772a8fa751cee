/*
 * Shows the current user's own entry in the stories shelf as a recycler item and binds it to its
 * view holder. The item holds a MyActiveStory model, the profile image URL, an impression tracking
 * UUID and the avatar experiment variant. On bind, the view holder first sizes the avatar for the
 * variant and then draws one of three model states: empty, publishing, or has-story. Taps on the
 * root and on either create button look up the item bound at that moment and push a
 * StoriesCardEvent to the shared dispatcher.
 */
package tv.twitch.android.shared.stories.cards.avatar

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import java.util.UUID
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.ui.kit.primitives.avatar.AvatarStoriesSize
import tv.twitch.android.core.ui.kit.primitives.avatar.AvatarStoryStatus
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.stories.cards.R
import tv.twitch.android.shared.stories.cards.StoriesCardEvent
import tv.twitch.android.shared.stories.cards.StoriesCardImpressionItem
import tv.twitch.android.shared.stories.cards.StoriesCardModel
import tv.twitch.android.shared.stories.cards.databinding.StoriesMyActiveStoryAvatarBinding
import tv.twitch.android.core.strings.R as StringsR

/**
 * Each new instance gets a fresh random impressionTrackingUUID unless one is passed in. The
 * context and model are also handed to the ModelRecyclerAdapterItem base.
 */
class StoriesMyActiveStoryAvatarRecyclerItem(
    context: Context,
    override val model: StoriesCardModel.MyActiveStory,
    private val cardEventDispatcher: EventDispatcher<StoriesCardEvent>,
    override val creatorId: Int,
    override val impressionTrackingUUID: String = UUID.randomUUID().toString(),
    private val avatarStoriesVariant: StoriesExperiment.StoriesShelfAvatarVariants,
    private val profileUrl: String
) : ModelRecyclerAdapterItem<StoriesCardModel.MyActiveStory>(context, model),
    StoriesCardImpressionItem {

    /**
     * Every instance reports the same fixed subsection for impression tracking.
     */
    override val itemSubsection: String = "my_stories"

    /**
     * The generated view holder gets the variant and the dispatcher but no model. Click handlers
     * fetch the model later through getBindingDataItem, so they act on whatever item is bound when
     * the tap happens.
     */
    override fun newViewHolderGenerator() =
        ViewHolderGenerator { item: View ->
            StoriesMyActiveStoryCardViewHolder(
                context,
                item,
                avatarStoriesVariant,
                cardEventDispatcher
            )
        }

    override fun getViewHolderResId() = R.layout.stories_my_active_story_avatar

    /**
     * Passes the existing impressionTrackingUUID on, so the default never makes a new random one.
     * A model update then keeps the same tracking identity.
     */
    fun copyWithNewModel(model: StoriesCardModel.MyActiveStory) =
        StoriesMyActiveStoryAvatarRecyclerItem(
            context,
            model,
            cardEventDispatcher,
            creatorId,
            impressionTrackingUUID,
            avatarStoriesVariant,
            profileUrl
        )

    /**
     * The variant is fixed when the holder is built, so every item bound to this holder uses the
     * same size and button set.
     */
    class StoriesMyActiveStoryCardViewHolder(
        private val context: Context,
        itemView: View,
        private val avatarStoriesVariant: StoriesExperiment.StoriesShelfAvatarVariants,
        private val cardEventDispatcher: EventDispatcher<StoriesCardEvent>
    ) : AbstractTwitchRecyclerViewHolder(itemView) {
        private val viewBinding = StoriesMyActiveStoryAvatarBinding.bind(itemView)

        init {
            // With a HasStory model the root tap opens the preview story. With Empty or
            // PublishingStory it asks to create a story, as the create buttons do.
            viewBinding.root.setOnClickListener {
                // Returns null when no item of this type is bound, and the tap is then ignored.
                val item =
                    getBindingDataItem(StoriesMyActiveStoryAvatarRecyclerItem::class.java) ?: return@setOnClickListener

                onCardClicked(
                    item.model is StoriesCardModel.MyActiveStory.HasStory,
                    (item.model as? StoriesCardModel.MyActiveStory.HasStory)?.previewStory,
                    item.impressionTrackingUUID
                )
            }

            // This button and createButtonLarger push the same event. setAvatarSize shows only one
            // of them for a given variant.
            viewBinding.createButton.setOnClickListener {
                val item =
                    getBindingDataItem(StoriesMyActiveStoryAvatarRecyclerItem::class.java) ?: return@setOnClickListener

                onCreateStoryClicked(item.impressionTrackingUUID)
            }

            viewBinding.createButtonLarger.setOnClickListener {
                val item =
                    getBindingDataItem(StoriesMyActiveStoryAvatarRecyclerItem::class.java) ?: return@setOnClickListener

                onCreateStoryClicked(item.impressionTrackingUUID)
            }
        }

        // Items that are not this type are skipped. setAvatarSize must run before the state
        // rendering: it sets createButton or createButtonLarger to VISIBLE, and the spinner logic
        // afterwards may hide it again for publishing states.
        override fun onBindDataItem(item: RecyclerAdapterItem) {
            to(item, StoriesMyActiveStoryAvatarRecyclerItem::class.java)?.let { myStoryItem ->
                setAvatarSize()

                // The label is the same "my brief" string in all three states.
                viewBinding.creatorName.text =
                    myStoryItem.context.getString(StringsR.string.creator_briefs_my_brief)

                // The avatar image comes from the item's profileUrl whatever the model state.
                viewBinding.creatorAvatar.avatarUrl = myStoryItem.profileUrl

                when (val model = myStoryItem.model) {
                    is StoriesCardModel.MyActiveStory.Empty -> renderEmpty()
                    is StoriesCardModel.MyActiveStory.PublishingStory -> renderPublishing()
                    is StoriesCardModel.MyActiveStory.HasStory -> renderStoryPreview(model)
                }
            }
        }

        private fun setAvatarSize() {
            // CONTROL and LARGER share the 64 size. Any other variant leaves the avatar, borders
            // and buttons as the layout set them.
            when (avatarStoriesVariant) {
                StoriesExperiment.StoriesShelfAvatarVariants.CONTROL, StoriesExperiment.StoriesShelfAvatarVariants.LARGER -> setupLargerAvatar()
                StoriesExperiment.StoriesShelfAvatarVariants.EXTRA_LARGE -> setupExtraLargeAvatar()
                StoriesExperiment.StoriesShelfAvatarVariants.LARGER_72 -> setupLarge72Avatar()
                else -> {}
            }
        }

        // LARGER_72 uses the regular border and button pair, like the 64 size, and only the avatar
        // size differs.
        private fun setupLarge72Avatar() {
            viewBinding.creatorAvatar.avatarSize = AvatarStoriesSize.LARGER_72

            viewBinding.innerBorderLarger.visibility = View.GONE
            viewBinding.createButtonLarger.visibility = View.GONE

            viewBinding.innerBorder.visibility = View.VISIBLE
            viewBinding.createButton.visibility = View.VISIBLE
        }

        private fun setupLargerAvatar() {
            viewBinding.creatorAvatar.avatarSize = AvatarStoriesSize.LARGER_64

            viewBinding.innerBorderLarger.visibility = View.GONE
            viewBinding.createButtonLarger.visibility = View.GONE

            viewBinding.innerBorder.visibility = View.VISIBLE
            viewBinding.createButton.visibility = View.VISIBLE
        }

        // Only the extra-large size swaps in the larger border and create button and hides the
        // regular pair.
        private fun setupExtraLargeAvatar() {
            viewBinding.creatorAvatar.avatarSize = AvatarStoriesSize.EXTRA_LARGE

            viewBinding.innerBorderLarger.visibility = View.VISIBLE
            viewBinding.createButtonLarger.visibility = View.VISIBLE

            viewBinding.innerBorder.visibility = View.GONE
            viewBinding.createButton.visibility = View.GONE
        }

        // Hides the spinner, which brings back the variant's create button, and clears the story
        // ring.
        private fun renderEmpty() {
            viewBinding.root.contentDescription =
                context.getString(StringsR.string.creator_briefs_create_brief_talkback)

            shouldShowPublishingSpinner(false)

            viewBinding.creatorAvatar.storyStatus = AvatarStoryStatus.NONE
        }

        // Shows the spinner in place of the create button but leaves the story ring empty.
        private fun renderPublishing() {
            viewBinding.root.contentDescription =
                context.getString(StringsR.string.creator_briefs_view_my_brief_talkback)

            shouldShowPublishingSpinner(true)

            viewBinding.creatorAvatar.storyStatus = AvatarStoryStatus.NONE
        }

        private fun renderStoryPreview(
            story: StoriesCardModel.MyActiveStory.HasStory
        ) {
            // A story that already exists still shows the spinner while its preview's visibility
            // status is PENDING.
            val isPublishing =
                story.previewStory.visibilityStatus == CreatorBrief.VisibilityStatus.PENDING

            viewBinding.root.contentDescription =
                context.getString(StringsR.string.creator_briefs_view_my_brief_talkback)

            shouldShowPublishingSpinner(isPublishing)

            // Only EXTRA_LARGE gets the larger halo; every other variant, including CONTROL and
            // LARGER_72, uses the regular unseen ring.
            val avatarStatus = if (avatarStoriesVariant == StoriesExperiment.StoriesShelfAvatarVariants.EXTRA_LARGE) {
                AvatarStoryStatus.UNSEEN_LARGER_HALO
            } else {
                AvatarStoryStatus.UNSEEN
            }

            viewBinding.creatorAvatar.storyStatus = avatarStatus
        }

        // Chooses the same button and spinner pair that setAvatarSize made visible. EXTRA_LARGE
        // uses the larger pair, while CONTROL, LARGER and LARGER_72 use the regular pair. Other
        // variants change nothing.
        private fun shouldShowPublishingSpinner(isPublishing: Boolean) {
            if (isPublishing) {
                when (avatarStoriesVariant) {
                    // For example, a LARGER holder binding a PublishingStory hides createButton
                    // and shows publishingSpinner. The larger pair stays gone from
                    // setupLargerAvatar.
                    StoriesExperiment.StoriesShelfAvatarVariants.CONTROL, StoriesExperiment.StoriesShelfAvatarVariants.LARGER -> showPublishingSpinner(
                        viewBinding.createButton,
                        viewBinding.publishingSpinner
                    )

                    StoriesExperiment.StoriesShelfAvatarVariants.EXTRA_LARGE -> showPublishingSpinner(
                        viewBinding.createButtonLarger,
                        viewBinding.publishingSpinnerLarger
                    )

                    StoriesExperiment.StoriesShelfAvatarVariants.LARGER_72 -> showPublishingSpinner(
                        viewBinding.createButton,
                        viewBinding.publishingSpinner
                    )

                    else -> {}
                }
            } else {
                when (avatarStoriesVariant) {
                    StoriesExperiment.StoriesShelfAvatarVariants.CONTROL, StoriesExperiment.StoriesShelfAvatarVariants.LARGER -> hidePublishingSpinner(
                        viewBinding.createButton,
                        viewBinding.publishingSpinner
                    )

                    StoriesExperiment.StoriesShelfAvatarVariants.EXTRA_LARGE -> hidePublishingSpinner(
                        viewBinding.createButtonLarger,
                        viewBinding.publishingSpinnerLarger
                    )

                    StoriesExperiment.StoriesShelfAvatarVariants.LARGER_72 -> hidePublishingSpinner(
                        viewBinding.createButton,
                        viewBinding.publishingSpinner
                    )

                    else -> {}
                }
            }
        }

        // The spinner takes the create button's place, so only one of the two is visible at a
        // time.
        private fun showPublishingSpinner(
            viewToShow: AppCompatImageView,
            progressBar: ProgressBar
        ) {
            viewToShow.visibilityForBoolean(false)

            progressBar.visibilityForBoolean((true))
        }

        // The reverse of showPublishingSpinner: the create button comes back and the spinner is
        // hidden.
        private fun hidePublishingSpinner(
            viewToHide: AppCompatImageView,
            progressBar: ProgressBar
        ) {
            viewToHide.visibilityForBoolean((true))

            progressBar.visibilityForBoolean(false)

        }

        // previewStory is non-null whenever userHasStory is true. The preview view is always null
        // here, because the card opens the creator's own story through previewBrief.
        private fun onCardClicked(
            userHasStory: Boolean,
            previewStory: CreatorBrief?,
            trackingUUID: String
        ) {
            // This branch is reached only for a HasStory model, so previewBrief carries that
            // model's previewStory.
            if (userHasStory) {
                cardEventDispatcher.pushEvent(
                    StoriesCardEvent.MyActiveStoryCardEvent.CardClicked(
                        previewImageView = null,
                        previewBrief = previewStory,
                        impressionTrackingUUID = trackingUUID
                    )
                )
            } else {
                // Empty and PublishingStory models both land here, so a root tap while a story is
                // still publishing also sends CreateStoryClicked.
                cardEventDispatcher.pushEvent(
                    StoriesCardEvent.MyActiveStoryCardEvent.CreateStoryClicked(trackingUUID)
                )
            }
        }

        // Both create buttons call this with the bound item's tracking UUID.
        private fun onCreateStoryClicked(trackingUUID: String) {
            cardEventDispatcher.pushEvent(
                StoriesCardEvent.MyActiveStoryCardEvent.CreateStoryClicked(trackingUUID)
            )
        }
    }
}
