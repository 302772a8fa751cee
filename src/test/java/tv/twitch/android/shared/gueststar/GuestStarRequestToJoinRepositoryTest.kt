/*
 * Runs a request-to-join repository for channel 42, as signed-in viewer 7, and checks the queue
 * states it emits. It starts from the queue API's snapshot and then follows queue-info pub-sub
 * events pushed through a processor. Collaborators are mostly reflective proxies answering by
 * method name. A session repository built from them supplies an active session. Trampoline
 * schedulers let each push show up at once in subscriptions opened beforehand. A second test shows
 * the pausing experiment turning a paused queue into a closed one.
 */
package tv.twitch.android.shared.gueststar

import androidx.test.core.app.ApplicationProvider
import io.reactivex.Flowable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.Single
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sun.misc.Unsafe
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.UserModel
import tv.twitch.android.provider.experiments.helpers.GuestStarExperiment
import tv.twitch.android.shared.gueststar.pub.GuestStarModelParser
import tv.twitch.android.shared.gueststar.pub.IGuestStarApi
import tv.twitch.android.shared.gueststar.pub.IRequestToJoinApi
import tv.twitch.android.shared.gueststar.pub.models.GuestStarSessionForViewerModel
import tv.twitch.android.shared.gueststar.pub.models.GuestStarSessionForViewerResponse
import tv.twitch.android.shared.gueststar.pub.models.MinFollowLength
import tv.twitch.android.shared.gueststar.pub.models.QueueStatus
import tv.twitch.android.shared.gueststar.pub.models.QueueUserMode
import tv.twitch.android.shared.gueststar.pub.models.RequestToJoinQueueInfo
import tv.twitch.android.shared.gueststar.pub.models.RequestToJoinQueueResponse
import tv.twitch.android.shared.gueststar.pub.pubsub.GuestStarChannelPubSubEvent
import tv.twitch.android.shared.gueststar.pub.pubsub.IGuestStarChannelPubSubClient
import tv.twitch.android.shared.gueststar.pub.pubsub.IGuestStarUserPubSubClient
import tv.twitch.android.shared.gueststar.pub.pubsub.IRequestToJoinPubSubClient
import tv.twitch.android.shared.gueststar.pub.pubsub.QueueInfoPubSubEventData
import tv.twitch.android.shared.gueststar.pub.pubsub.RequestToJoinQueueInfoPubSubEvent
import tv.twitch.android.shared.gueststar.pub.pubsub.ViewerAdded
import tv.twitch.android.shared.gueststar.pub.pubsub.ViewerRemoved

/**
 * A viewer of channel 42 follows the request-to-join queue: the API's state first, then the
 * channel's queue events.
 */
@RunWith(RobolectricTestRunner::class)
class GuestStarRequestToJoinRepositoryTest {
    /**
     * Every method returns answer(methodName), and the arguments are ignored. If the answer
     * doesn't fit the method's return type the cast fails at call time, and a null answer for a
     * primitive return throws.
     */
    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    /** A collaborator this path never calls. */
    private inline fun <reified T> unused(): T = Unsafe::class.java.getDeclaredField("theUnsafe")
        .apply { isAccessible = true }.let { (it.get(null) as Unsafe).allocateInstance(T::class.java) as T }

    /**
     * Queue pub-sub events for any channel come from here. push() is the only producer.
     */
    private val queueEvents = PublishProcessor.create<RequestToJoinQueueInfoPubSubEvent>()

