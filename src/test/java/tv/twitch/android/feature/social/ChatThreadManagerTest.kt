/*
 * Tests ChatThreadManager against a reflection proxy that stands in for IWhispersApi. The proxy
 * answers the thread list with two threads holding 2 and 3 unread messages, records each message
 * id marked read and counts archive requests. Each test builds its own manager over a signed-in
 * TwitchAccountManager. setUp routes the io and main-thread schedulers to trampoline, so every Rx
 * chain finishes inside the call that starts it and the assertions can follow at once. tearDown
 * resets both plugins, so other test classes get normal schedulers.
 */
package tv.twitch.android.feature.social

import androidx.fragment.app.FragmentActivity
import io.reactivex.Completable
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.UserModel
import tv.twitch.android.network.retrofit.EmptyContentResponse
import tv.twitch.android.provider.social.IChatThreadManager
import tv.twitch.android.provider.social.IWhispersApi
import tv.twitch.android.provider.social.model.UserWhisperThreadsResponse
import tv.twitch.android.provider.social.model.WhisperMessageModel
import tv.twitch.android.provider.social.model.WhisperThreadModel

@RunWith(RobolectricTestRunner::class)
class ChatThreadManagerTest {
    /**
     * Message ids passed as the first argument of markWhisperAsRead, in call order.
     */
    private val readMessages = mutableListOf<String>()
    private var archiveCalls = 0
    /**
     * The proxy dispatches on the method name alone. Any method not listed is answered with
     * Completable.complete().
     */
    private val whispersApi = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(IWhispersApi::class.java)
    ) { _, method, args ->
        when (method.name) {
            "getUserWhisperThreads" -> Single.just(
                UserWhisperThreadsResponse(listOf(thread("a", 2), thread("b", 3)), null, false, 5)
            )
            "markWhisperAsRead" -> Single.just(EmptyContentResponse()).also { readMessages += args[0] as String }
            "archiveWhisperThread" -> Completable.complete().also { archiveCalls++ }
            else -> Completable.complete()
        }
    } as IWhispersApi

    /**
     * Builds a thread that is neither archived nor blocked and has no messages, with the given id
     * and unread count.
     */
    private fun thread(id: String, unread: Int) =
        WhisperThreadModel(id, emptyList(), null, 0L, isArchived = false, isBlocked = false, unreadMessages = unread)

    @Before
    fun setUp() {
        // Trampoline runs scheduled work on the calling thread, so results arrive before the
        // method under test returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /**
     * Signs in user 7 with a token, so the manager acts for a known viewer. The account manager
     * needs a context, which Robolectric supplies as a started activity.
     */
    private fun signedInManager(): ChatThreadManager {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val accountManager = TwitchAccountManager(activity).apply {
            setUserModel(UserModel(id = 7, name = "viewer"))
            setAuthToken("token")
        }
        return ChatThreadManager(whispersApi, accountManager)
    }

    @Test
    fun unreadBadgeShowsTheTotalAndDropsByTheThreadRead() {
        val counts = mutableListOf<Int>()
        val manager = signedInManager()

        manager.addUnreadListener(object : IChatThreadManager.UnreadListener {
            override fun onUnreadCountsUpdated(count: Int) {
                counts += count
            }
        })
        // The listener's values trace as follows: first 5, the total over both threads (2 + 3).
        // Marking a message in thread b then drops that thread's 3, leaving 2.
        manager.markWhisperAsRead("m1", "b")

        assertEquals(listOf(5, 2), counts)
        assertEquals(listOf("m1"), readMessages)
        // The thread read is reset to zero in the manager's own list, not only in the badge total.
        assertEquals(0, manager.getThreads().first { it.threadId == "b" }.unreadMessages)
    }

    @Test
    fun archivedThreadClosesItsOpenViewAndLeavesTheList() {
        val manager = signedInManager()
        // Loads the two proxied threads, so that "a" is in the list before it is archived.
        manager.requestNextThreadPage(true)
        var removed = 0
        // This listener is registered for thread "a" only, so it counts removals of that thread
        // alone.
        manager.addThreadListener("a", object : ChatThreadManager.ThreadListener {
            override fun onThreadUpdated(whisperThread: WhisperThreadModel?) {}
            override fun onThreadReceivedMessage(message: WhisperMessageModel) {}
            override fun onThreadRemoved() {
                removed++
            }
        })

        manager.archiveThread("a")

        // Exactly one removal: the open view of "a" is told once, and "b" stays in the list.
        assertEquals(1, removed)
        assertEquals(listOf("b"), manager.getThreads().map { it.threadId })
        // the caller archived it on the server already
        assertEquals(0, archiveCalls)
    }
}
