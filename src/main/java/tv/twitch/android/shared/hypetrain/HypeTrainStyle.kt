/*
 * Defines the resource set for each look of the hype train card. Two private builders turn a few
 * flags into the shared and banner configs, so each HypeTrainStyle entry names only its progress
 * and completed drawables, its layout, its golden and trophy flags and an optional subtitle. The
 * approaching config chosen for each entry also decides compact mode, and compact mode in turn
 * picks what a tap on the content does. All values are Android resource ids, resolved by whatever
 * renders them.
 */
package tv.twitch.android.shared.hypetrain

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import tv.twitch.android.feature.hypetrain.R
import tv.twitch.android.shared.ui.elements.span.MediaSpan

/**
 * Resources shared by the banner, the expired view and the rewards view of one style.
 */
data class HypeTrainSharedStyleConfig(
    @ColorRes val textColor: Int,
    @ColorRes val textColorForExpiredCompleted: Int,
    @FontRes val textFontRes: Int,
    @DrawableRes val backgroundRes: Int,
    @DrawableRes val progressBackgroundRes: Int,
    @DrawableRes val completedBackgroundRes: Int,
    @DrawableRes val levelBackgroundRes: Int,
    val subscribeButtonVisible: Boolean,
    val trophyIconVisible: Boolean,
)

/**
 * Resources of the ongoing banner of one style; a null subtitleText leaves the banner's subtitle
 * to the level.
 */
data class HypeTrainBannerStyleConfig(
    @LayoutRes val hypeTrainElementsLayout: Int,
    val countdownTextVisible: Boolean,
    val expandIconVisible: Boolean,
    val isLargeContributionIconVisible: Boolean,
    @DimenRes val scrollTextSize: Int,
    @DimenRes val smallAnnouncementTextSize: Int,
    val scrollingAnnouncementMediaType: MediaSpan.Type,
    @StringRes val subtitleText: Int?,
)

/**
 * With golden set, text is black and the pill and level backgrounds are golden; otherwise text is
 * white and the black pill serves as both. Expired or completed text stays white and the font
 * stays bold in every case, and compact hides the subscribe button. For example, shared(true, …,
 * compact = true, trophy = false) gives black text, golden backgrounds, no subscribe button and no
 * trophy.
 */
private fun shared(
    golden: Boolean,
    @DrawableRes progress: Int,
    @DrawableRes completed: Int,
    compact: Boolean,
    trophy: Boolean,
) = HypeTrainSharedStyleConfig(
    textColor = if (golden) R.color.black else R.color.white,
    textColorForExpiredCompleted = R.color.white,
    textFontRes = R.font.roobert_bold,
    backgroundRes = if (golden) R.drawable.bg_black_pill_golden else R.drawable.bg_black_pill,
    progressBackgroundRes = progress,
    completedBackgroundRes = completed,
    levelBackgroundRes = if (golden) R.drawable.hype_train_rounded_background_float_golden else R.drawable.bg_black_pill,
    subscribeButtonVisible = !compact,
    trophyIconVisible = trophy,
)

/**
 * When compact is set, the countdown, the expand icon and the large-contribution icon are hidden,
 * and each text steps down one size: scroll text uses the body size instead of the title size,
 * small announcements use caption instead of body, and the scrolling announcement uses small
 * emotes. subtitleText defaults to null, so only entries that pass one set a subtitle; of the
 * eight, only DEFAULT_GOLDEN does.
 */
private fun banner(@LayoutRes layout: Int, compact: Boolean, @StringRes subtitleText: Int? = null) =
    HypeTrainBannerStyleConfig(
        hypeTrainElementsLayout = layout,
        countdownTextVisible = !compact,
        expandIconVisible = !compact,
        isLargeContributionIconVisible = !compact,
        scrollTextSize = if (compact) R.dimen.body_text_size else R.dimen.title_text_size,
        smallAnnouncementTextSize = if (compact) R.dimen.caption_text_size else R.dimen.body_text_size,
        scrollingAnnouncementMediaType = if (compact) MediaSpan.Type.SmallEmote else MediaSpan.Type.Emote,
        subtitleText = subtitleText,
    )

