/*
 * One boolean query saying whether core player synchronized release is enabled.
 */
package tv.twitch.android.provider.experiments.helpers

interface CorePlayerSynchronizedReleaseExperiment {
    fun isEnabled(): Boolean
}
