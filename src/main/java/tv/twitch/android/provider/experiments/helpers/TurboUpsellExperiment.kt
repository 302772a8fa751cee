/*
 * One boolean query for the Turbo upsell during ads experiment.
 */
package tv.twitch.android.provider.experiments.helpers

interface TurboUpsellExperiment {
    fun isTurboUpsellDuringAdsExperimentEnabled(): Boolean
}
