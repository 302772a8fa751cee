/*
 * Adds seconds already played to the elapsed ticks; for example, 5 played plus tick 3 gives 8.
 */
package tv.twitch.android.shared.audio.ads.player

internal class ElapsedTimeToSecondsMapper(private val action: AudioAdsPlayerPresenter.Action) : (Long) -> Int {

    override fun invoke(elapsedTime: Long): Int {
        // The cast throws ClassCastException unless the action is AdPlaybackStart.
        return (action as AudioAdsPlayerPresenter.Action.AdPlaybackStart).secondsPlayed + elapsedTime.toInt()
    }
}
