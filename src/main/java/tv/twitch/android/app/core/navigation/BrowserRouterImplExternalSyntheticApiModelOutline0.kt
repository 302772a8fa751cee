/*
 * Declares an empty class that has no members, state or behavior.
 */
package tv.twitch.android.app.core.navigation

class BrowserRouterImplExternalSyntheticApiModelOutline0 {
}
