/*
 * Defines style presets for the hype train approaching banner. Each preset bundles the layout,
 * font, text size, circles layout, subtitle visibility and tint color used to draw it.
 */
package tv.twitch.android.shared.hypetrain

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.FontRes
import androidx.annotation.LayoutRes

import tv.twitch.android.core.resources.R.font
import tv.twitch.android.core.ui.kit.R.dimen
import tv.twitch.android.feature.hypetrain.R.layout

/**
 * Every Int property is an Android resource ID, as its annotation marks, not a raw size or color
 * value.
 */
enum class HypeTrainApproachingBannerStyleConfig(
    @LayoutRes val rootLayout: Int,
    @FontRes val titleFontRes: Int,
    @DimenRes val titleTextSize: Int,
    @LayoutRes val circlesLayout: Int,
    val isSubtitleVisible: Boolean,
    @ColorRes val checkCirclesBackgroundTintColor: Int,
) {
    DEFAULT(
        rootLayout = layout.hype_train_approaching_banner_layout,
        titleFontRes = font.roobert_bold,
        titleTextSize = dimen.title_text_size,
        circlesLayout = layout.hype_train_approaching_events,
        isSubtitleVisible = true,
        checkCirclesBackgroundTintColor = tv.twitch.android.core.resources.R.color.hype_train_progress_fill
    ),
    /**
     * Uses the same resources as DEFAULT and differs only in hiding the subtitle.
     */
    COMPACT(
        rootLayout = layout.hype_train_approaching_banner_layout,
        titleFontRes = font.roobert_bold,
        titleTextSize = dimen.title_text_size,
        circlesLayout = layout.hype_train_approaching_events,
        isSubtitleVisible = false,
        checkCirclesBackgroundTintColor = tv.twitch.android.core.resources.R.color.hype_train_progress_fill
    )
}
