/*
 * Translates broadcast solution events into game broadcast updates, wrapping the result in a Maybe
 * so that events with no matching update emit nothing. Events that carry an error pass it on to
 * their update, and the other mapped events become fixed update objects.
 */
package tv.twitch.android.broadcast.gamebroadcast.broadcastsolution

import io.reactivex.Maybe
import javax.inject.Inject
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastUpdate

class SolutionEventToGameBroadcastUpdateMapper @Inject constructor() {

    fun maybeMapEventToGameBroadcastUpdate(event: BroadcastSolutionEvent): Maybe<GameBroadcastUpdate> {
        val update = when (event) {
            // Starting
            BroadcastSolutionEvent.InitializationStarted -> GameBroadcastUpdate.GameBroadcastInitializationStarted
            BroadcastSolutionEvent.ReadyToStream -> GameBroadcastUpdate.GameBroadcastResourcesInitialized
            BroadcastSolutionEvent.StreamStarted -> GameBroadcastUpdate.GameBroadcastStreamStarted

            // Stopping
            is BroadcastSolutionEvent.StreamEnded -> GameBroadcastUpdate.GameBroadcastStreamEnded

            // Updating
            is BroadcastSolutionEvent.WarningReceived -> GameBroadcastUpdate.BandwidthWarningReceived(event.error)
            BroadcastSolutionEvent.StreamStabilized -> GameBroadcastUpdate.StreamStabilized

            // Errors
            is BroadcastSolutionEvent.FatalError -> GameBroadcastUpdate.FatalErrorReceived(error = event.error)
            is BroadcastSolutionEvent.StartFailed -> GameBroadcastUpdate.GameBroadcastStartFailed(error = event.error)

            // Other Events
            else -> null
        }
        // Any event that reaches the else branch gives null here and so becomes Maybe.empty()
        // rather than an emitted value.
        return if (update != null) Maybe.just(update) else Maybe.empty()
    }
}
