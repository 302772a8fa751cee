/*
 * Tracks an app session ID and per-session counters from the stream of tracked events. Each
 * onTrackEvent compares its timestamp with the previous one; a gap above three minutes starts a
 * new session, which gets a fresh UUID, zeroed counters and a new start time. The event is then
 * counted in whatever session is current. All state is held in atomics or a volatile field, so
 * events and reads can come from different threads.
 */
package tv.twitch.android.shared.analytics

import android.os.SystemClock
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.abs

class AppSessionIdTracker {
    /**
     * Identifies the current app session; a new ID is generated after a period without tracked events.
     */
    @Volatile
    var appSessionId: String = UUID.randomUUID().toString()
        private set
    /**
     * Stays 0 until the first session rollover, so session length is measured from boot until
     * then.
     */
    private val sessionStartTimestampMsAtomicLong: AtomicLong = AtomicLong()
    /**
     * Starts at 0. The first event's gap is therefore its own timestamp, so with the
     * elapsedRealtime overload a new session starts unless the device booted less than three
     * minutes earlier.
     */
    private val lastTrackTimestampMsAtomicLong: AtomicLong = AtomicLong()
    private val sessionVideoPlayCountAtomicInteger: AtomicInteger = AtomicInteger()
    private val sessionScreenViewCountAtomicInteger: AtomicInteger = AtomicInteger()
    private val sessionChannelProfilesViewedCountAtomicInteger: AtomicInteger = AtomicInteger()

    fun onTrackEvent(eventName: String, eventProperties: Map<String, Any?>) {
        onTrackEvent(eventName, eventProperties, SystemClock.elapsedRealtime())
    }

    fun onTrackEvent(
        eventName: String,
        eventProperties: Map<String, Any?>,
        timestampMs: Long
    ) {
        // getAndSet records the new timestamp and returns the previous one in a single step. abs
        // lets an earlier timestamp also count as a gap.
        val timeSinceLastPingMs = abs((timestampMs - lastTrackTimestampMsAtomicLong.getAndSet(timestampMs)).toDouble())
        // Strictly greater: a gap of exactly 180,000 ms keeps the session, while 180,001 ms starts
        // a new one. For example, a previous event at 1,000,000 and this one at 1,200,000 gives a
        // gap of 200,000, so the session rolls over.
        if (timeSinceLastPingMs > APP_SESSION_TTL_MS) {
            appSessionId = UUID.randomUUID().toString()
            sessionVideoPlayCountAtomicInteger.set(0)
            sessionScreenViewCountAtomicInteger.set(0)
            sessionChannelProfilesViewedCountAtomicInteger.set(0)
            sessionStartTimestampMsAtomicLong.set(timestampMs)
        }
        // Counting happens after the possible reset, so the event that starts a new session is
        // counted in that new session.
        if (eventName == "video-play") {
            sessionVideoPlayCountAtomicInteger.getAndIncrement()
        } else if (eventName == "screen_view") {
            sessionScreenViewCountAtomicInteger.getAndIncrement()
            val screenName = eventProperties["screen_name"]
            // A profile screen view increments both the screen count and the channel profile
            // count.
            if (screenName is String
                && (screenName == "profile_other"
                        || screenName == "profile_own")
            ) {
                sessionChannelProfilesViewedCountAtomicInteger.getAndIncrement()
            }
        }
    }

    val sessionVideoPlayCount: Int
        get() = sessionVideoPlayCountAtomicInteger.get()

    val sessionScreenViewCount: Int
        get() = sessionScreenViewCountAtomicInteger.get()

    val sessionChannelProfilesViewedCount: Int
        get() = sessionChannelProfilesViewedCountAtomicInteger.get()

    fun getSessionLengthMinutes(): Long {
        return getSessionLengthMinutes(SystemClock.elapsedRealtime())
    }

    /**
     * Truncates to whole minutes: a session running 179,999 ms reports 2.
     */
    fun getSessionLengthMinutes(timestampMs: Long): Long {
        val sessionLengthMs = timestampMs - sessionStartTimestampMsAtomicLong.get()
        return TimeUnit.MILLISECONDS.toMinutes(sessionLengthMs)
    }

    /**
     * Builds a new map on every read. The counters are read one at a time, so an event on another
     * thread can land between reads.
     */
    val appSessionProperties: MutableMap<String, Any?>
        get() {
            val properties = HashMap<String, Any?>()
            properties["session_length"] = getSessionLengthMinutes()
            properties["video_plays"] = this.sessionVideoPlayCount
            properties["screens_viewed"] = this.sessionScreenViewCount
            properties["channels_viewed"] = this.sessionChannelProfilesViewedCount
            return properties
        }

    companion object {
        /**
         * Three minutes, 180,000 ms, held as a Double to match the abs result it is compared with.
         */
        private val APP_SESSION_TTL_MS: Double = TimeUnit.MINUTES.toMillis(3).toDouble()

        val instance: AppSessionIdTracker
            get() = SingletonHolder.instance

        private object SingletonHolder {
            /**
             * by lazy uses synchronized initialization by default, so every caller of instance
             * gets the same tracker.
             */
            val instance: AppSessionIdTracker by lazy {
                AppSessionIdTracker()
            }
        }
    }
}
