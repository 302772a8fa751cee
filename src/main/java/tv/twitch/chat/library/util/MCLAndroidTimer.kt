/*
 * Runs an action on its own java.util.Timer thread after a delay, either once or repeatedly. Each
 * start call cancels the previous Timer and task before scheduling anew, and cancel stops and
 * drops both.
 */
package tv.twitch.chat.library.util

import java.util.Timer
import java.util.TimerTask

class MCLAndroidTimer(
    private val name: String,
) : MCLTimer {
    private var timer: TimerTask? = null

    private var scheduler: Timer? = null

    private fun setTimer(timer: TimerTask?) {
        // Cancels the replaced task so it cannot run after being swapped out.
        this.timer?.cancel()
        this.timer = timer
    }

    override fun start(period: Long?, delay: Long, action: () -> Unit) {
        scheduler?.cancel()
        // Non-daemon thread named after name; it lasts until this Timer is cancelled.
        val timer = Timer(name, false)
        scheduler = timer

        // Repeats only when a positive period is given; otherwise runs once after the delay.
        val task =
            if (period != null && period > 0) {
                val timerPeriod = period
                object : TimerTask() {
                    override fun run() {
                        action()
                    }
                }.also { timer.schedule(it, delay, timerPeriod) }
            } else {
                object : TimerTask() {
                    override fun run() {
                        try {
                            action()
                        } finally {
                            // Ends the Timer thread after its single run, even if the action
                            // throws.
                            timer.cancel()
                        }
                    }
                }.also { timer.schedule(it, delay) }
            }

        setTimer(task)
    }

    override fun cancel() {
        setTimer(null)
        scheduler?.cancel()
        scheduler = null
    }
}
