/*
 * Pushes the seconds count given at construction, as a float, to the event reporter of an
 * initialized ad.
 */
package tv.twitch.android.shared.video.ads.sdk.refactor

import tv.twitch.android.shared.ads.models.AdRequestInfo

internal class SecondsPlayedUpdater(private val secondsPlayed: Int) : (PreloadAdPlayerSideEffects2.AdData.Initialized, AdRequestInfo) -> Unit {

    override fun invoke(adData: PreloadAdPlayerSideEffects2.AdData.Initialized, info: AdRequestInfo) {
        adData.eventReporter.updateSecondsPlayed(secondsPlayed.toFloat())
    }
}
