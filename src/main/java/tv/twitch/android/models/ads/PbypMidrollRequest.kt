package tv.twitch.android.models.ads

/**
 * This pairs a preflight message with whether PbyP is enabled.
 */
data class PbypMidrollRequest(
    val container: PbypPreflightMessage,
    val isPbypEnabled: Boolean
)

/**
 * Picture-by-picture is on for an ad only when the midroll request that enabled it is for that
 * ad's commercial.
 */
fun PbypMidrollRequest?.isPbypEnabled(commercialId: String?): Boolean =
    this != null && isPbypEnabled && container.commercialId == commercialId
