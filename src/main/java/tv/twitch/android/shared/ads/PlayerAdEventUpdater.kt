/*
 * Filters a player metadata stream down to ad metadata events and pushes each one into the
 * injected DataUpdater. Observers of that updater then receive ad events from whichever stream was
 * bound most recently.
 */
package tv.twitch.android.shared.ads

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.models.player.PlayerEvent

class PlayerAdEventUpdater @Inject constructor(
    val playerAdEventDataUpdater: DataUpdater<PlayerEvent.Metadata.Ads>
) : BasePresenter() {

    fun bindPlayerMetadataObserver(playerMetadataObserver: Flowable<PlayerEvent.Metadata>) {
        // Disposes earlier subscriptions first, so rebinding to a new player stream stops events
        // from the previous one.
        disposeAll()
        directSubscribe(
            playerMetadataObserver.ofType(PlayerEvent.Metadata.Ads::class.java),
            onNext = { playerAdEventDataUpdater.pushUpdate(it) }
        )
    }
}
