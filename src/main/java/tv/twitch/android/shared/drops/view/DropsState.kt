/*
 * Names four drops display modes as singleton objects.
 */
package tv.twitch.android.shared.drops.view

sealed class DropsState {
    object ShowDetails : DropsState()
    object HideDetails : DropsState()
    object ShowBanner : DropsState()
    object HideAll : DropsState()
}
