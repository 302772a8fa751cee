package tv.twitch.android.feature.notification.center

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.parseJsonResponse
import com.apollographql.apollo3.network.NetworkTransport
import com.google.gson.Gson
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import io.reactivex.subjects.PublishSubject
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.UserModel
import tv.twitch.android.network.graphql.BaseApolloClient
import tv.twitch.android.network.graphql.GraphQlService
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
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private val server = object : BaseApolloClient(PublishSubject.create(), PublishSubject.create()) {
        override val realGraphQlServerUrl = ""
        override val client = ApolloClient.Builder().networkTransport(object : NetworkTransport {
            override fun <D : Operation.Data> execute(request: ApolloRequest<D>): Flow<ApolloResponse<D>> {
                sent += request.operation
                return flowOf(request.operation.parseJsonResponse(
                    """{"data":{"user":{"notifications":{"summary":{"lastSeenAt":null,"unseenCount":$unseen}}}}}"""
                ))
            }

            override fun dispose() {}
        }).build()
    }

    private inline fun <reified T> idle(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        } as T

    private fun poller(signedIn: Boolean): NotificationCenterPoller {
        val accountManager = TwitchAccountManager(RuntimeEnvironment.getApplication())
        if (signedIn) {
            accountManager.setUserModel(UserModel(id = 7, name = "viewer"))
            accountManager.setAuthToken("token")
        }
        val api = NotificationCenterApiImpl(GraphQlService(server, idle(), idle(), Gson()), OnsiteNotificationModelParser())
        return NotificationCenterPoller(accountManager, api)
    }

    private fun NotificationCenterPoller.countAfterRequests(requests: Int): Int {
        val counts = stateObserver().test()
        repeat(100) {
            if (sent.size >= requests && counts.values().last().notificationCenterCount == unseen) return unseen
            Thread.sleep(50)
        }
        return counts.values().last().notificationCenterCount
    }

    @Test
    fun theUnseenCountIsFetchedAtOnceThenEveryFiveMinutes() {
        val poller = poller(signedIn = true)
        poller.onActive()
        clock.triggerActions()
        assertEquals(4, poller.countAfterRequests(1))
        assertEquals("7", (sent.single() as OnsiteNotificationsSummaryQuery).user.getOrNull())

        // A refresh within 15 seconds of the last fetch is dropped.
        clock.advanceTimeBy(5, TimeUnit.SECONDS)
        poller.maybeRefreshNotificationCount()
        assertEquals(1, sent.size)

        unseen = 9
        clock.advanceTimeBy(5, TimeUnit.MINUTES)
        assertEquals(9, poller.countAfterRequests(2))
    }

    @Test
    fun aSignedOutUserNeverPolls() {
        val poller = poller(signedIn = false)
        poller.onActive()
        clock.advanceTimeBy(10, TimeUnit.MINUTES)
        poller.maybeRefreshNotificationCount()
        assertEquals(0, poller.stateObserver().blockingFirst().notificationCenterCount)
        assertEquals(0, sent.size)
    }
}
