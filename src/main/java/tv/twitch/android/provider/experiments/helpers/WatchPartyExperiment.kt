package tv.twitch.android.provider.experiments.helpers

/**
 * One yes-or-no query; implementations decide which experiments count.
 */
interface WatchPartyExperiment {
    /**
     * Returns true if the viewer is a part of any of the Watch Party experiments.
     */
    fun isViewerExperimentActive(): Boolean
}
