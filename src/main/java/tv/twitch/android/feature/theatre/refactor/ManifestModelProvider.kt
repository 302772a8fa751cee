package tv.twitch.android.feature.theatre.refactor

import tv.twitch.android.models.manifest.ManifestModel
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestResponse

/**
 * Extracts [ManifestModel] from a successful manifest fetch result.
 */
object ManifestModelProvider : (ManifestResponse.Success) -> ManifestModel {
    /**
     * Accepts only Success, so failed fetches must be filtered out before this mapper.
     */
    override fun invoke(response: ManifestResponse.Success): ManifestModel =
        response.model
}
