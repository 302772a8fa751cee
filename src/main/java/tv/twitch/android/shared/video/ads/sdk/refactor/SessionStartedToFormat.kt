/*
 * Maps a started ad session state to the format held in its ad session context, for use as a plain
 * function.
 */
package tv.twitch.android.shared.video.ads.sdk.refactor

import tv.twitch.android.shared.ad.context.AdSessionContextState
import tv.twitch.android.shared.ads.models.context.AdSessionFormat

internal object SessionStartedToFormat : (AdSessionContextState.SessionStarted) -> AdSessionFormat {
    override fun invoke(it: AdSessionContextState.SessionStarted) = it.adSessionContext.adSessionFormat
}
