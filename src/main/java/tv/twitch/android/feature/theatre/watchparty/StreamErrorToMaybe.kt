/*
 * Turns a player error state into a Maybe that emits only manifest errors.
 */
package tv.twitch.android.feature.theatre.watchparty

import io.reactivex.Maybe
import io.reactivex.MaybeSource
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestError

private val StreamErrorToMaybe: (WatchPartyTwitchPlayerPresenter.State.ErrorPlayingStream) -> MaybeSource<out ManifestError> = {
    when (it.error) {
        is WatchPartyTwitchPlayerPresenter.TwitchPlayerError.StreamLoadingError -> Maybe.never()
        is WatchPartyTwitchPlayerPresenter.TwitchPlayerError.StreamManifestError -> Maybe.just(it.error.error)
    }
}
