/*
 * Turns the raw integer cast state stream into a Boolean stream that is true while a Cast device
 * can be reached, emitting one Boolean per state value.
 */
package tv.twitch.android.shared.chromecast

import com.google.android.gms.cast.framework.CastState

import io.reactivex.Flowable

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.data.source.DataProvider

/**
 * Repository for observing whether any Chromecasts are available to connect to.
 */
class CastAvailabilityRepository @Inject constructor(
    @Named private val castStateProvider: DataProvider<Int>
) : DataProvider<Boolean> {
    override fun dataObserver(): Flowable<Boolean> {
        return observeCastAvailability()
    }

    private fun observeCastAvailability(): Flowable<Boolean> {
        return castStateProvider.dataObserver().map { isAvailable(it) }
    }

    private fun isAvailable(castState: Int): Boolean {
        // True only for NOT_CONNECTED, CONNECTING or CONNECTED; NO_DEVICES_AVAILABLE and any other
        // value map to false.
        return castState != CastState.NO_DEVICES_AVAILABLE &&
                (castState == CastState.NOT_CONNECTED ||
                        castState == CastState.CONNECTING ||
                        castState == CastState.CONNECTED)
    }
}
