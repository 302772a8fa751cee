/*
 * Combines the clips-enabled and cast-availability flags into header overlay options. In every
 * emission the info and audio options are hidden and the share and stream-settings options are
 * shown.
 */
package tv.twitch.android.shared.player.overlay.datasource

import io.reactivex.Flowable

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.shared.player.overlay.PlayerOverlayHeaderViewModel

class LivePlayerOverlayHeaderViewModelProvider @Inject constructor(
    @Named("isClipsEnabledProvider") private val isClipsEnabledProvider: DataProvider<Boolean>,
    @Named("castAvailabilityProvider") private val castAvailabilityProvider: DataProvider<Boolean>
) : DataProvider<PlayerOverlayHeaderViewModel> {
    override fun dataObserver(): Flowable<PlayerOverlayHeaderViewModel> {
        // combineLatest emits nothing until both sources have emitted once. After that it rebuilds
        // the options on every change of either source, even when the result is the same as
        // before.
        return Flowable.combineLatest(
            isClipsEnabledProvider.dataObserver(),
            castAvailabilityProvider.dataObserver(),
            { isClipEnabled: Boolean, isCastAvailable: Boolean ->
                PlayerOverlayHeaderViewModel.PlayerOverlayOptions(
                    isInfoOptionVisible = false,
                    infoOptionContentDescription = null,
                    isShareOptionVisible = true,
                    isClipsOptionVisible = isClipEnabled,
                    isStreamSettingsVisible = true,
                    isAudioOptionVisible = false,
                    isCastOptionVisible = isCastAvailable
                )
            }
        )
    }
}
