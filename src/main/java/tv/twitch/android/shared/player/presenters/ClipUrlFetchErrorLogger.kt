/*
 * Logs clip URL fetch failures under the clip player tag; ClipAssetPlayerPresenter passes it as
 * its error callback.
 */
package tv.twitch.android.shared.player.presenters

import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger

internal object ClipUrlFetchErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Logger.e(LogTag.CLIP_PLAYER, "Error fetching clip URL", error)
    }
}
