/*
 * One boolean query saying whether core player adaptive auto quality is enabled.
 */
package tv.twitch.android.provider.experiments.helpers

interface CorePlayerAdaptiveAutoQualityExperiment {
    fun isEnabled(): Boolean
}
