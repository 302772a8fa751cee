package tv.twitch.android.feature.viewer.main.debug

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.models.debug.DebugEventProvider
import tv.twitch.android.models.debug.IDebugEvent
import tv.twitch.android.shared.api.pub.debug.DebugApi
import tv.twitch.android.shared.chat.debug.ChatDebugController
import tv.twitch.chat.library.model.ChatSubscriptionNoticePlan

/**
 * The main activity's debug event source, bound as its [DebugEventProvider]: the fake chat notices
 * that the chat debug menu sends through [ChatDebugController]; and the debug menu's calls that
 * reach the back end.
 */
class DebugController @Inject constructor(
    private val chatDebugController: ChatDebugController,
    private val debugApi: DebugApi
) : DebugEventProvider {
    override fun observeDebugEvents(): Flowable<IDebugEvent> =
        chatDebugController.debugEventSubject.toFlowable(BackpressureStrategy.BUFFER)

    fun sendErroneousGqlMutation(): Single<Unit> = debugApi.sendErroneousGqlMutation()

    fun sendRaid(raidingUserLogin: String, viewerCount: Int) {
        chatDebugController.sendRaid(raidingUserLogin, viewerCount)
    }

    fun sendSubNotice(channelName: String, userLogin: String, streakMonthCount: Int, cumulativeMonthCount: Int, plan: ChatSubscriptionNoticePlan) {
        chatDebugController.sendSubNotice(channelName, userLogin, streakMonthCount, cumulativeMonthCount, plan)
    }
}
