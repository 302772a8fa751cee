/*
 * An enabled flag plus the theatre overlay subscribe button variant, possibly null.
 */
package tv.twitch.android.provider.experiments.helpers

interface TheatreOverlaySubscribeButtonExperiment {
    fun isExperimentEnabled(): Boolean

    fun getCurrentExperimentVariant(): TheatreOverlaySubscribeButtonExperimentVariants?
}
