package tv.twitch.android.models.ads

/**
 * This pairs a preflight message with whether PbyP is enabled.
 */
data class PbypMidrollRequest(
    val container: PbypPreflightMessage,
    val isPbypEnabled: Boolean
)
