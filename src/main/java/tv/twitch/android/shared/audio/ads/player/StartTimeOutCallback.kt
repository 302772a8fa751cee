/*
 * Function object that ignores its Long argument and calls onTimeOut with the stored timeout, so a
 * timer emission reports how long was waited.
 */
package tv.twitch.android.shared.audio.ads.player

internal class StartTimeOutCallback(
    private val onTimeOut: (Long) -> Unit,
    private val timeout: Long
) : (Long) -> Unit {
    override fun invoke(l: Long) = onTimeOut(timeout)
}