/**
 * The eight looks of the hype train card: the default and compact layouts (the compact one while
 * the community highlights are compact), each plain, golden, approaching the all-time high and at it.
 */
enum class HypeTrainStyle(
    val sharedConfig: HypeTrainSharedStyleConfig,
    val bannerConfig: HypeTrainBannerStyleConfig,
    val approachingConfig: HypeTrainApproachingBannerStyleConfig,
) {
    // The entries differ only by their arguments. The approaching-high entries use their own
    // layouts, while the at-high entries share the plain layout but take the all-time-high
    // drawables and the trophy. A compact entry must pair with
    // HypeTrainApproachingBannerStyleConfig.COMPACT, because isCompactMode is read from that field
    // alone.
    DEFAULT(
        shared(false, R.drawable.hype_train_progress, R.drawable.hype_train_complete, compact = false, trophy = false),
        banner(R.layout.hype_train_default_layout, compact = false),
        HypeTrainApproachingBannerStyleConfig.DEFAULT
    ),
    DEFAULT_GOLDEN(
        shared(true, R.drawable.hype_train_progress_golden, R.drawable.hype_train_complete_golden, compact = false, trophy = false),
        banner(R.layout.hype_train_default_layout, compact = false, R.string.golden_kappa_train_title),
        HypeTrainApproachingBannerStyleConfig.DEFAULT
    ),
    DEFAULT_ALL_TIME_HIGH_APPROACHING(
        shared(false, R.drawable.hype_train_progress_all_time_high, R.drawable.hype_train_complete_all_time_high, compact = false, trophy = true),
        banner(R.layout.hype_train_default_all_time_high_approaching_layout, compact = false),
        HypeTrainApproachingBannerStyleConfig.DEFAULT
    ),
    DEFAULT_ALL_TIME_HIGH(
        shared(false, R.drawable.hype_train_progress_all_time_high, R.drawable.hype_train_complete_all_time_high, compact = false, trophy = true),
        banner(R.layout.hype_train_default_layout, compact = false),
        HypeTrainApproachingBannerStyleConfig.DEFAULT
    ),
    COMPACT(
        shared(false, R.drawable.hype_train_progress, R.drawable.hype_train_complete, compact = true, trophy = false),
        banner(R.layout.hype_train_default_compact_layout, compact = true),
        HypeTrainApproachingBannerStyleConfig.COMPACT
    ),
    COMPACT_GOLDEN(
        shared(true, R.drawable.hype_train_progress_golden, R.drawable.hype_train_complete_golden, compact = true, trophy = false),
        banner(R.layout.hype_train_default_compact_layout, compact = true),
        HypeTrainApproachingBannerStyleConfig.COMPACT
    ),
    COMPACT_ALL_TIME_HIGH_APPROACHING(
        shared(false, R.drawable.hype_train_progress_all_time_high, R.drawable.hype_train_complete_all_time_high, compact = true, trophy = true),
        banner(R.layout.hype_train_default_compact_all_time_high_approaching_layout, compact = true),
        HypeTrainApproachingBannerStyleConfig.COMPACT
    ),
    COMPACT_ALL_TIME_HIGH(
        shared(false, R.drawable.hype_train_progress_all_time_high, R.drawable.hype_train_complete_all_time_high, compact = true, trophy = true),
        banner(R.layout.hype_train_default_compact_layout, compact = true),
        HypeTrainApproachingBannerStyleConfig.COMPACT
    );

    /** The compact looks sit in the compact community highlight, which has no expanded view. */
    val isCompactMode: Boolean
        get() = approachingConfig == HypeTrainApproachingBannerStyleConfig.COMPACT

    // Compact looks open the subscribe sheet on tap and all others open the expanded view. The
    // choice follows approachingConfig, not the layout, so a compact layout paired with the
    // DEFAULT approaching config would send taps to the expanded view.
    val contentTapAction: HypeTrainContentTapAction
        get() = if (isCompactMode) HypeTrainContentTapAction.SHOW_SUB_MODAL else HypeTrainContentTapAction.SHOW_EXPANDED_VIEW
}
