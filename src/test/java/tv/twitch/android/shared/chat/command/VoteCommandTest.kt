/*
 * Checks that the /vote chat command interceptor either votes through the polls API or shows usage
 * text, depending on whether a choice follows the command. Schedulers are swapped for trampoline
 * before each test so the vote request and its system message finish synchronously, and they are
 * reset afterwards. The polls API is a proxy that records the choice given to voteInPoll and
 * answers every call with a success. System messages are captured as resolved strings.
 */
package tv.twitch.android.shared.chat.command

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import io.reactivex.Flowable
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
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.rxutil.SubscriptionHelper
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.VoteInPollsResponse
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.shared.analytics.RecordingAnalytics
import tv.twitch.android.shared.chat.messages.ChatMessagesDispatcher
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.shared.polls.PollsTracker
import tv.twitch.android.shared.polls.pub.PollsApi

@RunWith(RobolectricTestRunner::class)
class VoteCommandTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Choices passed to voteInPoll, in call order.
     */
    private val votes = mutableListOf<Int>()
    /**
     * System messages the interceptor adds, resolved against the application context.
     */
    private val systemMessages = mutableListOf<String>()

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

    /**
     * Argument index 2 of voteInPoll is recorded as the choice; any other method still gets a
     * success single.
     */
    private val pollsApi = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PollsApi::class.java)) { _, method, args ->
        if (method.name == "voteInPoll") votes += args[2] as Int
        Single.just(VoteInPollsResponse.Success)
    } as PollsApi

    private val interceptor = VoteCommandInterceptor(
        object : ChatMessagesDispatcher {
            override fun addSystemMessage(messageResource: StringResource, fromButton: Boolean) {
                systemMessages += messageResource.getString(context)
            }
        },
        pollsApi,
        PollsTracker(RecordingAnalytics(context).tracker, TwitchAccountManager(context)),
        TwitchAccountManager(context),
        SubscriptionHelper(),
        object : DataProvider<ChatModeMetadata> {
            // Never emits, so no chat mode metadata reaches the interceptor.
            override fun dataObserver(): Flowable<ChatModeMetadata> = Flowable.never()
        }
    )

    @Test
    fun voteCommandVotesForTheChoiceTypedAndSaysSo() {
        // The command arrives already split into words, so "2" is the choice.
        val command = interceptor.parseChatCommand(arrayOf("/vote", "2"), ChannelModel(id = 7), null)
        interceptor.executeChatCommand(command)

        // The typed "2" reaches the API as the integer 2, exactly once.
        assertEquals(listOf(2), votes)
        assertEquals(listOf(context.getString(tv.twitch.android.core.strings.R.string.poll_success)), systemMessages)
    }

    @Test
    fun voteWithoutAChoiceShowsItsUsageAndSendsNothing() {
        // With no choice, parsing and executing still run, but the only result is the usage text.
        interceptor.executeChatCommand(interceptor.parseChatCommand(arrayOf("/vote"), ChannelModel(id = 7), null))

        assertEquals(emptyList<Int>(), votes)
        assertEquals(listOf(context.getString(tv.twitch.android.core.strings.R.string.usage_vote)), systemMessages)
    }
}
