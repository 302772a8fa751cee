package tv.twitch.android.shared.analytics

/**
 * The properties a latency timer carries into its event.
 */
class TimerData : HashMap<String, Any?>()
