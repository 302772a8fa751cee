/*
 * Checks how the private callouts chat actions presenter reacts when a share state is set and the
 * viewer then sends a message. The presenter is built in setUp and reached only through three
 * shared event dispatchers, a resub notification processor over a proxied API and a milestone
 * share helper that always fails. Tests push updates and read the outcome from recorded lists and
 * a counter. The io and Android main schedulers are swapped for trampoline so each chain finishes
 * on the test thread before the assertions, and tearDown restores them.
 */
package tv.twitch.android.shared.chat.callouts

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.shared.callouts.PrivateCalloutsType
import tv.twitch.android.shared.callouts.PrivateCalloutsUiContext
import tv.twitch.android.shared.callouts.model.PrivateCalloutsChatActionsRequest
import tv.twitch.android.shared.callouts.model.PrivateCalloutsCommonModel
import tv.twitch.android.shared.chat.pub.PrivateCalloutsMessageSendRequest
import tv.twitch.android.shared.chat.pub.api.ResubNotificationApi
import tv.twitch.android.shared.messageinput.pub.tray.ChatTrayRequest
import tv.twitch.android.shared.watchstreaks.pub.ShareViewerMilestoneErrorCode
import tv.twitch.android.shared.watchstreaks.pub.ShareViewerMilestoneResult
import tv.twitch.android.shared.watchstreaks.pub.ViewerMilestoneShareHelper

@RunWith(RobolectricTestRunner::class)
class PrivateCalloutsChatActionsPresenterTest {
    private val requests = SharedEventDispatcher<PrivateCalloutsChatActionsRequest>()
    private val sends = SharedEventDispatcher<PrivateCalloutsMessageSendRequest>()
    private val trays = SharedEventDispatcher<ChatTrayRequest>()
    /**
     * Every tray request the presenter pushes, in order.
     */
    private val trayRequests = mutableListOf<ChatTrayRequest>()
    /**
     * Each entry holds the first three arguments of one resub API call.
     */
    private val tokensUsed = mutableListOf<List<Any?>>()
    /**
     * Counts calls of the reset callback handed over with a share state.
     */
    private var resets = 0

    // Answers only the token use, recording its channel, token and text.
    private val resubApi = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ResubNotificationApi::class.java)) { _, _, args ->
        Completable.fromAction { tokensUsed += args.take(3) }
    } as ResubNotificationApi
    /**
     * Every share attempt fails with the first error code, so the watch-streak path only ever sees
     * a failure.
     */
    private val milestoneHelper = object : ViewerMilestoneShareHelper {
        override fun shareMilestone(milestoneId: String, channelId: String, messageBody: String) =
            Single.just<ShareViewerMilestoneResult>(
                ShareViewerMilestoneResult.Failure(ShareViewerMilestoneErrorCode.values().first(), null)
            )
    }

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // Subscribing before the presenter is built catches every tray request it makes.
        trays.dataObserver().subscribe { trayRequests += it }
        PrivateCalloutsChatActionsPresenter(requests, sends, trays, ResubNotificationProcessor(resubApi), milestoneHelper)
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun sharingAResubCalloutSendsTheMessageWithItsTokenAndClosesTheTray() {
        requests.pushUpdate(
            PrivateCalloutsChatActionsRequest.SetPrivateCalloutsShareState(
                PrivateCalloutsCommonModel(id = "token-1", type = PrivateCalloutsType.RESUB_ANNIVERSARY),
                { resets++ }, PrivateCalloutsUiContext.values().first(), null, 0
            )
        )
        // The channel name and message text reach the resub API together with the callout id as
        // its token.
        sends.pushUpdate(PrivateCalloutsMessageSendRequest.SendMessage("streamer", "7", "five months!"))

        assertEquals(listOf(listOf<Any?>("streamer", "token-1", "five months!")), tokensUsed)
        assertEquals(ChatTrayRequest.HideChatTray, trayRequests.last())
        // The reset callback runs once after the successful share.
        assertEquals(1, resets)
    }

    @Test
    fun aFailedWatchStreakShareLeavesTheTrayOpen() {
        requests.pushUpdate(
            PrivateCalloutsChatActionsRequest.SetWatchStreaksShareState("m1", 5, 350, "Share", "5 streams", "7") { resets++ }
        )
        sends.pushUpdate(PrivateCalloutsMessageSendRequest.SendMessage("streamer", "7", "hi"))

        // Exactly one tray request is recorded and it shows the tray, so the failed share never
        // hides it.
        assertEquals(listOf(true), trayRequests.map { it is ChatTrayRequest.ShowChatTray })
        // The reset callback does not run when the share fails.
        assertEquals(0, resets)
    }
}
