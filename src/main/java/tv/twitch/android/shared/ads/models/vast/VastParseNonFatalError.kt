package tv.twitch.android.shared.ads.models.vast

/**
 * Problems that did not stop parsing, so a Vast2 is still produced.
 */
sealed class VastParseNonFatalError {

    /**
     * Following the redirect of a wrapper ad failed.
     */
    data class WrapperAdRedirectFailed(val reason: String?) : VastParseNonFatalError()
}
