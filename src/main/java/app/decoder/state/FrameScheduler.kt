/*
 * Holds per-stream timing state for vsync-aligned frame scheduling: the frame interval from the
 * frame rate, a drop threshold, and sync baseline fields that a caller reads and rewrites per
 * frame. All instances share one ChoreographerThread, which records the latest vsync time on its
 * own looper thread.
 */
package app.decoder.state

import android.annotation.TargetApi
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.view.Choreographer
import java.util.concurrent.TimeUnit
import kotlin.math.abs

@TargetApi(16)
class FrameScheduler(frameRate: Float) {
    val choreographerThread = ChoreographerThread.getInstance()
    /**
     * At 30 fps this is 1_000_000_000 / 30 ≈ 33_333_333 ns.
     */
    val frameIntervalNs = (TimeUnit.SECONDS.toNanos(1).toDouble() / frameRate).toLong()
    /**
     * 80% of the interval, e.g. about 26_666_666 ns at 30 fps.
     */
    val dropThresholdNs = frameIntervalNs * 80 / 100
    var baseTime = 0L
    var offset = 0L
    var sampleCount = 0L
    var lastFrameIndex = 0L
    var lastFrameTime = 0L
    var lastTargetTime = 0L
    var synced = false

    fun reset() {
        synced = false
        choreographerThread.handler.sendEmptyMessage(ChoreographerThread.MESSAGE_RESET_VSYNC)
    }

    /**
     * Compares elapsed time since offset on the render side with elapsed time since baseTime on
     * the target side; drift over 20 ms either way counts as out of sync.
     */
    fun isOutOfSync(targetTime: Long, renderTime: Long) =
        abs((renderTime - offset) - (targetTime - baseTime)) > 20_000_000 // ~20ms

    class ChoreographerThread : Choreographer.FrameCallback, Handler.Callback {

        @Volatile
        var lastFrameTimeNs: Long = 0

        private var choreographer: Choreographer? = null

        private val handlerThread = HandlerThread("ChoreographerOwner:Handler")

        val handler: Handler

        /**
         * Choreographer.getInstance binds to the calling thread's looper, so it is fetched on the
         * handler thread. This message is queued first, so later reset and stop messages find
         * choreographer set.
         */
        init {
            handlerThread.start()
            handler = Handler(handlerThread.looper, this)
            handler.sendEmptyMessage(MESSAGE_INIT_CHOREOGRAPHER)
        }

        override fun handleMessage(message: Message): Boolean {
            return when (message.what) {
                MESSAGE_INIT_CHOREOGRAPHER -> {
                    choreographer = Choreographer.getInstance()
                    true
                }
                MESSAGE_RESET_VSYNC -> {
                    choreographer!!.postFrameCallback(this)
                    true
                }
                MESSAGE_STOP_VSYNC -> {
                    choreographer!!.removeFrameCallback(this)
                    true
                }
                else -> false
            }
        }

        /**
         * Stores the vsync time for readers on other threads and reposts itself 500 ms later, so
         * the value is refreshed about twice a second.
         */
        override fun doFrame(frameTimeNanos: Long) {
            lastFrameTimeNs = frameTimeNanos
            choreographer!!.postFrameCallbackDelayed(this, 500)
        }

        companion object {
            const val MESSAGE_INIT_CHOREOGRAPHER = 0
            const val MESSAGE_RESET_VSYNC = 1
            const val MESSAGE_STOP_VSYNC = 2

            /**
             * One instance, so a single handler thread serves every FrameScheduler.
             */
            private val instance = ChoreographerThread()

            fun getInstance(): ChoreographerThread {
                return instance
            }
        }
    }

    companion object
}
