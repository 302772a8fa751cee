package tv.twitch.android.shared.creator.briefs.mentions

import javax.inject.Inject
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment

/**
 * Whether stories can carry mention stickers (the mentions experiment).
 */
class CreatorBriefsMentionsExperiment @Inject constructor(
    private val storiesExperiment: StoriesExperiment
) {
    fun isEnabled(): Boolean = storiesExperiment.storiesMentionsEnabled()
}
