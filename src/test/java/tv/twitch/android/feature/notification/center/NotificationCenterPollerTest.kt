/*
 * Tests that the notification poller fetches the signed-in user's unseen count at once and again
 * every five minutes. It also checks that a refresh coming too soon is dropped and that a
 * signed-out user never polls. The computation scheduler is replaced by a TestScheduler, so timers
 * move only when the test advances the clock, while io and main-thread work runs on the
 * trampoline. A fake GraphQL service logs each operation and answers with the current value of
 * unseen, so changing that field changes what the next fetch returns.
 */
package tv.twitch.android.feature.notification.center

import com.apollographql.apollo3.api.Operation
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.UserModel
import tv.twitch.android.network.graphql.graphQlServiceAnswering
import tv.twitch.android.shared.notification.center.network.NotificationCenterApiImpl
import tv.twitch.android.shared.notification.center.network.OnsiteNotificationModelParser
import tv.twitch.gql.OnsiteNotificationsSummaryQuery

/** The notification center's unseen count, polled from the back end for the signed-in user. */
@RunWith(RobolectricTestRunner::class)
class NotificationCenterPollerTest {
    private val clock = TestScheduler()
    private val sent = mutableListOf<Operation<*>>()
    private var unseen = 4

    @Before
    fun schedulers() {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        // Resetting the hooks after each test keeps the scheduler overrides from leaking into
        // other tests.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /**
     * The reply is built when each request arrives, so it reads unseen at that moment.
     */
    private val server = graphQlServiceAnswering {
        sent += it
        """{"data":{"user":{"notifications":{"summary":{"lastSeenAt":null,"unseenCount":$unseen}}}}}"""
    }

    /**
     * Each call makes a fresh account manager, and only the signed-in branch gives it user id 7
     * and a token.
     */
    private fun poller(signedIn: Boolean): NotificationCenterPoller {
        val accountManager = TwitchAccountManager(RuntimeEnvironment.getApplication())
        if (signedIn) {
            accountManager.setUserModel(UserModel(id = 7, name = "viewer"))
            accountManager.setAuthToken("token")
        }
        val api = NotificationCenterApiImpl(server, OnsiteNotificationModelParser())
        return NotificationCenterPoller(accountManager, api)
    }

    /**
     * Waits in real time, up to 20 seconds, because the fetch's delivery does not run on the test
     * clock. It returns once enough requests were sent and the latest emitted count equals unseen.
     * Otherwise it returns the last emitted count, so a failing assertion shows the stale value.
     */
    private fun NotificationCenterPoller.countAfterRequests(requests: Int): Int {
        val counts = stateObserver().test()
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            if (sent.size >= requests && counts.values().last().notificationCenterCount == unseen) return unseen
            Thread.sleep(20)
        }
        return counts.values().last().notificationCenterCount
    }

    @Test
    fun theUnseenCountIsFetchedAtOnceThenEveryFiveMinutes() {
        val poller = poller(signedIn = true)
        poller.onActive()
        // triggerActions runs only the work already due at the current virtual time, which covers
        // the immediate fetch.
        clock.triggerActions()
        assertEquals(4, poller.countAfterRequests(1))
        // The query's user variable carries the signed-in id 7 as a string.
        assertEquals("7", (sent.single() as OnsiteNotificationsSummaryQuery).user.getOrNull())

        // A refresh within 15 seconds of the last fetch is dropped.
        clock.advanceTimeBy(5, TimeUnit.SECONDS)
        // This refresh comes five virtual seconds after the first fetch, so no request may be
        // sent.
        poller.maybeRefreshNotificationCount()
        assertEquals(1, sent.size)

        // The next reply reports 9, so the count below can only pass after a new fetch.
        unseen = 9
        // Advancing the virtual clock by five minutes fires the periodic fetch, which now sees 9.
        clock.advanceTimeBy(5, TimeUnit.MINUTES)
        assertEquals(9, poller.countAfterRequests(2))
    }

    @Test
    fun aSignedOutUserNeverPolls() {
        val poller = poller(signedIn = false)
        // Even after ten virtual minutes and a manual refresh, the count must stay 0 with nothing
        // sent.
        poller.onActive()
        clock.advanceTimeBy(10, TimeUnit.MINUTES)
        poller.maybeRefreshNotificationCount()
        assertEquals(0, poller.stateObserver().blockingFirst().notificationCenterCount)
        assertEquals(0, sent.size)
    }
}
