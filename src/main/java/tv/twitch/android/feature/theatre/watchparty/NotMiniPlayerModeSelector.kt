/*
 * True when the theatre state's player mode is not mini player mode.
 */
package tv.twitch.android.feature.theatre.watchparty

import tv.twitch.android.models.player.isMiniPlayerMode

private val NotMiniPlayerModeSelector = { state: WatchPartyTheatrePresenter.State ->
    !state.metadataLayoutState.playerMode.isMiniPlayerMode()
}
