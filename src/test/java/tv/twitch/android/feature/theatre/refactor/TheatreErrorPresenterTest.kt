/*
 * Tests TheatreErrorPresenter in two steps: first the pure state transition for hiding the error,
 * then the side effect of the resulting action. The presenter's request provider never emits, and
 * its updater records each pushed TheatreCoordinatorRequest.
 */
package tv.twitch.android.feature.theatre.refactor

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCoordinatorRequest

@RunWith(RobolectricTestRunner::class)
class TheatreErrorPresenterTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val pushed = mutableListOf<TheatreCoordinatorRequest>()
    /**
     * Flowable.never() keeps the provider silent, so the only requests seen are those the
     * presenter pushes itself.
     */
    private val presenter = TheatreErrorPresenter(
        TheatreErrorViewDelegateFactory(activity),
        object : DataProvider<TheatreCoordinatorRequest> {
            override fun dataObserver(): Flowable<TheatreCoordinatorRequest> = Flowable.never()
        },
        object : DataUpdater<TheatreCoordinatorRequest> {
            override fun pushUpdate(newData: TheatreCoordinatorRequest) { pushed += newData }
        }
    )

    @Test
    fun hidingTheErrorClearsItAndAsksTheTheatreToRetryPlayback() {
        // processStateUpdate only computes the new state and the list of actions; it pushes
        // nothing itself.
        val result = presenter.processStateUpdate(
            TheatreErrorPresenter.State.NoError, TheatreErrorPresenter.UpdateEvent.HideTheatreError
        )
        assertEquals(TheatreErrorPresenter.State.NoError, result.newState)
        assertEquals(listOf(TheatreErrorPresenter.Action.TryToReconnect), result.actions)

        // Running the action is what sends the retry request to the theatre.
        presenter.handleAction(TheatreErrorPresenter.Action.TryToReconnect)
        assertEquals(listOf<TheatreCoordinatorRequest>(TheatreCoordinatorRequest.RetryVideoPlay), pushed)
    }
}
