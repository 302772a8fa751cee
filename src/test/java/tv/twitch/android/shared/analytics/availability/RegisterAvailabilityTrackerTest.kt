/*
 * Checks registerAvailabilityTracker on RxPresenter. After it is registered, every pushed state
 * that implements AvailableState or UnavailableState is reported as its component's availability.
 * States that are neither are skipped, and a report is made only when the availability differs
 * from the last one reported.
 */
package tv.twitch.android.shared.analytics.availability

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.analytics.IAvailabilityTracker

@RunWith(RobolectricTestRunner::class)
class RegisterAvailabilityTrackerTest {
    /**
     * Every state reports the ActivityFeed component. Loading is neither available nor
     * unavailable, so it is never reported.
     */
    sealed class State : PresenterState, AvailabilityTrackable {
        override val component = AvailabilityComponent.ActivityFeed

        object Loading : State()
        data class Loaded(val items: Int) : State(), AvailableState
        data class Failed(override val reason: String?) : State(), UnavailableState
    }

    /**
     * Each report in the order the tracker receives it.
     */
    private val reports = mutableListOf<Pair<AvailabilityComponent, Availability>>()
    private val tracker = object : IAvailabilityTracker {
        override fun trackAvailability(component: AvailabilityComponent, state: Availability) {
            reports += component to state
        }
    }

    @Test
    fun onlyStatesThatTellAvailabilityAreReportedAndEachChangeOnce() {
        // The tracker is registered before any state is pushed, so the first informative state is
        // reported.
        val presenter = RxPresenter<State, BaseViewDelegate>().apply { registerAvailabilityTracker(tracker) }

        // Covers the same availability twice, then the same failure twice, then a Loading between
        // two failures with different reasons.
        listOf(State.Loading, State.Loaded(1), State.Loaded(2), State.Failed("api_error"), State.Failed("api_error"),
            State.Loading, State.Failed(null)).forEach { presenter.pushState(it) }

        // Loaded(2) and the second Failed("api_error") repeat the previous availability and are
        // skipped. Failed(null) differs from Unavailable("api_error") and is reported.
        assertEquals(
            listOf(
                AvailabilityComponent.ActivityFeed to Availability.Available,
                AvailabilityComponent.ActivityFeed to Availability.Unavailable("api_error"),
                AvailabilityComponent.ActivityFeed to Availability.Unavailable(null),
            ),
            reports
        )
    }
}
