package tv.twitch.android.shared.leaderboards.webview

import io.reactivex.MaybeSource
import tv.twitch.android.util.Optional
import tv.twitch.android.util.toMaybe

/**
 * Turns an optional view into a Maybe that is empty when no view is present.
 */
internal object OptionalToMaybeFunction :
    (Optional<LeaderboardsWebViewDelegate>) -> MaybeSource<out LeaderboardsWebViewDelegate> {
    /**
     * An absent view gives an empty Maybe, so later steps run only when a view exists.
     */
    override fun invoke(optionalView: Optional<LeaderboardsWebViewDelegate>) =
        optionalView.toMaybe()
}
