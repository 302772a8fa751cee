package tv.twitch.android.routing.routers

import tv.twitch.android.routing.Destinations

/**
 * A screen that tells which destination it is.
 */
interface DestinationProvider {
    fun getDestination(): Destinations
}
