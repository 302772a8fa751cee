package tv.twitch.android.feature.tos.update.pub

/**
 * One policy the user is asked to consent to: its type, the page that shows it and its version.
 */
data class PolicyUpdateModel(
    val type: PolicyType,
    val url: String,
    val version: String,
)
