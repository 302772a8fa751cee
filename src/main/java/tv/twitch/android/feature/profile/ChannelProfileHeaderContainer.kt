package tv.twitch.android.feature.profile

import android.view.View

/**
 * The host that shows the profile card above a profile's tabs, in its own header container.
 */
interface ChannelProfileHeaderContainer {
    fun addToCustomHeaderContainer(view: View)

    fun resetCustomHeaderContainer()
}
