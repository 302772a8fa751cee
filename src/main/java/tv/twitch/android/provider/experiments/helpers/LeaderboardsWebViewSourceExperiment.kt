/*
 * Three read-only flags for the leaderboards web view: active, preload active and tachyon.
 */
package tv.twitch.android.provider.experiments.helpers

interface LeaderboardsWebViewSourceExperiment {
    val isActive: Boolean

    val isPreloadActive: Boolean

    val isTachyon: Boolean
}
