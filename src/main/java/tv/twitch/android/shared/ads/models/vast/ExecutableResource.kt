/*
 * Holds an executable resource's value, API framework and type, all nullable.
 */
package tv.twitch.android.shared.ads.models.vast

data class ExecutableResource(
    val value: String?,
    val apiFramework: String?,
    val type: String?
)
