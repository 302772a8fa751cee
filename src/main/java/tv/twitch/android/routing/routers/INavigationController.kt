/*
 * Navigates to a destination; args default to a fresh empty Bundle and medium to null.
 */
package tv.twitch.android.routing.routers

import android.os.Bundle
import tv.twitch.android.routing.Destinations

interface INavigationController {
    fun navigateTo(destination: Destinations, args: Bundle = Bundle(), medium: String? = null)
}
