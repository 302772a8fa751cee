package tv.twitch.android.shared.theatre.data.pub

/**
 * For theatres without a seekable player: always at the start.
 */
class EmptyPlayableTimeOffsetProvider : PlayableTimeOffsetProvider {
    override fun getCurrentOffsetInSeconds(): Long = 0L
}
