/*
 * Turns a creator's briefs into the ordered cards of the stories shelf. The creator's own slot
 * comes first and is an active, pending or empty card, chosen by whether the first brief has
 * expired and whether an upload is pending. The remaining briefs become plain creator cards, all
 * built by the injected card factory.
 */
package tv.twitch.android.feature.creator.stories.content.shelf

import javax.inject.Inject
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.stories.cards.StoriesCardModel
import tv.twitch.android.shared.stories.cards.StoriesCardModelFactory
import tv.twitch.android.util.NullableUtils

class CreatorStoriesContentShelfCardModelFactory @Inject constructor(
    private val cardModelFactory: StoriesCardModelFactory,
) {

    /**
     * Example with briefs [A, B, C]: if A is not expired and isPending is false, the result is
     * [active card(A), creator(B), creator(C)], and isPending adds a pending card in front. If A
     * is expired, the result is the empty or pending card followed by creator cards for A and B,
     * since the last brief is dropped.
     */
    fun createStoriesShelfCardModels(
        stories: List<CreatorBrief>,
        isPending: Boolean,
    ): List<StoriesCardModel> {
        return when {
            stories.isEmpty() -> NullableUtils.toList(getEmptyStoryCard(isPending))
            hasActiveOrPendingStory(stories) -> {
                (if (isPending) NullableUtils.toList(
                    cardModelFactory.createPendingMyActiveStoryCard()
                ) else emptyList<StoriesCardModel>()) + stories.mapIndexed { i, brief ->
                    if (i == 0) {
                        cardModelFactory.createMyActiveStoryCard(brief)
                    } else {
                        cardModelFactory.createCreatorCardModel(brief)
                    }
                }
            }
            else -> NullableUtils.toList(getEmptyStoryCard(isPending)) +
                    stories
                        .take(stories.size - 1)
                        .map(cardModelFactory::createCreatorCardModel)
        }
    }

    private fun getEmptyStoryCard(isPending: Boolean): StoriesCardModel {
        return if (isPending) {
            cardModelFactory.createPendingMyActiveStoryCard()
        } else {
            cardModelFactory.createEmptyMyActiveStoryCard()
        }
    }

    /**
     * Checks only the first brief; it is called only after the empty-list branch, so first() never
     * sees an empty list here.
     */
    private fun hasActiveOrPendingStory(stories: List<CreatorBrief>): Boolean =
        stories.first().visibilityStatus != CreatorBrief.VisibilityStatus.EXPIRED
}
