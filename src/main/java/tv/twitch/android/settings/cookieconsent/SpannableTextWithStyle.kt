/*
 * Pairs a piece of text with a style resource id to apply to it.
 */
package tv.twitch.android.settings.cookieconsent

import androidx.annotation.StyleRes

data class SpannableTextWithStyle(val text: CharSequence, @StyleRes val styleResId: Int)
