package tv.twitch.android.shared.creator.briefs.theatre.data

import javax.inject.Inject
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.shared.creator.briefs.theatre.data.model.CreatorBriefPlaybackEvent
import tv.twitch.android.core.dagger.scopes.SingleInstance

/**
 * A state repository that holds the playback state and informs interested observers of changes
 */
@SingleInstance
class PlaybackStateRepository @Inject constructor(
    private val playbackEventProvider: SharedEventDispatcher<CreatorBriefPlaybackEvent>
) : StateObserverRepository<Boolean>(true) {

    /**
     * This starts as true to match the initial value given to the superclass.
     */
    private var isPlaying = true
    private var wasPlaying: Boolean = false

    override fun pushUpdate(isPlaying: Boolean) {
        super.pushUpdate(isPlaying)
        // A local copy is kept so the pause check can read the latest state.
        this.isPlaying = isPlaying
    }

    /**
     * Requests a pause if playback is running and remembers to resume it later
     */
    fun maybePausePlayback() {
        if (isPlaying) {
            // This records that the pause was requested here, so maybeResumePlayback resumes only
            // what it paused.
            wasPlaying = true
            playbackEventProvider.pushUpdate(
                CreatorBriefPlaybackEvent.TogglePlayPauseRequested(false)
            )
        }
    }

    /**
     * Requests playback to resume if it was paused by [maybePausePlayback]
     */
    fun maybeResumePlayback() {
        if (wasPlaying) {
            // The flag is cleared first, so repeated calls request a resume only once.
            wasPlaying = false
            playbackEventProvider.pushUpdate(
                CreatorBriefPlaybackEvent.TogglePlayPauseRequested(true)
            )
        }
    }
}
