/*
 * Caches each pushed player size for synchronous reads while still broadcasting it to observers;
 * null before any push.
 */
package tv.twitch.android.shared.player.trackers

import javax.inject.Inject
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.models.analytics.PlayerSize

class PlayerSizeProvider @Inject constructor() : StateObserverRepository<PlayerSize>(), IPlayerSizeProvider {

    private var _playerSize: PlayerSize? = null

    override val playerSize: PlayerSize?
        get() = _playerSize

    override fun pushUpdate(newData: PlayerSize) {
        // Set before observers are notified, so any of them reading playerSize sees the new value.
        _playerSize = newData
        super.pushUpdate(newData)
    }

}
