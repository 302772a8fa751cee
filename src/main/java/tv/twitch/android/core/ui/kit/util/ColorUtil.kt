/*
 * ColorUtil maps a colour resource ID to the string resource for that colour's spoken
 * accessibility name. Its no-argument injected constructor lets the dependency injector create it
 * without any other dependencies.
 */
package tv.twitch.android.core.ui.kit.util

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import javax.inject.Inject
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.core.ui.kit.resources.R.color

class ColorUtil @Inject constructor() {
    @StringRes
    fun getColorAccessibilityLabel(@ColorRes colorResId: Int): Int? {
        // Matching is by resource ID, so only these exact colour resources get a label; any other
        // ID returns null, even one whose colour value is the same.
        return when (colorResId) {
            color.white -> string.white_talkback
            color.black -> string.black_talkback
            color.twitch_purple -> string.twitch_purple_talkback
            color.brand_accent_ruby -> string.ruby_talkback
            color.brand_accent_punch -> string.punch_talkback
            color.brand_accent_flamingo -> string.flamingo_talkback
            color.brand_accent_blueberry -> string.blueberry_talkback
            color.brand_accent_arctic -> string.arctic_talkback
            color.brand_accent_seaweed -> string.seaweed_talkback
            color.brand_accent_fiji -> string.fiji_talkback
            color.brand_accent_highlighter -> string.highlighter_talkback
            color.brand_accent_creamsicle -> string.creamsicle_talkback
            else -> null
        }
    }
}
