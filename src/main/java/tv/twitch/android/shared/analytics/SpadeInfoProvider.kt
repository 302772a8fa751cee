package tv.twitch.android.shared.analytics

interface SpadeInfoProvider {
    /**
     * Values are typed Any, so a property map cannot hold null values.
     */
    fun addEvent(eventName: String, properties: Map<String, Any>)
}
