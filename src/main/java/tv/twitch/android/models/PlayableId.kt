package tv.twitch.android.models

/**
 * The id of what a Playable plays, by kind.
 */
sealed class PlayableId(open val id: String) {
    data class ClipId(override val id: String) : PlayableId(id)
    data class VodId(override val id: String) : PlayableId(id)
    data class StreamId(override val id: String) : PlayableId(id)
    data class WatchPartyStreamId(override val id: String) : PlayableId(id)
}
