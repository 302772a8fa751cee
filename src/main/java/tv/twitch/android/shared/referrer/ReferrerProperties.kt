/*
 * Holds the referring launcher, which may be null, and the referrer URL string.
 */
package tv.twitch.android.shared.referrer

data class ReferrerProperties(val referrerLauncher: String?, val referrerUrl: String)
