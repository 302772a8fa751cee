/*
 * Typography pairs a text-size dimension resource with a font resource for each text style, and
 * setTypeface reads both to set the font and the pixel text size. Several styles share a font and
 * differ only in size. Regular is used by the BODY, BODY_SMALL and FOOTNOTE styles, and medium by
 * the SUBTITLE family. Bold is used by the TITLE family, and semibold by the remaining styles.
 */
package tv.twitch.android.core.ui.kit.principles.typography

import androidx.annotation.DimenRes
import androidx.annotation.FontRes
import tv.twitch.android.core.resources.R.font
import tv.twitch.android.core.ui.kit.R

/**
 * The Twitch mobile design system typography utility.
 *
 * A [Typography] may be applied to a TextView.
 *
 * TypographyUtil.kt includes the appropriate TextView extension method to apply
 * given typography.
 *
 * Example usage:
 *     val newTextView = TextView(context).apply {
 *         setTypeface(Typography.HEADLINE)
 *     }
 */
enum class Typography(@DimenRes val textSizeResId: Int, @FontRes val typefaceResId: Int) {
    BODY(R.dimen.body_text_size, font.roobert_regular),
    BODY_SEMIBOLD(R.dimen.body_semibold_text_size, font.roobert_semibold),
    BODY_SEMIBOLD_SMALL(R.dimen.body_semibold_small_text_size, font.roobert_semibold),
    BODY_SMALL(R.dimen.body_small_text_size, font.roobert_regular),
    /**
     * Tag uses CAPTION for its DEFAULT size and as the first typeface of its inner TextView.
     */
    CAPTION(R.dimen.caption_text_size, font.roobert_semibold),
    FOOTNOTE(R.dimen.footnote_text_size, font.roobert_regular),
    HEADLINE(R.dimen.headline_text_size, font.roobert_semibold),
    /**
     * Tag uses this style for its LARGE size.
     */
    HEADLINE_SMALL(R.dimen.headline_small_text_size, font.roobert_semibold),
    SECTION_HEADER(R.dimen.section_header_text_size, font.roobert_semibold),
    SUBTITLE(R.dimen.subtitle_text_size, font.roobert_medium),
    SUBTITLE_EXTRA_SMALL(R.dimen.subtitle_extra_small_text_size, font.roobert_medium),
    SUBTITLE_LARGE(R.dimen.subtitle_large_text_size, font.roobert_medium),
    SUBTITLE_SMALL(R.dimen.subtitle_small_text_size, font.roobert_medium),
    TITLE(R.dimen.title_text_size, font.roobert_bold),
    TITLE_EXTRA_LARGE(R.dimen.title_extra_large_text_size, font.roobert_bold),
    TITLE_LARGE(R.dimen.title_large_text_size, font.roobert_bold)
}
