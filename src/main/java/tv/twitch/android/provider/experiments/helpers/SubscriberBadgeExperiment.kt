/*
 * An enabled flag plus the current subscriber badge variant, which may be null.
 */
package tv.twitch.android.provider.experiments.helpers

interface SubscriberBadgeExperiment {
    fun isExperimentEnabled(): Boolean

    fun getCurrentExperimentVariant(): SubscriberBadgeExperimentVariant?
}
