/*
 * Defines the events that stories cards emit, grouped by card type: empty shelf, the user's active
 * story, creator card and viewer card. Every group except the creator card takes the impression
 * tracking UUID through its constructor, and each concrete event also exposes it as its own
 * property.
 */
package tv.twitch.android.shared.stories.cards

import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

/**
 * Events emitted by the different stories cards.
 */
sealed class StoriesCardEvent {
    /**
     * The parent keeps a private copy of the UUID, and the subclass also exposes it publicly.
     */
    sealed class EmptyShelfCardEvent(private val impressionTrackingUUID: String) : StoriesCardEvent() {
        data class LearnMoreClicked(val impressionTrackingUUID: String) : EmptyShelfCardEvent(impressionTrackingUUID)
    }

    sealed class MyActiveStoryCardEvent(private val impressionTrackingUUID: String) : StoriesCardEvent() {
        /**
         * The preview image and brief are both nullable, so a click can arrive without preview
         * data.
         */
        data class CardClicked(
            val previewImageView: NetworkImageWidget?,
            val previewBrief: CreatorBrief?,
            val impressionTrackingUUID: String
        ) : MyActiveStoryCardEvent(impressionTrackingUUID)

        data class CreateStoryClicked(
            val impressionTrackingUUID: String
        ) : MyActiveStoryCardEvent(impressionTrackingUUID)
    }

    /**
     * Unlike the other groups, this one carries no impression tracking UUID, and its preview story
     * is non-null.
     */
    sealed class CreatorCardEvent : StoriesCardEvent() {
        data class CardClicked(
            val previewImageView: NetworkImageWidget?,
            val previewStory: CreatorBrief
        ) : CreatorCardEvent()
    }

    sealed class ViewerCardEvent(private val impressionTrackingUUID: String) : StoriesCardEvent() {
        data class CardClicked(
            val previewImageView: NetworkImageWidget?,
            val previewStory: CreatorBrief,
            val impressionTrackingUUID: String
        ) : ViewerCardEvent(impressionTrackingUUID)
    }
}
