/*
 * Names the broadcast modes, each with an optional screen name; Undecided passes none, so its
 * screenNameString is null.
 */
package tv.twitch.android.app.broadcast

sealed class BroadcastExperience(private val screenName: String? = null) {
    val screenNameString: String? get() = screenName
    object IrlBroadcast : BroadcastExperience("mobile_irl_broadcast")
    object GameBroadcast : BroadcastExperience("mobile_game_broadcast")
    object Undecided : BroadcastExperience()
}
