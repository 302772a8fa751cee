/*
 * A fixed table of follow-button looks, each bundling a text color resource, a background
 * drawable, an optional label style and an optional icon style.
 */
package tv.twitch.android.shared.subscriptions.button

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import tv.twitch.android.shared.subscriptions.R

/**
 * How the theatre's follow button draws beside the subscribe button; each maps to the
 * [SubscribeButtonStyle] of the same name.
 */
enum class FollowSubButtonStyle(
    @ColorRes val foregroundColorResId: Int,
    @DrawableRes val backgroundResId: Int,
    val textStyle: FollowSubButtonTextStyle?,
    val iconStyle: FollowSubButtonIconStyle?
) {
    Default(R.color.text_button_secondary, R.drawable.button_default_rounded_background, FOLLOW_TEXT_STYLE, FollowSubButtonIconStyle.DEFAULT),
    /**
     * Same values as Default; the two differ only by name, which matters for matching the
     * subscribe style.
     */
    DefaultSameColor(R.color.text_button_secondary, R.drawable.button_default_rounded_background, FOLLOW_TEXT_STYLE, FollowSubButtonIconStyle.DEFAULT),
    DefaultNoIcon(R.color.text_button_secondary, R.drawable.button_default_rounded_background, FOLLOW_TEXT_STYLE, null),
    LightNoIcon(R.color.text_base, R.drawable.bg_semitransparent_pill, FOLLOW_TEXT_STYLE, null),
    /**
     * Same values as LightNoIcon; only the name differs.
     */
    LightForceNoIcon(R.color.text_base, R.drawable.bg_semitransparent_pill, FOLLOW_TEXT_STYLE, null),
    LightWithIcon(R.color.text_base, R.drawable.bg_semitransparent_pill, FOLLOW_TEXT_STYLE, FollowSubButtonIconStyle.DEFAULT),
    /**
     * The only entry without a label, with its own icon sizing from two dimension resources.
     */
    OverlayCircularNoText(R.color.white, R.drawable.bg_semitransparent_pill, null, FollowSubButtonIconStyle(R.dimen.icon_square_side_default, R.dimen.default_margin_half))
}

/**
 * File-private label style shared by every entry except OverlayCircularNoText.
 */
private val FOLLOW_TEXT_STYLE = FollowSubButtonTextStyle(R.dimen.font_small)
