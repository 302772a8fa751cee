/*
 * Builds the video-control state from the player mode and the presenter state. The loading flag is
 * true only while the presenter is Loading and the current mode has a player. Play controls are
 * set visible in every emission.
 */
package tv.twitch.android.shared.player.overlay.datasource

import io.reactivex.Flowable

import javax.inject.Inject

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.models.player.hasPlayer
import tv.twitch.android.shared.player.models.PlayerPresenterState
import tv.twitch.android.shared.player.overlay.PlayerOverlayVideoControlsViewModel
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider

class LivePlayerOverlayVideoControlsViewModelProvider @Inject constructor(
    private val playerModeProvider: PlayerModeProvider,
    private val playerPresenterStateProvider: DataProvider<PlayerPresenterState>
) : DataProvider<PlayerOverlayVideoControlsViewModel> {
    override fun dataObserver(): Flowable<PlayerOverlayVideoControlsViewModel> {
        val playerModeHasPlayer =
            playerModeProvider.playerModeObserver().map { it.hasPlayer() }

        // This is true only for PlayerPresenterState.Loading, and every other presenter state maps
        // to false.
        val isStateAvailable =
            playerPresenterStateProvider.dataObserver().map { it is PlayerPresenterState.Loading }

        return Flowable.combineLatest(
            playerModeHasPlayer,
            isStateAvailable,
            { modeHasPlayer, isLoading ->
                PlayerOverlayVideoControlsViewModel(
                    isLoading = modeHasPlayer && isLoading,
                    isPlayControlsVisible = true
                )
            }
        ).distinctUntilChanged()
    }
}
