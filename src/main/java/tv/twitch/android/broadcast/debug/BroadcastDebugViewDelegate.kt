/*
 * Draws a floating broadcast stats overlay and reports what the user does with it as events.
 * Callers push a State into render: Hidden hides the view; IrlBroadcasting shows only bandwidth
 * figures, with dragging and the dismiss button off; GameBroadcasting adds uptime and memory,
 * moves the view to the given window coordinates, and turns dragging and dismissal on. A
 * WindowDragTouchDelegate on the root view turns touches into positions, and eventObserver merges
 * these with dismiss clicks into one stream.
 */
package tv.twitch.android.broadcast.debug

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import io.reactivex.Flowable
import tv.twitch.android.app.core.Utility
import tv.twitch.android.app.core.setTextAndVisible
import tv.twitch.android.broadcast.R
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.shared.ui.gestures.WindowDragTouchDelegate

/**
 * Debug view for broadcast stats; may display:
 *  1. Broadcast uptime, in HH:MM:SS time.
 *  2. Phone's total memory usage.
 *  3. Recommended bitrate.
 *  4. Current broadcast encoding bitrate.
 *  5. Actual bitrate.
 *  6. Back buffer seconds.
 */
class BroadcastDebugViewDelegate
    /**
     * Takes an already inflated root; the context comes from that root.
     */
    constructor(root: View)
    : RxViewDelegate<BroadcastDebugViewDelegate.State, BroadcastDebugViewDelegate.Event>(root.context, root) {

        // Inflates broadcast_debug_stats with no parent, so the caller must attach the view
        // itself.
        constructor(context: Context) : this(View.inflate(context, R.layout.broadcast_debug_stats, null))

        sealed class Event : ViewDelegateEvent {
            // Carries the window coordinates reached while the user drags the overlay.
            data class ViewDragged(val newX: Int, val newY: Int) : Event()
            object ViewDismissed : Event()
        }

        sealed class State : ViewDelegateState {
            object Hidden : State()
            /**
             * positionX and positionY are window coordinates that render applies on every call.
             */
            data class GameBroadcasting(
                val debugInfo: BroadcastDebugInfo,
                val bandwidthStat: FormattedBandwidthStats,
                val

                positionX: Int,
                val positionY: Int
            )
                : State()
            /**
             * The hand-written equals, hashCode and toString compare and print only bandwidthStat,
             * so two IRL states with the same stats are equal.
             */
            class IrlBroadcasting protected constructor() : State() {
                lateinit var bandwidthStat: FormattedBandwidthStats
                    private set

                constructor(bandwidthStat: FormattedBandwidthStats) : this() {
                    this.bandwidthStat = bandwidthStat
                }

                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (other !is IrlBroadcasting) return false
                    return bandwidthStat == other.bandwidthStat
                }

                override fun hashCode(): Int = bandwidthStat.hashCode()

                override fun toString(): String = "IrlBroadcasting(bandwidthStat=$bandwidthStat)"
            }
        }

        private val uptime: TextView = root.findViewById(R.id.uptime)
        private val memoryUsage: TextView = root.findViewById(R.id.total_phone_memory_usage)
        private val recommendedBitrate: TextView = root.findViewById(R.id.recommended_bitrate)
        private val encoderBitrate: TextView = root.findViewById(R.id.encoder_bitrate)
        private val actualBitrate: TextView = root.findViewById(R.id.actual_bitrate)
        private val backBufferSeconds: TextView = root.findViewById(R.id.back_buffer_seconds)
        private val dismissView: ImageView = root.findViewById(R.id.bandwidth_stats_dismiss)

        private val windowManager: WindowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Assigned in init because it needs the screen bounds read from the context.
        private val dragTouchDelegate: WindowDragTouchDelegate

        init {
            val screenBound = Utility.getScreenBounds(context)
            dragTouchDelegate = WindowDragTouchDelegate(screenBound)

            // Drag handling covers the whole overlay, not just one child view.
            contentView.setOnTouchListener(dragTouchDelegate)
            dismissView.setOnClickListener { pushEvent(Event.ViewDismissed) }
        }

        override fun render(state: State) {
            when(state) {
                State.Hidden -> hide()
                is State.IrlBroadcasting -> {
                    updateBandwidthStats(state.bandwidthStat)
                    // IRL turns dragging off here; only the game branch turns it back on, inside
                    // updateDragLocation.
                    dragTouchDelegate.dragEnabled = false
                    dismissView.visibility = View.GONE
                    show()
                }
                is State.GameBroadcasting -> {
                    updateDebugInfo(state.debugInfo)
                    updateBandwidthStats(state.bandwidthStat)
                    updateDragLocation(state.positionX, state.positionY)
                    dismissView.visibility = View.VISIBLE
                    show()
                }
            }
        }

        // After a rotation or size change, the drag limits are reset to the new screen bounds.
        override fun onConfigurationChanged() {
            super.onConfigurationChanged()
            dragTouchDelegate.draggableBounds = Utility.getScreenBounds(context)
        }

        // Each drag position becomes a ViewDragged event. For example, a drag ending at (120, 340)
        // emits ViewDragged(120, 340) on the same stream as ViewDismissed.
        override fun eventObserver(): Flowable<Event> {
            return super.eventObserver().mergeWith(
                dragTouchDelegate.dragPositionObserver.map { positionEvent -> Event.ViewDragged(positionEvent.x, positionEvent.y) })
        }

        private fun updateDragLocation(x: Int, y: Int) {
            dragTouchDelegate.dragEnabled = true
            // Writes x and y into the view's window layout params and hands them back to the
            // window manager, so the view must be attached to a window for this call to work.
            windowManager.updateViewLayout(contentView, (contentView.layoutParams as? WindowManager.LayoutParams)?.apply {
                this.x = x
                this.y = y
            })
        }

        private fun updateDebugInfo(info: BroadcastDebugInfo) {
            // Uptime is converted from seconds to HH:MM:SS before it is formatted into the string
            // resource.
            uptime.setTextAndVisible(context.getString(R.string.uptime, DateUtil.convertSecondsToHMS(info.uptime)))
            memoryUsage.setTextAndVisible(context.getString(R.string.phone_memory_usage, info.totalMemoryUsage.toString()))
        }

        // Unlike updateDebugInfo, this sets only text and leaves visibility unchanged.
        private fun updateBandwidthStats(stats: FormattedBandwidthStats) {
            actualBitrate.text = context.getString(R.string.actual_bitrate, stats.actualBitrate)
            recommendedBitrate.text = context.getString(R.string.recommended_bitrate, stats.recommendedBps)
            encoderBitrate.text = context.getString(R.string.encoder_bitrate, stats.encoderBitrate)
            backBufferSeconds.text = context.getString(R.string.back_buffer, stats.backBufferSeconds)
        }
}
