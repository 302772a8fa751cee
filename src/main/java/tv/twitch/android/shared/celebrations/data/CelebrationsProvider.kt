/*
 * A source of celebration events as an Rx Flowable, which observers subscribe to.
 */
package tv.twitch.android.shared.celebrations.data

import io.reactivex.Flowable
import tv.twitch.android.shared.celebrations.model.CelebrationEvent

/**
 * The celebrations a channel starts.
 */
interface CelebrationsProvider {
    fun celebrationsObserver(): Flowable<CelebrationEvent>
}
