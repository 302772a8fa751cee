/*
 * Pairs a parsed Vast2 document with any non-fatal errors met while parsing.
 */
package tv.twitch.android.shared.ads.models.vast

data class VastParseResult(
    val vast: Vast2,
    val errors: List<VastParseNonFatalError>
)
