/*
 * Builds the list of stories capabilities the user has, based on binary experiments. Each
 * capability is added only when the user is in the experiment's on group, in a fixed order:
 * mention sticker, portrait clip, then video.
 */
package tv.twitch.android.shared.stories.capabilities

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper

class StoriesCapabilitiesProvider @Inject constructor(
    private val experimentHelper: ExperimentHelper
) {

    /**
     * Every call makes a new list and queries the experiments again. If no experiment is on, the
     * list is empty.
     */
    fun getEnabledCapabilities(): List<StoriesCapability> =
        mutableListOf<StoriesCapability>().apply {
            if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.CREATOR_STORIES_MENTIONS)) {
                add(StoriesCapability.MentionSticker)
            }
            if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.ANDROID_STORIES_EDITED_CLIPS)) {
                add(StoriesCapability.PortraitClip)
            }
            if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.ANDROID_STORIES_CREATE_VIDEO)) {
                add(StoriesCapability.Video)
            }
        }
}
