/*
 * Drives the chat spammer debug sheet. View events start or stop a Flowable.interval, or set an
 * animation override. On each tick the interval pushes a random ChatLiveMessage to subscribers of
 * getAddSpamMessageEventObserver, then samples memory into State. Every state change goes through
 * the synchronized update, which both stores the State and pushes it for renderViewOnStateChange
 * to render. maybeAddDebugMenu must be called for the sheet to be reachable at all.
 */
package tv.twitch.android.shared.chat.debug.spammer

import android.os.Debug
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.random.Random
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.chat.pub.ChatDebugFeature
import tv.twitch.android.shared.chat.pub.IChatDebugContainer
import tv.twitch.android.shared.chat.pub.R
import tv.twitch.android.shared.community.debug.CommunityDebugSharedPreferences
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.chat.library.model.ChatLiveMessage
import tv.twitch.chat.library.model.ChatMessageInfo
import tv.twitch.chat.library.model.ChatUserInfo
import tv.twitch.chat.library.model.MessageToken

/**
 * The chat debug menu's spammer: while running, adds one made-up message to chat every
 * [State.spamMessageInterval] ms (from [ChatSpammerConstants]' words and emotes) and keeps the
 * app's JVM and native memory use over the run.
 */
class ChatSpammerDebugPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val chatDebugContainer: IChatDebugContainer,
    private val bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate,
    private val buildConfigUtil: BuildConfigUtil,
    private val debugPrefs: CommunityDebugSharedPreferences
) : RxPresenter<ChatSpammerDebugPresenter.State, ChatSpammerDebugViewDelegate>() {

    /**
     * Running minimum, maximum and mean of used memory in KB over samples ticks, plus the most
     * recent ceiling.
     */
    data class MemoryStats(
        val minUsedMemoryKB: Double?,
        val maxUsedMemoryKB: Double?,
        val avgUsedMemoryKB: Long,
        val maxAppMemoryKB: Long,
        val samples: Long = 0
    ) {
        fun with(usedKB: Double, maxKB: Long): MemoryStats {
            // The mean is updated incrementally: with a mean of 100 over 2 samples and a new
            // reading of 130, (100*2+130)/3 = 110. The result is truncated to Long on every
            // sample, so truncation losses add up over a long run. Null min and max mean no sample
            // yet, so the first reading becomes both.
            val count = samples + 1
            return MemoryStats(
                minUsedMemoryKB = minOf(minUsedMemoryKB ?: usedKB, usedKB),
                maxUsedMemoryKB = maxOf(maxUsedMemoryKB ?: usedKB, usedKB),
                avgUsedMemoryKB = ((avgUsedMemoryKB * samples + usedKB) / count).toLong(),
                maxAppMemoryKB = maxKB,
                samples = count
            )
        }
    }

    /**
     * totalUptimeTicks and both stats count only since the last start, because startSpam replaces
     * the whole State.
     */
    data class State(
        val spamMessageInterval: Long = SPAM_INTERVAL_MS,
        val totalUptimeTicks: Long = 0,
        val jvmMemoryStats: MemoryStats? = null,
        val nativeMemoryStats: MemoryStats? = null,
        val isChatSpammerRunning: Boolean = false,
        val animationDurationOverride: Int? = null
    ) : PresenterState, ViewDelegateState

    data class AddSpamMessageEvent(val message: ChatLiveMessage)

    /**
     * Generated messages reach the chat only through whoever subscribes to
     * getAddSpamMessageEventObserver.
     */
    private val addSpamMessageEventDispatcher = EventDispatcher<AddSpamMessageEvent>()
    private var state = State()
    /**
     * Null while stopped, and disposed and replaced on every start.
     */
    private var spamDisposable: Disposable? = null

    /**
     * The default State is pushed at construction, so a view attached later renders it right away.
     */
    init {
        renderViewOnStateChange()
        pushState(state)
    }

    fun getAddSpamMessageEventObserver(): Flowable<AddSpamMessageEvent> =
        addSpamMessageEventDispatcher.eventObserver()

    /**
     * Adds the spammer to the chat debug menu in debug builds with the community debug menu's
     * chat spammer switch on.
     */
    fun maybeAddDebugMenu() {
        if (!buildConfigUtil.isDebugConfigEnabled() || !debugPrefs.isChatSpammerDebugEnabled()) {
            return
        }
        // Each tap of the menu entry creates and attaches a fresh view delegate and shows it in
        // the bottom sheet.
        chatDebugContainer.addFeature(ChatDebugFeature("Chat Spammer", R.id.chat_spammer_debug_view) {
            val viewDelegate = ChatSpammerDebugViewDelegate(activity)
            attach(viewDelegate)
            bottomSheetViewDelegate.show(viewDelegate)
        })
    }

    override fun attach(viewDelegate: ChatSpammerDebugViewDelegate) {
        super.attach(viewDelegate)
        directSubscribe(viewDelegate.eventObserver()) { event ->
            when (event) {
                is ChatSpammerDebugViewDelegate.Event.StartChatSpamRequested ->
                    startSpam(SPAM_INTERVAL_MS, event.animationChance, event.textOnlyMessagePercentage)
                // Chaos mode ticks at CHAOS_SPAM_INTERVAL_MS, animates every emote (100) and
                // allows no text-only messages (0).
                ChatSpammerDebugViewDelegate.Event.StartChaosChatSpamRequested ->
                    startSpam(CHAOS_SPAM_INTERVAL_MS, 100, 0)
                ChatSpammerDebugViewDelegate.Event.StopChatSpamRequested -> stopSpam()
                is ChatSpammerDebugViewDelegate.Event.OverwriteEmoteAnimationDurationRequested ->
                    synchronized(this) { update(state.copy(animationDurationOverride = event.animationDuration)) }
            }
        }
    }

    private fun startSpam(interval: Long, animationChance: Int, textOnlyMessagePercentage: Int) {
        // The previous interval is disposed first so that two spammers never run at once.
        spamDisposable?.dispose()
        // A brand-new State resets the tick count and the memory stats; only
        // animationDurationOverride carries over.
        update(State(spamMessageInterval = interval, isChatSpammerRunning = true,
            animationDurationOverride = state.animationDurationOverride))
        // Flowable.interval emits on RxJava's computation scheduler by default, so ticks run off
        // the main thread alongside view events; this is why state changes are synchronized.
        spamDisposable = Flowable.interval(interval, TimeUnit.MILLISECONDS)
            .subscribe({
                addSpamMessageEventDispatcher.pushEvent(
                    AddSpamMessageEvent(createMessage(animationChance, textOnlyMessagePercentage))
                )
                // The memory sample is taken after the message is pushed, so each reading includes
                // the message just created.
                onTick()
            }, {})
    }

    @Synchronized
    private fun stopSpam() {
        spamDisposable?.dispose()
        spamDisposable = null
        // copy keeps the last stats on screen after the spammer stops.
        update(state.copy(isChatSpammerRunning = false))
    }

    @Synchronized
    private fun onTick() {
        val runtime = Runtime.getRuntime()
        // Used JVM heap is total minus free, in KB; maxMemory/1024 becomes the ceiling.
        val jvmUsedKB = (runtime.totalMemory() - runtime.freeMemory()) / 1024.0
        // Native heap bytes allocated, in KB; getNativeHeapSize/1024 becomes the ceiling.
        val nativeUsedKB = Debug.getNativeHeapAllocatedSize() / 1024.0
        update(
            state.copy(
                totalUptimeTicks = state.totalUptimeTicks + 1,
                jvmMemoryStats = (state.jvmMemoryStats ?: MemoryStats(null, null, 0, 0))
                    .with(jvmUsedKB, runtime.maxMemory() / 1024),
                nativeMemoryStats = (state.nativeMemoryStats ?: MemoryStats(null, null, 0, 0))
                    .with(nativeUsedKB, Debug.getNativeHeapSize() / 1024)
            )
        )
    }

    @Synchronized
    private fun update(newState: State) {
        state = newState
        pushState(newState)
    }

    /**
     * A text-only message (textOnlyMessagePercentage in 100 of them) is a few words; any other
     * mixes words and emotes, each emote animated with animationChance in 100.
     */
    private fun createMessage(animationChance: Int, textOnlyMessagePercentage: Int): ChatLiveMessage {
        val words = ChatSpammerConstants.getWordsList()
        // nextInt(100) yields 0 to 99, so 30 makes about 30 in 100 messages text-only, 0 makes
        // none and 100 makes all of them.
        val textOnly = Random.nextInt(100) < textOnlyMessagePercentage
        // Draws 1 to MAX_TOKENS tokens, since nextInt's upper bound is exclusive. In a mixed
        // message each token is a word with chance 1/2, and otherwise an emote that is animated
        // with chance animationChance/100.
        val tokens = (0 until Random.nextInt(1, MAX_TOKENS + 1)).map<Int, MessageToken> {
            if (textOnly || Random.nextBoolean()) {
                words.random()
            } else if (Random.nextInt(100) < animationChance) {
                ChatSpammerConstants.getAnimatedEmotesList().random()
            } else {
                ChatSpammerConstants.getEmotesList().random()
            }
        }
        // Names run from spammer0 to spammer999 and can repeat, while the user id is always 0.
        val name = "spammer${Random.nextInt(1000)}"
        return ChatLiveMessage(
            messageId = UUID.randomUUID().toString(),
            messageInfo = ChatMessageInfo(
                userInfo = ChatUserInfo(userName = name, userId = 0),
                timestamp = System.currentTimeMillis(),
                numBitsSent = 0,
                tokens = tokens,
                badges = emptyList(),
                messageType = "",
                messageTags = emptyMap()
            )
        )
    }

    override fun onDestroy() {
        // The interval is disposed before super.onDestroy, so no tick pushes after teardown.
        spamDisposable?.dispose()
        super.onDestroy()
    }

    private companion object {
        /**
         * 500 ms gives 2 messages per second, while chaos mode's 50 ms gives 20.
         */
        const val SPAM_INTERVAL_MS = 500L
        const val CHAOS_SPAM_INTERVAL_MS = 50L
        /**
         * An inclusive maximum, so a message has at most 8 tokens.
         */
        const val MAX_TOKENS = 8
    }
}
