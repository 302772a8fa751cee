/*
 * Contract for adding a named event with a map of nullable properties.
 */
package tv.twitch.android.shared.analytics

interface SpadeInfoProvider {
    fun addEvent(eventName: String, properties: Map<String, Any?>)
}
