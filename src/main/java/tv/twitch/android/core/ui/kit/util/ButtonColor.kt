/*
 * Holds a pair of colour resource IDs for a button's background and text.
 */
package tv.twitch.android.core.ui.kit.util

import androidx.annotation.ColorRes

data class ButtonColor(@param:ColorRes val backgroundColorResId: Int, @param:ColorRes val textColorResId: Int)
