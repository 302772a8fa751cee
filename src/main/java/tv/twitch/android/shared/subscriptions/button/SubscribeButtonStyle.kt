/*
 * A fixed table of subscribe-button looks, each bundling a text color, a background, an optional
 * label style, a visibility flag and an optional icon style.
 */
package tv.twitch.android.shared.subscriptions.button

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import tv.twitch.android.shared.subscriptions.R

/**
 * How the subscribe button draws: its colors, its label (none when textStyle is null), and its
 * icon; with useStyleIconVisibility only iconStyle decides whether the icon shows.
 */
enum class SubscribeButtonStyle(
    @ColorRes val textColorResId: Int,
    @DrawableRes val backgroundResId: Int,
    val textStyle: SubscribeButtonTextStyle?,
    val useStyleIconVisibility: Boolean,
    val iconStyle: SubscribeButtonIconStyle?
) {
    Default(R.color.text_button_brand, R.drawable.bg_purple_pill, TEXT_STYLE, false, SubscribeButtonIconStyle.DEFAULT),
    /**
     * Unlike Default, this uses the secondary text color and the rounded background that the
     * follow button's Default also uses.
     */
    DefaultSameColor(R.color.text_button_secondary, R.drawable.button_default_rounded_background, TEXT_STYLE, false, SubscribeButtonIconStyle.DEFAULT),
    DefaultNoIcon(R.color.text_button_brand, R.drawable.bg_purple_pill, TEXT_STYLE, true, null),
    LightNoIcon(R.color.text_base, R.drawable.bg_semitransparent_pill, TEXT_STYLE, false, null),
    /**
     * With the flag set and no icon style, no icon shows; LightNoIcon lacks the flag, so its
     * missing iconStyle does not decide alone.
     */
    LightForceNoIcon(R.color.text_base, R.drawable.bg_semitransparent_pill, TEXT_STYLE, true, null),
    LightWithIcon(R.color.text_base, R.drawable.bg_semitransparent_pill, TEXT_STYLE, true, SubscribeButtonIconStyle.DEFAULT),
    /**
     * No label, and an icon style that asks for the gift icon through forceGiftSubIcon.
     */
    OverlayCircularNoText(
        R.color.white,
        R.drawable.bg_semitransparent_pill,
        null,
        true,
        SubscribeButtonIconStyle(R.dimen.icon_square_side_default, R.dimen.default_margin_half, forceGiftSubIcon = true)
    )
}

/**
 * Label style shared by every entry except OverlayCircularNoText.
 */
private val TEXT_STYLE = SubscribeButtonTextStyle(R.dimen.font_small)
