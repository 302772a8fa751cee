package tv.twitch.android.shared.analytics

import android.os.Process
import android.os.SystemClock

/**
 * How long the app's process has run, on the elapsed-realtime clock.
 */
object UpTimeCalculator {
    /**
     * The elapsed realtime at which the process started, in milliseconds.
     */
    @JvmStatic
    fun getAppStartTimeStamp(): Long = Process.getStartElapsedRealtime()

    @JvmStatic
    fun currentUpTimeSeconds(): Long = (SystemClock.elapsedRealtime() - getAppStartTimeStamp()) / 1000
}
