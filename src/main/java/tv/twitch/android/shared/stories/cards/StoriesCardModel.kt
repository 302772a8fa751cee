package tv.twitch.android.shared.stories.cards

import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief

/** A sealed class that represents all possible variations of a Stories Card */
sealed class StoriesCardModel {

    /** A sealed class that represents all possible variations of a Viewer Card */
    sealed class ViewerCard(open val previewStory: CreatorBrief) : StoriesCardModel() {
        /**
         * Overriding previewStory makes it part of this data class's equals, hashCode and copy.
         */
        data class Seen(override val previewStory: CreatorBrief) : ViewerCard(previewStory)
        data class Unseen(override val previewStory: CreatorBrief) : ViewerCard(previewStory)
    }

    /** A class that represents the State of the Creator Card, [CreatorCard] is currently the only
     * state for Creator Card */
    data class CreatorCard(val creatorStory: CreatorBrief) : StoriesCardModel()

    /** A sealed class that represents all possible variations of "My Active Story" Card*/
    sealed class MyActiveStory : StoriesCardModel() {
        data class HasStory(val previewStory: CreatorBrief) : MyActiveStory()
        /**
         * Empty and PublishingStory are singletons with no brief, so every instance compares
         * equal.
         */
        object Empty : MyActiveStory()
        object PublishingStory : MyActiveStory()
    }

    /** A sealed class that represents all possible variations of the Empty Shelf Card*/
    sealed class EmptyShelfCard : StoriesCardModel() {
        /**
         * Both shelf variants carry no data and differ only by type.
         */
        object Default : EmptyShelfCard()
        object Long : EmptyShelfCard()
    }
}
