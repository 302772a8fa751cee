/*
 * Renders chat spammer debug state into text views and turns button taps and typed values into
 * events for the presenter. render takes the presenter's State, writes the uptime and the JVM and
 * native memory figures, and locks the animation chance and text-only percentage fields while the
 * spammer runs. It also rewires the start/stop button to match the running flag. Taps read the
 * edit fields at click time, fall back to defaults on unparseable input, and push an Event through
 * the RxViewDelegate event stream.
 */
package tv.twitch.android.shared.chat.debug.spammer

import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import java.util.concurrent.TimeUnit
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.shared.chat.R
import tv.twitch.android.shared.chat.debug.spammer.ChatSpammerDebugPresenter.MemoryStats
import tv.twitch.android.shared.chat.debug.spammer.ChatSpammerDebugPresenter.State

class ChatSpammerDebugViewDelegate(
    context: Context
) : RxViewDelegate<ChatSpammerDebugPresenter.State, ChatSpammerDebugViewDelegate.Event>(
    context = context,
    contentView = LayoutInflater.from(context).inflate(R.layout.chat_spammer_debug_view, null, false)
) {
    private val uptime = findView<TextView>(R.id.spam_uptime)

    private val minJvmUsedMemory = findView<TextView>(R.id.min_jvm_used_memory_kbs)
    private val maxJvmUsedMemory = findView<TextView>(R.id.max_jvm_used_memory_kbs)
    private val avgJvmUsedMemory = findView<TextView>(R.id.avg_jvm_used_memory_kbs)
    private val maxJvmMemoryThreshold = findView<TextView>(R.id.max_jvm_memory_kbs)

    private val minNativeUsedMemory = findView<TextView>(R.id.min_native_used_memory_kbs)
    private val maxNativeUsedMemory = findView<TextView>(R.id.max_native_used_memory_kbs)
    private val avgNativeUsedMemory = findView<TextView>(R.id.avg_native_used_memory_kbs)
    private val maxNativeMemoryThreshold = findView<TextView>(R.id.max_native_memory_kbs)

    private val animationDurationField = findView<EditText>(R.id.animation_duration_field)
    private val animationDurationButton = findView<TextView>(R.id.overwrite_animation_duration_button)

    private val animationChance = findView<EditText>(R.id.animation_chance_field)
    private val textOnlyMessagePercentage = findView<EditText>(R.id.percent_text_only_field)
    private val startStopChatSpam = findView<TextView>(R.id.start_stop_chat_spam)

    init {
        // Wires the button in its stopped form before any state arrives, so a tap works even
        // before the first render.
        bindStartStopChatSpamButton(isChatSpammerRunning = false)
        animationDurationButton.setOnClickListener {
            requestEmoteAnimationDurationOverwrite()
        }
    }

    override fun render(state: State) {
        bindUptime(state)

        (state.jvmMemoryStats)?.let {
            // A null stats object skips the bind entirely, leaving whatever text the four views
            // last showed rather than clearing them.
            bindMemoryUsageInfo(
                it,
                minJvmUsedMemory,
                maxJvmUsedMemory,
                avgJvmUsedMemory,
                maxJvmMemoryThreshold
            )
        }

        (state.nativeMemoryStats)?.let {
            bindMemoryUsageInfo(
                it,
                minNativeUsedMemory,
                maxNativeUsedMemory,
                avgNativeUsedMemory,
                maxNativeMemoryThreshold
            )
        }

        // Chance and percentage are read only when a start is requested, so edits made while
        // running would not reach the running spammer; disabling the fields keeps the shown values
        // matching those in use.
        animationChance.isEnabled = !state.isChatSpammerRunning
        textOnlyMessagePercentage.isEnabled = !state.isChatSpammerRunning
        bindStartStopChatSpamButton(isChatSpammerRunning = state.isChatSpammerRunning)

        // Rewritten on every render, so text typed but not yet submitted is replaced by the
        // state's override whenever a new state arrives.
        animationDurationField.setText(state.animationDurationOverride.toString())
    }

    private fun bindUptime(state: State) {
        // One tick per spam message interval (in milliseconds)
        val uptimeMillis = state.spamMessageInterval * state.totalUptimeTicks
        // Example: an interval of 500 ms and 7,200 ticks give 3,600,000 ms, which is 3,600 s, then
        // formatted by DateUtil.convertSecondsToHMS.
        val uptimeSeconds = TimeUnit.MILLISECONDS.toSeconds(uptimeMillis)
        uptime.text = "Uptime: ${DateUtil.convertSecondsToHMS(uptimeSeconds)}"
    }

    private fun bindMemoryUsageInfo(
        stats: MemoryStats,
        minAppUsedMemory: TextView,
        maxAppUsedMemory: TextView,
        avgAppUsedMemory: TextView,
        maxAppMemory: TextView
    ) {
        // Min and max are optional, and a null one leaves the old text; toLong truncates them to
        // whole KB, while avg and threshold are printed as they are.
        stats.minUsedMemoryKB?.let {
            minAppUsedMemory.text = "Min Memory Used (KBs): ${it.toLong()}"
        }
        stats.maxUsedMemoryKB?.let {
            maxAppUsedMemory.text = "Max Memory Used (KBs): ${it.toLong()}"
        }
        avgAppUsedMemory.text = "Avg Memory Used (KBs): ${stats.avgUsedMemoryKB}"
        maxAppMemory.text = "Max Memory Threshold (KBs): ${stats.maxAppMemoryKB}"
    }

    /**
     * Called on every render, this re-registers the listeners. When running, a click stops the
     * spammer and long-click is cleared. When stopped, a click starts a normal run and a long
     * press starts chaos mode.
     */
    private fun bindStartStopChatSpamButton(isChatSpammerRunning: Boolean) {
        if (isChatSpammerRunning) {
            startStopChatSpam.text = "Stop Chat Spam"
            startStopChatSpam.setOnClickListener {
                pushEvent(Event.StopChatSpamRequested)
            }
            startStopChatSpam.setOnLongClickListener(null)
        } else {
            startStopChatSpam.text = "Start Chat Spam | Hold For Chaos"
            startStopChatSpam.setOnClickListener {
                requestChatSpam()
            }
            startStopChatSpam.setOnLongClickListener {
                pushEvent(Event.StartChaosChatSpamRequested)
                // Returning true consumes the long press, so the plain click listener does not
                // also fire for the same touch.
                true
            }
        }
    }

    private fun requestChatSpam() {
        // Empty or non-numeric input falls back to 50 for animation chance and 0 for text-only
        // percentage; no range check is applied, so for example 150 is sent as typed.
        val animationChance = animationChance.text.toString().toIntOrNull() ?: 50
        val textOnlyMessagePercentage = textOnlyMessagePercentage.text.toString().toIntOrNull() ?: 0

        pushEvent(
            Event.StartChatSpamRequested(
                animationChance = animationChance,
                textOnlyMessagePercentage = textOnlyMessagePercentage
            )
        )
    }

    private fun requestEmoteAnimationDurationOverwrite() {
        // Empty or non-numeric text yields null, which is pushed as a null duration in the event.
        val animationDuration = animationDurationField.text.toString().toIntOrNull()

        pushEvent(
            Event.OverwriteEmoteAnimationDurationRequested(animationDuration)
        )
    }

    /**
     * Only StartChatSpamRequested and OverwriteEmoteAnimationDurationRequested carry values, both
     * read from the edit fields at the moment of the tap.
     */
    sealed class Event : ViewDelegateEvent {
        data class StartChatSpamRequested(
            val animationChance: Int,
            val textOnlyMessagePercentage: Int
        ) : Event()
        object StartChaosChatSpamRequested : Event()
        object StopChatSpamRequested : Event()
        data class OverwriteEmoteAnimationDurationRequested(
            val animationDuration: Int?
        ) : Event()
    }
}
