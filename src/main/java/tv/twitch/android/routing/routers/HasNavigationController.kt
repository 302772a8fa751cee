package tv.twitch.android.routing.routers

/**
 * An activity that hosts the main navigation: routers hand their destinations to its controller
 * instead of starting a new activity.
 */
interface HasNavigationController {
    val navigationController: INavigationController
}
