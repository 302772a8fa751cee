/*
 * Tracks whether the game broadcast stream tips have been seen, as a Boolean stream seeded from a
 * stored preference.
 */
package tv.twitch.android.shared.broadcast

import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.shared.broadcast.preferences.BroadcastingSharedPreferences

@Singleton
class GameBroadcastStreamTipsRepository @Inject constructor(
    private val prefs: BroadcastingSharedPreferences,
) {
    private val stateSubject = StateObserver<Boolean>()

    init {
        stateSubject.pushState(prefs.didShowGameBroadcastStreamTipsFragment)
    }

    fun observeStreamTipsSeen(): Flowable<Boolean> {
        return stateSubject.stateObserver()
    }

    fun updateStreamTipsSeen(seen: Boolean) {
        // The preference is written before the push, so a new instance built later starts from the
        // last value passed here.
        prefs.didShowGameBroadcastStreamTipsFragment = seen
        stateSubject.pushState(seen)
    }
}
