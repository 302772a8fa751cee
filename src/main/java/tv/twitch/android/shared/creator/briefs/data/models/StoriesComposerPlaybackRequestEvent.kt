/*
 * Two singleton requests for stories composer playback: start playing or pause.
 */
package tv.twitch.android.shared.creator.briefs.data.models

sealed class StoriesComposerPlaybackRequestEvent {
    data object PlayRequested : StoriesComposerPlaybackRequestEvent()
    data object PauseRequested : StoriesComposerPlaybackRequestEvent()
}
