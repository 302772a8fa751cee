/*
 * A JavaScript resource's value, API framework and browser-optional flag.
 */
package tv.twitch.android.shared.ads.models.vast

data class JavaScriptResource(
    val value: String?,
    val apiFramework: String?,
    val isBrowserOptional: Boolean
)
