package tv.twitch.android.shared.ads.pub.network

/**
 * Returns nothing, so callers cannot observe whether the event was recorded.
 */
interface RecordAdEventApi {

    /**
     * A fire and forget call that records an Ad event.
     *
     * @property eventName Name of the event to record.
     */
    fun sendRecordAdEvent(eventName: String, eventPayload: Map<String, Any?>, radToken: String)
}
