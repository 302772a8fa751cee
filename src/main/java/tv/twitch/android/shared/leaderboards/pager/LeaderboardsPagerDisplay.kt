package tv.twitch.android.shared.leaderboards.pager

import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate

/**
 * Where the screen that hosts chat shows the detailed leaderboards, such as a bottom sheet.
 */
interface LeaderboardsPagerDisplay {
    fun isPagerDisplayed(): Boolean

    fun show(viewDelegate: BaseViewDelegate)

    fun hide()
}
