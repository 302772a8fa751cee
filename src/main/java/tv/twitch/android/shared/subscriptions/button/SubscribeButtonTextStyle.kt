/*
 * Holds the dimension resource id that sets a subscribe button's text size.
 */
package tv.twitch.android.shared.subscriptions.button

import androidx.annotation.DimenRes

data class SubscribeButtonTextStyle(@DimenRes val textFontSizeId: Int)
