/*
 * Playback events for briefs: a brief's completion, its progress as a Float, and a play or pause
 * request.
 */
package tv.twitch.android.shared.creator.briefs.theatre.data.model

sealed class CreatorBriefPlaybackEvent {
    data class PlaybackComplete(val briefId: String) : CreatorBriefPlaybackEvent()
    data class PlaybackProgressUpdate(val briefId: String, val progress: Float) : CreatorBriefPlaybackEvent()
    data class TogglePlayPauseRequested(val play: Boolean) : CreatorBriefPlaybackEvent()
}
