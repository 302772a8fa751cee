package tv.twitch.android.feature.social

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.provider.social.IChatThreadManager
import tv.twitch.android.provider.social.IWhispersApi
import tv.twitch.android.provider.social.model.WhisperMessageModel
import tv.twitch.android.provider.social.model.WhisperMessagesResponse
import tv.twitch.android.provider.social.model.WhisperThreadModel
import tv.twitch.android.util.async

/**
 * The signed-in user's whisper threads: pages them in from the whispers API, keeps the messages of
 * the threads being cached, and tells the list, the open thread and the unread badges of changes.
 * Everything runs on the main thread.
 */
@Singleton
class ChatThreadManager @Inject constructor(
    private val whispersApi: IWhispersApi,
    private val accountManager: TwitchAccountManager
) : IChatThreadManager {

    interface ThreadListener {
        fun onThreadUpdated(whisperThread: WhisperThreadModel?)

        fun onThreadReceivedMessage(message: WhisperMessageModel)

        fun onThreadRemoved()
    }

    interface ThreadListListener {
        fun onThreadsUpdated(threads: MutableList<WhisperThreadModel>)
    }

    private val threads = mutableListOf<WhisperThreadModel>()
    private val listListeners = mutableSetOf<ThreadListListener>()
    private val unreadListeners = mutableSetOf<IChatThreadManager.UnreadListener>()
    private val threadListeners = mutableMapOf<String, MutableSet<ThreadListener>>()
    private val cachedMessages = mutableMapOf<String, MutableList<WhisperMessageModel>>()
    private val messageCursors = mutableMapOf<String, String?>()

    private var threadsCursor: String? = null
    private var hasMoreThreads = true
    private var requestingThreads = false
    private var finishedInitialFetch = false
    private var unreadCount = 0

    fun haveFinishedInitialFetch(): Boolean = finishedInitialFetch

    fun getThreads(): List<WhisperThreadModel> = threads.toList()

    /**
     * Asks for the next page of threads, or for the first one again when [refresh] is set. Only one
     * request runs at a time; nothing is asked when signed out or when every page is in.
     */
    fun requestNextThreadPage(refresh: Boolean) {
        if (requestingThreads || !accountManager.isLoggedIn() || (!refresh && !hasMoreThreads)) {
            return
        }
        requestingThreads = true
        whispersApi.getUserWhisperThreads(THREADS_PAGE_SIZE, if (refresh) null else threadsCursor)
            .async()
            .subscribe({ response ->
                requestingThreads = false
                if (refresh) {
                    threads.clear()
                }
                response.whisperThreads.forEach { thread ->
                    threads.removeAll { it.threadId == thread.threadId }
                    threads.add(thread)
                }
                threadsCursor = response.cursor
                hasMoreThreads = response.hasMoreWhispers
                finishedInitialFetch = true
                setUnreadCount(response.numUnreads)
                notifyThreadsUpdated()
            }, {
                requestingThreads = false
            })
    }

    fun addListListener(listener: ThreadListListener) {
        listListeners.add(listener)
        fetchInitialPageIfNeeded()
    }

    fun removeListListener(listener: ThreadListListener) {
        listListeners.remove(listener)
    }

    override fun addUnreadListener(listener: IChatThreadManager.UnreadListener) {
        unreadListeners.add(listener)
        if (finishedInitialFetch) {
            listener.onUnreadCountsUpdated(unreadCount)
        }
        fetchInitialPageIfNeeded()
    }

    override fun removeUnreadListener(listener: IChatThreadManager.UnreadListener) {
        unreadListeners.remove(listener)
    }

    fun addThreadListener(threadId: String, threadListener: ThreadListener) {
        threadListeners.getOrPut(threadId) { mutableSetOf() }.add(threadListener)
    }

    fun removeThreadListener(threadId: String, threadListener: ThreadListener) {
        threadListeners[threadId]?.remove(threadListener)
    }

    /**
     * From now on the thread's fetched messages are kept, so that reopening it shows them at once.
     */
    fun startCachingThread(threadId: String) {
        cachedMessages.getOrPut(threadId) { mutableListOf() }
    }

    /**
     * The kept messages of the thread, newest first; null when it is not being cached.
     */
    fun getCachedMessages(threadId: String): List<WhisperMessageModel>? = cachedMessages[threadId]?.toList()

    /**
     * The next page of the thread's messages (the first one on the first call), newest first.
     */
    fun requestNextThreadMessagesPage(threadId: String, pageSize: Int): Single<WhisperMessagesResponse> =
        whispersApi.getWhisperThreadMessages(threadId, pageSize, messageCursors[threadId])
            .doOnSuccess { response ->
                messageCursors[threadId] = response.cursor
                cachedMessages[threadId]?.let { cache ->
                    response.messages.filter { message -> cache.none { it.id == message.id } }.let { cache.addAll(it) }
                }
            }

    /**
     * Tells the server the message was read and clears the thread's unread count here.
     */
    fun markWhisperAsRead(messageId: String, threadId: String) {
        whispersApi.markWhisperAsRead(messageId, threadId).async().subscribe({}, {})
        val index = threads.indexOfFirst { it.threadId == threadId }
        if (index >= 0 && threads[index].unreadMessages > 0) {
            val read = threads[index].unreadMessages
            val thread = threads[index].copy(unreadMessages = 0)
            threads[index] = thread
            setUnreadCount((unreadCount - read).coerceAtLeast(0))
            threadListeners[threadId]?.toList()?.forEach { it.onThreadUpdated(thread) }
            notifyThreadsUpdated()
        }
    }

    /**
     * Drops a thread that the caller has archived on the server from the list, and tells its open
     * views that it is gone.
     */
    fun archiveThread(threadId: String) {
        cachedMessages.remove(threadId)
        messageCursors.remove(threadId)
        threadListeners[threadId]?.toList()?.forEach { it.onThreadRemoved() }
        if (threads.removeAll { it.threadId == threadId }) {
            notifyThreadsUpdated()
        }
    }

    private fun fetchInitialPageIfNeeded() {
        if (!finishedInitialFetch) {
            requestNextThreadPage(true)
        }
    }

    private fun setUnreadCount(count: Int) {
        unreadCount = count
        unreadListeners.toList().forEach { it.onUnreadCountsUpdated(count) }
    }

    private fun notifyThreadsUpdated() {
        listListeners.toList().forEach { it.onThreadsUpdated(threads.toMutableList()) }
    }

    private companion object {
        const val THREADS_PAGE_SIZE = 20
    }
}
