/*
 * Predicates that decide sub-only preview state from a nullable stream model and a nullable
 * manifest response.
 */
package tv.twitch.android.feature.theatre.refactor

import tv.twitch.android.models.ResourceRestriction
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestError
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestResponse

fun isSubOnlyPreviewExpired(
    streamModel: StreamModel?,
    manifestResponse: ManifestResponse?
): Boolean {
    // A null streamModel yields false, because null == false is false, and the smart cast then
    // allows the channel access.
    return streamModel?.canWatch == false &&
            streamModel.channel.restriction.type == ResourceRestriction.Type.SUB_ONLY_LIVE &&
            hasUnauthorizedElements(manifestResponse)
}

fun canPreviewSubOnly(manifestResponse: ManifestResponse?): Boolean {
    return when (manifestResponse) {
        // A missing manifest counts as previewable, and so does a successful one; any error blocks
        // preview.
        null,
        is ManifestResponse.Success -> true
        is ManifestResponse.Error -> false
    }
}

fun hasUnauthorizedElements(manifestResponse: ManifestResponse?): Boolean {
    return manifestResponse == ManifestResponse.Error(ManifestError.UNAUTHORIZED_ENTITLEMENTS)
}
