package tv.twitch.android.routing.routers

/**
 * A landing screen that opens its stream's information from the toolbar.
 */
interface ShowStreamInfoProvider {
    fun showStreamInfo()
}
