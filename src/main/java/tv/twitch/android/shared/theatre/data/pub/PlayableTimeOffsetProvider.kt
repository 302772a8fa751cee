package tv.twitch.android.shared.theatre.data.pub

/**
 * Where the player is in the content, in seconds.
 */
interface PlayableTimeOffsetProvider {
    fun getCurrentOffsetInSeconds(): Long
}
