/*
 * Emits true while the current stream is not encrypted and false while it is. Because of
 * distinctUntilChanged, a stream update that leaves the encryption state unchanged produces no new
 * value.
 */
package tv.twitch.android.shared.player.overlay.datasource

import io.reactivex.Flowable

import javax.inject.Inject

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.models.streams.StreamModel

class LiveOverlayClipsEnabledProvider @Inject constructor(
    private val streamModelProvider: DataProvider<StreamModel>
) : DataProvider<Boolean> {
    override fun dataObserver(): Flowable<Boolean> =
        streamModelProvider.dataObserver()
            .map { streamModel ->
                !streamModel.isEncrypted
            }.distinctUntilChanged()
}
