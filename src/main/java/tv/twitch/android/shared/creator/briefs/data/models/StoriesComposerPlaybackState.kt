/*
 * Says whether stories composer playback is running, as a single flag.
 */
package tv.twitch.android.shared.creator.briefs.data.models

data class StoriesComposerPlaybackState(
    val isPlaying: Boolean,
)
