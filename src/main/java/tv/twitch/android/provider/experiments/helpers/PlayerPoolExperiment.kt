/*
 * An enabled flag, whether to create a cold instance, and the maximum pool size.
 */
package tv.twitch.android.provider.experiments.helpers

interface PlayerPoolExperiment {
    val isExperimentEnabled: Boolean
    val shouldCreateColdInstance: Boolean
    val maxPoolSize: Int
}
