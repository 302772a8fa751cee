/*
 * A closed set of reasons an ad stopped. There are three error cases, one of which carries the
 * player's exception, plus finishing, continuing in the background and the theatre closing.
 */
package tv.twitch.android.shared.audio.ads.player

sealed class AdStopReason {
    sealed class Error : AdStopReason() {
        object BufferTimeout : Error()
        object LoadTimeout : Error()
        data class PlayerError(val exception: Exception) : Error()
    }

    object FinishedPlaying : AdStopReason()
    object WillContinueInBackground : AdStopReason()
    object TheatreClosed : AdStopReason()
}
