/*
 * Turns creator brief data into the card models a stories shelf shows. Viewer previews become Seen
 * or Unseen cards, the user's own optional brief becomes a MyActiveStory state, and creator briefs
 * become CreatorCards. The factory holds no state, so its methods can be called in any order, and
 * the list methods keep input order and length.
 */
package tv.twitch.android.shared.stories.cards

import javax.inject.Inject

import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefPreview

class StoriesCardModelFactory @Inject constructor() {
    fun createStoriesViewerCardModels(previewModels: List<CreatorBriefPreview>): List<StoriesCardModel> {
        return previewModels.map { preview -> createStoriesViewerCardModel(preview) }
    }

    private fun createStoriesViewerCardModel(
        previewModel: CreatorBriefPreview
    ): StoriesCardModel.ViewerCard {
        // Only this flag picks the variant, and both variants wrap the same previewBrief; for
        // example, hasUnseenBrief true gives Unseen(previewBrief).
        return if (previewModel.hasUnseenBrief) {
            StoriesCardModel.ViewerCard.Unseen(previewModel.previewBrief)
        } else {
            StoriesCardModel.ViewerCard.Seen(previewModel.previewBrief)
        }
    }

    fun createStoriesMyActiveStoryCardModel(brief: CreatorBrief?): StoriesCardModel.MyActiveStory {
        // A null brief yields Empty. This path never yields PublishingStory, which only
        // createPendingMyActiveStoryCard returns.
        return brief?.let {
            createMyActiveStoryCard(it)
        } ?: createEmptyMyActiveStoryCard()
    }

    fun createEmptyMyActiveStoryCard(): StoriesCardModel.MyActiveStory.Empty {
        return StoriesCardModel.MyActiveStory.Empty
    }

    fun createPendingMyActiveStoryCard(): StoriesCardModel.MyActiveStory.PublishingStory {
        return StoriesCardModel.MyActiveStory.PublishingStory
    }

    fun createMyActiveStoryCard(brief: CreatorBrief): StoriesCardModel.MyActiveStory.HasStory {
        return StoriesCardModel.MyActiveStory.HasStory(
            previewStory = brief
        )
    }

    fun createCreatorCardModels(briefs: List<CreatorBrief>): List<StoriesCardModel.CreatorCard> {
        return briefs.map { brief -> createCreatorCardModel(brief) }
    }

    fun createCreatorCardModel(
        brief: CreatorBrief
    ): StoriesCardModel.CreatorCard {
        return StoriesCardModel.CreatorCard(
            creatorStory = brief
        )
    }
}
