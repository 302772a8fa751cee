/*
 * Fixed layout presets for a subscription pager page. Each constant gives guide positions as
 * fractions from 0 to 1 for the top, bottom, start and end edges, plus a background drawable and
 * an optional enter animation. For example, LANDSCAPE_RIGHT_HALF spans horizontally from 0.5 to
 * 1.0 at full height, with a left-rounded background and a slide-in from the right.
 * usePlayerAspectRatioAsPageTopGuidePercent is true only for PORTRAIT, and only
 * BOTTOM_SHEET_DIALOG has no animation.
 */
package tv.twitch.android.shared.subscriptions.pager

import androidx.annotation.AnimRes
import androidx.annotation.DrawableRes

import tv.twitch.android.shared.subscriptions.R

/**
 * MagicNumber is suppressed because the guide fractions are written as literals.
 */
@Suppress("MagicNumber")
enum class MeowSubPagerConfig(
    val usePlayerAspectRatioAsPageTopGuidePercent: Boolean = false,
    val pageTopGuidePercent: Float,
    val pageBottomGuidePercent: Float,
    val pageStartGuidePercent: Float,
    val pageEndGuidePercent: Float,
    @DrawableRes
    val pageBackground: Int,
    @AnimRes
    val pageAnimation: Int?
) {
    PORTRAIT(
        usePlayerAspectRatioAsPageTopGuidePercent = true,
        pageTopGuidePercent = 0.27f,
        pageBottomGuidePercent = 1.0f,
        pageStartGuidePercent = 0f,
        pageEndGuidePercent = 1f,
        pageBackground = R.drawable.bg_rounded_top,
        pageAnimation = R.anim.slide_up_400ms_ease_in_out
    ),
    LANDSCAPE_FULL(
        usePlayerAspectRatioAsPageTopGuidePercent = false,
        pageTopGuidePercent = 0.09f,
        pageBottomGuidePercent = 1.0f,
        pageStartGuidePercent = 0.0f,
        pageEndGuidePercent = 1.0f,
        pageBackground = R.drawable.bg_rounded_top,
        pageAnimation = R.anim.slide_up_300ms_ease_in_out
    ),
    LANDSCAPE_LEFT_HALF(
        usePlayerAspectRatioAsPageTopGuidePercent = false,
        pageTopGuidePercent = 0.0f,
        pageBottomGuidePercent = 1.0f,
        pageStartGuidePercent = 0.0f,
        pageEndGuidePercent = 0.5f,
        pageBackground = R.drawable.bg_rounded_right,
        pageAnimation = R.anim.slide_in_from_left_400ms_ease_in_out
    ),
    LANDSCAPE_RIGHT_HALF(
        usePlayerAspectRatioAsPageTopGuidePercent = false,
        pageTopGuidePercent = 0.0f,
        pageBottomGuidePercent = 1.0f,
        pageStartGuidePercent = 0.5f,
        pageEndGuidePercent = 1.0f,
        pageBackground = R.drawable.bg_rounded_left,
        pageAnimation = R.anim.slide_in_from_right_400ms_ease_in_out
    ),
    /**
     * Centres a box covering 0.27 to 0.73 of the height (46%) and 0.15 to 0.85 of the width (70%),
     * so it uses the fully rounded background.
     */
    LANDSCAPE_TABLET(
        usePlayerAspectRatioAsPageTopGuidePercent = false,
        pageTopGuidePercent = 0.27f,
        pageBottomGuidePercent = 0.73f,
        pageStartGuidePercent = 0.15f,
        pageEndGuidePercent = 0.85f,
        pageBackground = R.drawable.bg_rounded,
        pageAnimation = R.anim.slide_up_300ms_ease_in_out
    ),
    /**
     * A top guide of 0.72 leaves the page covering the bottom 28% of the height.
     */
    PORTRAIT_TABLET(
        usePlayerAspectRatioAsPageTopGuidePercent = false,
        pageTopGuidePercent = 0.72f,
        pageBottomGuidePercent = 1.0f,
        pageStartGuidePercent = 0.0f,
        pageEndGuidePercent = 1.0f,
        pageBackground = R.drawable.bg_rounded_top,
        pageAnimation = R.anim.slide_up_400ms_ease_in_out
    ),
    /**
     * The null animation means no page enter animation is supplied for this preset.
     */
    BOTTOM_SHEET_DIALOG(
        usePlayerAspectRatioAsPageTopGuidePercent = false,
        pageTopGuidePercent = 0.0f,
        pageBottomGuidePercent = 1.0f,
        pageStartGuidePercent = 0.0f,
        pageEndGuidePercent = 1.0f,
        pageBackground = R.drawable.bg_rounded_top,
        pageAnimation = null
    )
}
