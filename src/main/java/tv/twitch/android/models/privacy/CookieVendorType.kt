/*
 * Cookie vendor groups: essential, analytics and advertising.
 */
package tv.twitch.android.models.privacy

enum class CookieVendorType {
    ESSENTIAL,
    ANALYTICS,
    ADVERTISING
}
