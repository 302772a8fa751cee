package tv.twitch.android.provider.experiments.helpers

/**
 * Whether clips get the content classification gate (stop sign and disclosure).
 */
interface ContentClassificationLabelClipsExperiment {
    fun shouldContentGateClips(): Boolean
}
