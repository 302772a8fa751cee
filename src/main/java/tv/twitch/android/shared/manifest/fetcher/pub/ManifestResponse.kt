/*
 * The result of a manifest request: either a fetched ManifestModel or a ManifestError reason.
 */
package tv.twitch.android.shared.manifest.fetcher.pub

import tv.twitch.android.models.manifest.ManifestModel

sealed class ManifestResponse {
    data class Success(
        val model: ManifestModel
    ) : ManifestResponse()
    data class Error(
        val error: ManifestError
    ) : ManifestResponse()
}
