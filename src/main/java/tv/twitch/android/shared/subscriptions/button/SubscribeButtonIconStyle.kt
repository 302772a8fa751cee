/*
 * Holds dimension resource ids for a subscribe button icon's size and horizontal margins, plus a
 * flag to force the gift-sub icon; DEFAULT leaves the flag off.
 */
package tv.twitch.android.shared.subscriptions.button

import androidx.annotation.DimenRes
import tv.twitch.android.core.resources.R

data class SubscribeButtonIconStyle(@DimenRes val iconSize: Int, @DimenRes val iconHorizontalMargins: Int, val forceGiftSubIcon: Boolean) {
    companion object {
        val DEFAULT = SubscribeButtonIconStyle(R.dimen.icon_square_side_small, R.dimen.default_margin_half, false)
    }
}
