/*
 * Holds dimension resource ids for a follow-sub button icon's size and horizontal margin; DEFAULT
 * uses the small square icon side and half the default margin.
 */
package tv.twitch.android.shared.subscriptions.button

import androidx.annotation.DimenRes
import tv.twitch.android.core.resources.R

data class FollowSubButtonIconStyle(@DimenRes val iconSize: Int, @DimenRes val iconHorizontalMargin: Int) {
    companion object {
        val DEFAULT = FollowSubButtonIconStyle(R.dimen.icon_square_side_small, R.dimen.default_margin_half)
    }
}
