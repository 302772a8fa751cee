package tv.twitch.android.shared.experiments.helpers

import javax.inject.Inject
import tv.twitch.android.provider.experiments.helpers.ContentClassificationLabelClipsExperiment

/**
 * The app's experiment list names no experiment for this, so clips are gated as live streams and
 * videos are.
 */
class ContentClassificationLabelClipsExperimentImpl @Inject constructor() : ContentClassificationLabelClipsExperiment {
    override fun shouldContentGateClips(): Boolean = true
}
