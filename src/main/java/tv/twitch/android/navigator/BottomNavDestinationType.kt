/*
 * Models a closed set of bottom navigation destination types as singleton data objects.
 */
package tv.twitch.android.navigator

sealed class BottomNavDestinationType {
    data object Viewer : BottomNavDestinationType()
    data object Creator : BottomNavDestinationType()
}
