package tv.twitch.android.feature.viewer.main.debug

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.models.debug.DebugEventProvider
import tv.twitch.android.models.debug.IDebugEvent
import tv.twitch.android.shared.chat.debug.ChatDebugController

/**
 * The main activity's debug event source, bound as its [DebugEventProvider]: the fake chat notices
 * that the chat debug menu sends through [ChatDebugController].
 */
class DebugController @Inject constructor(
    private val chatDebugController: ChatDebugController
) : DebugEventProvider {
    override fun observeDebugEvents(): Flowable<IDebugEvent> =
        chatDebugController.debugEventSubject.toFlowable(BackpressureStrategy.BUFFER)
}
