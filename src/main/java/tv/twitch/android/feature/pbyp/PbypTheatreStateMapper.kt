/*
 * Turns a manifest fetch result into a theatre state, given the player state captured at
 * construction. A successful fetch carries the video session id into a ready or playing state, and
 * an error gives the inactive state.
 */
package tv.twitch.android.feature.pbyp

import tv.twitch.android.models.ads.PbypTheatreState
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestResponse

class PbypTheatreStateMapper(private val pbypState: PbypPresenter.State) :
    (ManifestResponse) -> PbypTheatreState {

    override fun invoke(response: ManifestResponse): PbypTheatreState {
        // On success the captured state must be active; any other state makes the cast throw.
        return when (response) {
            is ManifestResponse.Success -> when (pbypState as PbypPresenter.State.Active) {
                is PbypPresenter.State.Active.PlayerPrepared -> PbypTheatreState.Active.PlayerReady(
                    pbypPlaySessionId = response.model.videoSessionId
                )
                is PbypPresenter.State.Active.Playing -> PbypTheatreState.Active.Playing(
                    pbypPlaySessionId = response.model.videoSessionId
                )
            }
            is ManifestResponse.Error -> PbypTheatreState.Inactive
        }
    }
}
