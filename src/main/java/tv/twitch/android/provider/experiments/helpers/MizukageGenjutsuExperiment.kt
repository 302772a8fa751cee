/*
 * Declares one boolean check; implementations decide whether the feature is enabled.
 */
package tv.twitch.android.provider.experiments.helpers

interface MizukageGenjutsuExperiment {
    fun isEnabled(): Boolean
}