    @Before
    fun runOnOneThread() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private fun repository(pausingEnabled: Boolean): GuestStarRequestToJoinRepository {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val accountManager = TwitchAccountManager(context).apply {
            setAuthToken("token")
            setUserModel(UserModel(id = 7, name = "viewer"))
        }
        // Every method answers true except isRequestToJoinPausingEnabled, which answers
        // pausingEnabled. This works only for methods that return a boolean.
        val experiment = proxy<GuestStarExperiment> { it != "isRequestToJoinPausingEnabled" || pausingEnabled }
        // Every call returns an active session "s1" for channel "42", whatever the method.
        val guestStarApi = proxy<IGuestStarApi> {
            Single.just(GuestStarSessionForViewerResponse.ActiveSession(GuestStarSessionForViewerModel("s1", "42", emptyList())))
        }
        val channelPubSub = object : IGuestStarChannelPubSubClient {
            override fun guestStarSessionChannelUpdatesObserver(channelId: String) = Flowable.never<GuestStarChannelPubSubEvent>()
        }
        // The parser proxy returns null for every call, and the trampoline scheduler keeps session
        // work on the test thread.
        val sessions = GuestStarSessionForViewerRepository(guestStarApi, 42, channelPubSub, proxy<GuestStarModelParser> { null }, Schedulers.trampoline())
        // The snapshot every API call returns. The first asserted state, (OPEN, false, 3), comes
        // from it: the queue is open, the viewer is not in it, and its size is 3.
        val queueApi = proxy<IRequestToJoinApi> {
            Single.just(RequestToJoinQueueResponse.Success(RequestToJoinQueueInfo("42", 3, QueueStatus.OPEN, QueueUserMode.ALL, false, false, MinFollowLength.ALL, 0)))
        }
        val queuePubSub = object : IRequestToJoinPubSubClient {
            override fun queueInfoObserver(channelId: String): Flowable<RequestToJoinQueueInfoPubSubEvent> = queueEvents
        }
        // unused() fills a collaborator this path never calls, and proxy { null } fills one whose
        // calls may all return null.
        return GuestStarRequestToJoinRepository(
            sessions, experiment, queuePubSub, 42, "channel", accountManager, queueApi, unused(), proxy { null },
            proxy<IGuestStarUserPubSubClient> { Flowable.never<Nothing>() }, channelPubSub
        )
    }

    /**
     * Sizes asserted after each push come from these fixed event fields, not from the lists.
     * Adding and removing viewer 7 both leave the size at 4.
     */
    private fun push(status: QueueStatus, added: List<String> = emptyList(), removed: List<ViewerRemoved> = emptyList()) =
        queueEvents.onNext(
            RequestToJoinQueueInfoPubSubEvent.QueueInfoUpdate(
                QueueInfoPubSubEventData("42", status, false, 0, 0, true, false, 4, removed, added.map { ViewerAdded(it) })
            )
        )

    /**
     * Each response is cast to Success, so any other kind fails the test with a
     * ClassCastException. Only status, self-in-queue and size are kept for comparison.
     */
    private fun states(responses: List<RequestToJoinQueueResponse>) =
        responses.map { (it as RequestToJoinQueueResponse.Success).requestToJoinQueueInfo.let { q -> Triple(q.queueStatus, q.isSelfInQueue, q.size) } }

    @Test
    fun viewerFollowsQueueStatesAndHostRemoval() {
        val repository = repository(pausingEnabled = true)
        // Both subscriptions are opened before any push, as the publish processor does not replay.
        val queue = repository.requestToJoinQueueObserver.test()
        val removals = repository.userRemovedEvents().test()

        // Viewer 7, the signed-in user, appears in the added list, so isSelfInQueue turns true.
        push(QueueStatus.OPEN, added = listOf("7"))
        // With pausing enabled, PAUSED passes through. Self stays true although this event adds no
        // one.
        push(QueueStatus.PAUSED)
        // Viewer 7 is removed by "42", the channel's own id. The queue reopens and self turns
        // false.
        push(QueueStatus.OPEN, removed = listOf(ViewerRemoved("7", false, "42")))

        assertEquals(
            listOf(
                Triple(QueueStatus.OPEN, false, 3),
                Triple(QueueStatus.OPEN, true, 4),
                Triple(QueueStatus.PAUSED, true, 4),
                Triple(QueueStatus.OPEN, false, 4)
            ),
            states(queue.values())
        )
        // Exactly one removal event is emitted, and the remover is classed as HOST because the
        // remover id matches the channel.
        assertEquals(listOf(UserRemovedModel(QueueRequestRemover.HOST, false)), removals.values())
        // The user mode is taken from the pub-sub event, not kept from the snapshot's ALL.
        assertEquals(QueueUserMode.FOLLOWERS, (queue.values().last() as RequestToJoinQueueResponse.Success).requestToJoinQueueInfo.queueUserMode)
    }

    @Test
    fun pausedQueueReadsAsClosedWithoutPausing() {
        val queue = repository(pausingEnabled = false).requestToJoinQueueObserver.test()

        push(QueueStatus.PAUSED)

        // Without pausing, a PAUSED event is reported as CLOSED.
        assertEquals(QueueStatus.CLOSED, states(queue.values()).last().first)
    }
}
