/*
 * Defines the sink that receives each analytics event as a name plus a property map.
 */
package tv.twitch.chat.library.analytics

interface ClientEventLogger {
    data class SpadeEvent(val eventName: String, val propertyMap: Map<String, Any?>)

    fun logEvent(event: SpadeEvent)
}
