/*
 * One boolean query saying whether this carousel experiment is enabled.
 */
package tv.twitch.android.provider.experiments.helpers

interface CarouselRemoveViewBeforeAddingExperiment {
    fun isEnabled(): Boolean
}
