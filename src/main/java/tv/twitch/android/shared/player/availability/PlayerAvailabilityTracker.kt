/*
 * Reports the player's availability to the analytics availability tracker from two input streams.
 * Player presenter states are mapped to Available or Unavailable, and repeats of the same result
 * in a row are dropped. Unexpected manifest fetch errors are reported as Unavailable without any
 * such deduplication. Both streams are subscribed as soon as trackPlayerAvailability is called.
 */
package tv.twitch.android.shared.player.availability

import io.reactivex.Flowable
import java.net.HttpURLConnection
import java.util.Locale
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.shared.analytics.availability.Availability
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestResponse
import tv.twitch.android.shared.player.core.PlayerException
import tv.twitch.android.shared.player.models.PlayerPresenterState

class PlayerAvailabilityTracker @Inject constructor(
    private val availabilityTracker: AvailabilityTracker
) : BasePresenter() {
    fun trackPlayerAvailability(
        playerStateFlowable: Flowable<PlayerPresenterState>,
        manifestObservable: Flowable<ManifestResponse>
    ) {
        // switchMap turns each state into zero or one availability, so states mapped to null emit
        // nothing. For example, FirstPlay followed by an expected error both map to Available, and
        // distinctUntilChanged reports only the first.
        playerStateFlowable.switchMap {
            convertPlayerStateToAvailability(it)?.run { Flowable.just(this) } ?: Flowable.empty()
        }.distinctUntilChanged().directSubscribe {
            availabilityTracker.trackAvailability(AvailabilityComponent.Player, it)
        }

        // Each unexpected manifest error is reported on its own, with the error's value as the
        // reason, even when the same error repeats.
        manifestObservable
            .ofType(ManifestResponse.Error::class.java)
            .filter { it.error.isUnexpectedError() }
            .directSubscribe {
                availabilityTracker.trackAvailability(
                    AvailabilityComponent.Player,
                    Availability.Unavailable(it.error.value)
                )
            }
    }

    /**
     * Only FirstPlay and Error states yield a value; every other state returns null and is
     * ignored.
     */
    private fun convertPlayerStateToAvailability(state: PlayerPresenterState): Availability? = when (state) {
        is PlayerPresenterState.FirstPlay -> Availability.Available
        is PlayerPresenterState.Error -> when (state.exception.isExceptionExpected()) {
            true -> Availability.Available
            false -> Availability.Unavailable(state.exception.message)
        }
        else -> null
    }

    /**
     * Any exception that is neither kind of player exception counts as expected, so it is reported
     * as Available rather than Unavailable.
     */
    private fun Exception.isExceptionExpected(): Boolean = when (this) {
        is PlayerException -> when (this) {
            // Only a 404 network error counts as expected
            is PlayerException.Network -> responseCode == HttpURLConnection.HTTP_NOT_FOUND
        }
        // Widevine license errors from the IVS player count as expected
        is com.amazonaws.ivs.player.PlayerException -> this.errorMessage.lowercase(Locale.getDefault()).contains("widevine")
        else -> true
    }
}
