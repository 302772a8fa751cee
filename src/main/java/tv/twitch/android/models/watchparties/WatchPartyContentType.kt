/*
 * Distinguishes an episode, which carries series details, from a movie.
 */
package tv.twitch.android.models.watchparties

sealed class WatchPartyContentType {
    data class Episode(val details: WatchPartyEpisodeDetails) : WatchPartyContentType()
    object Movie : WatchPartyContentType()
}
