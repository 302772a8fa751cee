/*
 * Sends a question through LiveChatMessageGqlOperationFactory in SendQnaSubmissionInputMode. The
 * factory holds a real SendQnaSubmissionOperation, and the QnaSubmissionApi is a proxy that
 * returns a canned response. Tray and input requests go through real SharedEventDispatchers whose
 * emissions are recorded. Both Rx schedulers are trampoline, so the whole send completes inside
 * sendQuestion. On success the tray is hidden and the input reset. On a slow-mode refusal an error
 * tray is shown and the input is left alone, so the text stays.
 */
package tv.twitch.android.shared.qna.impl

import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.shared.chat.messages.ChatMessagesDispatcher
import tv.twitch.android.shared.messageinput.impl.LiveChatMessageGqlOperationFactory
import tv.twitch.android.shared.messageinput.pub.ChatMessageInputRequest
import tv.twitch.android.shared.messageinput.pub.SendChatMessageGqlOperation
import tv.twitch.android.shared.messageinput.pub.tray.ChatTrayConfiguration
import tv.twitch.android.shared.messageinput.pub.tray.ChatTrayRequest
import tv.twitch.android.shared.qna.pub.SendQnaSubmissionInputMode
import tv.twitch.android.shared.qna.pub.api.QnaSubmissionApi
import tv.twitch.android.shared.qna.pub.models.CreateQnaSubmissionErrorCode
import tv.twitch.android.shared.qna.pub.models.CreateQnaSubmissionResponse
import tv.twitch.android.shared.resub.sender.ShareResubChatMessageOperation
import tv.twitch.android.shared.watchstreaks.pub.ShareWatchStreakMilestoneInputMode

/**
 * A viewer of channel 42 asks a question in Q&A session s1: the message input, in the session's
 * input mode, sends the text as a submission instead of a chat message.
 */
@RunWith(RobolectricTestRunner::class)
class SendQnaSubmissionOperationTest {
    /**
     * Dynamic proxy that sends every call on T to answer with the method name and arguments,
     * returning answer's result.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args) } as T

    @Before
    fun runOnOneThread() {
        // Trampoline makes the send and every dispatched request finish synchronously before the
        // assertions run.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        // Restores the default schedulers after each test.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /**
     * Each entry is the argument list of one submission API call.
     */
    private val submissions = mutableListOf<List<Any?>>()
    private val trayRequests = mutableListOf<ChatTrayRequest>()
    private val inputRequests = mutableListOf<ChatMessageInputRequest>()

    private fun sendQuestion(response: CreateQnaSubmissionResponse) {
        // Subscribed before the send, so every tray request emitted during it is recorded.
        val tray = SharedEventDispatcher<ChatTrayRequest>().also { it.dataObserver().subscribe { r -> trayRequests += r } }
        val input = SharedEventDispatcher<ChatMessageInputRequest>().also { it.dataObserver().subscribe { r -> inputRequests += r } }
        // Every API method records its arguments and answers the canned response.
        val api = proxy<QnaSubmissionApi> { _, args -> submissions += args!!.toList(); Single.just(response) }
        // Only the Q&A operation is real. The watch-streak operation is a proxy that returns null
        // for any call, and the resub operation gets its own unrecorded dispatcher.
        val operations = LiveChatMessageGqlOperationFactory(
            SendQnaSubmissionOperation(tray, input, api, proxy<ChatMessagesDispatcher> { _, _ -> null }),
            proxy<SendChatMessageGqlOperation<ShareWatchStreakMilestoneInputMode>> { _, _ -> null },
            ShareResubChatMessageOperation(SharedEventDispatcher())
        )
        // !! fails if the factory returns no completable for this mode. Both handlers are empty,
        // so an error ends the send quietly instead of throwing.
        operations.createSendMessageCompletable(ChannelModel(id = 42, name = "streamer"), SendQnaSubmissionInputMode("s1"), "When is the next stream?")!!
            .subscribe({}, {})
    }

    @Test
    fun anAcceptedQuestionHidesTheTrayAndClearsTheInput() {
        sendQuestion(CreateQnaSubmissionResponse.SubmissionCreated("q1"))

        // The arguments are the channel id 42 as a string, the session id s1 and the question
        // text, in that order.
        assertEquals(listOf("42", "s1", "When is the next stream?"), submissions.single())
        assertEquals(listOf(ChatTrayRequest.HideChatTray), trayRequests)
        // One reset request with true, and nothing else sent to the input.
        assertEquals(listOf(ChatMessageInputRequest.ResetMessageInputView(true)), inputRequests)
    }

    @Test
    fun aQuestionRefusedInSlowModeKeepsTheTextAndShowsWhy() {
        sendQuestion(CreateQnaSubmissionResponse.Error(CreateQnaSubmissionErrorCode.SlowMode))

        // Both casts throw if the single tray request is not a shown error tray.
        val tray = (trayRequests.single() as ChatTrayRequest.ShowChatTray).config as ChatTrayConfiguration.ErrorTray
        assertEquals(StringResource.fromStringId(R.string.chat_input_label_slow), tray.title)
        // No input request at all, so the question text is left in the input.
        assertEquals(emptyList<ChatMessageInputRequest>(), inputRequests)
    }
}
