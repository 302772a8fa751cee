/*
 * Tests the schedule management presenter over a Robolectric activity. It uses real binders,
 * trackers, routers and preference storage. The first test pushes a ScheduleUpdated event through
 * the event dispatcher and checks that the presenter takes the saved schedule's id. The second
 * makes the first schedule fetch fail and the next one succeed, then checks that leaving and
 * returning to the screen retries. Collaborators with no scripted answers are proxies: their
 * Single methods never emit, and their other methods return null.
 */
package tv.twitch.android.feature.schedule.management.impl

import androidx.fragment.app.FragmentActivity
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.app.core.Display
import tv.twitch.android.core.adapters.ScrolledBackHelper
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.feature.schedule.management.impl.bottomsheet.ScheduleMoreOptionsBottomSheetRouter
import tv.twitch.android.feature.schedule.management.impl.util.ScheduleUtils
import tv.twitch.android.feature.schedule.management.pub.ScheduleManagementApi
import tv.twitch.android.feature.schedule.management.pub.ScheduleManagementEvent
import tv.twitch.android.models.schedule.UserScheduleManagementResponse
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.analytics.PageViewMediumContentPairProvider
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.RecordingAnalytics
import tv.twitch.android.shared.analytics.location.AppLocationMonitor
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.ToastUtil

/** Managing one's schedule: a schedule saved in the segment editor reaches the schedule list. */
@RunWith(RobolectricTestRunner::class)
class ScheduleManagementPresenterTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Single.never leaves any request pending without an error, so it cannot move the presenter's
     * state.
     */
    private inline fun <reified T> idle(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.returnType == Single::class.java) Single.never<Any>() else null
        } as T

    @Test
    fun aScheduleSavedInTheEditorReachesTheList() {
        // Keeping this dispatcher lets the test push the same update event that the segment editor
        // would.
        val events = ScheduleManagementEventDispatcher()
        val router = idle<IFragmentRouter>()
        val pageViews = PageViewTracker(RecordingAnalytics(activity).tracker, Display(), activity, AppLocationMonitor(), PageViewMediumContentPairProvider)
        val presenter = ScheduleManagementPresenter(
            activity,
            ScheduleManagementAdapterBinder(activity, TwitchAdapter(ScrolledBackHelper()), EventDispatcher(), EventDispatcher(), EventDispatcher(), ScheduleUtils()),
            ScheduleManagementTracker(pageViews, "my_schedule", null, null),
            idle<ScheduleManagementApi>(),
            ScheduleManagementRouterImpl(router),
            CoreDateUtil(),
            events,
            router,
            ToastUtil(activity),
            ScheduleManagementPreferencesFile(activity),
            ScheduleMoreOptionsBottomSheetRouter(activity, router)
        )

        // The presenter is never made active in this test, so the state can only come from this
        // event and not from a fetch.
        events.pushUpdateEvent(ScheduleManagementEvent.ScheduleUpdated(UserScheduleManagementResponse.Schedule("s2")))

        // The first state the observer gives must already be Initialized, with the pushed id and
        // no spinner.
        assertEquals(
            ScheduleManagementPresenter.State.Initialized(scheduleId = "s2", loadingSpinnerVisible = false),
            presenter.stateObserver().blockingFirst()
        )
    }

    @Test
    fun aFailedFetchIsRetriedWhenTheScreenReturns() {
        // The trampoline runs io and main-thread work inline, so each fetch result reaches the
        // state before onActive returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        try {
            // Answers are used in order: the first fetch gets the error, the second gets schedule
            // s1.
            val answers = mutableListOf<Single<*>>(Single.error<Any>(RuntimeException("offline")), Single.just(UserScheduleManagementResponse.Schedule("s1")))
            val api = Proxy.newProxyInstance(ScheduleManagementApi::class.java.classLoader, arrayOf(ScheduleManagementApi::class.java)) { _, method, _ ->
                if (method.name == "getScheduleForManagement") answers.removeAt(0) else null
            } as ScheduleManagementApi
            val router = idle<IFragmentRouter>()
            val pageViews = PageViewTracker(RecordingAnalytics(activity).tracker, Display(), activity, AppLocationMonitor(), PageViewMediumContentPairProvider)
            val presenter = ScheduleManagementPresenter(
                activity,
                ScheduleManagementAdapterBinder(activity, TwitchAdapter(ScrolledBackHelper()), EventDispatcher(), EventDispatcher(), EventDispatcher(), ScheduleUtils()),
                ScheduleManagementTracker(pageViews, "my_schedule", null, null), api, ScheduleManagementRouterImpl(router), CoreDateUtil(),
                ScheduleManagementEventDispatcher(), router, ToastUtil(activity), ScheduleManagementPreferencesFile(activity),
                ScheduleMoreOptionsBottomSheetRouter(activity, router)
            )

            presenter.onActive()
            // The exception's message is expected to become the error state.
            assertEquals(ScheduleManagementPresenter.State.Error("offline"), presenter.stateObserver().blockingFirst())
            // Going inactive and then active again is what triggers the second fetch.
            presenter.onInactive()
            presenter.onActive()

            // The retry replaces the error state with the fetched schedule's id.
            assertEquals(
                ScheduleManagementPresenter.State.Initialized(scheduleId = "s1", loadingSpinnerVisible = false),
                presenter.stateObserver().blockingFirst()
            )
        } finally {
            // Resetting in finally clears the scheduler hooks even when an assertion fails, so
            // later tests are unaffected.
            RxJavaPlugins.reset()
            RxAndroidPlugins.reset()
        }
    }
}
