/*
 * Each token becomes its own SpannableString and is appended to one builder, and the result is
 * frozen into an immutable SpannedString. Date tokens are parsed from the standardized date form
 * and shown as relative time, and integer tokens are abbreviated for the locale. An empty token
 * list gives an empty string.
 */
package tv.twitch.android.shared.verticals

import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.models.DiscoveryShelfTitleToken
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.NumberFormatUtil

/**
 * Turns the title and subtitle tokens of a vertical's shelves, shelf groups and categories into
 * one styled string: tokens in list order, joined with no separator. Emphasized text, category
 * names, dates and counts are bold.
 */
class VerticalTextTokenHelper @Inject constructor(
    private val activity: FragmentActivity,
    private val coreDateUtil: CoreDateUtil
) {

    /**
     * The when has no else, so it must cover every token kind, and a new kind won't compile until
     * it gets a case here.
     */
    fun parseTextTokens(titleTokens: List<DiscoveryShelfTitleToken>): CharSequence {
        val builder = SpannableStringBuilder()
        titleTokens.forEach { token ->
            val spannable = when (token) {
                is DiscoveryShelfTitleToken.TextToken -> SpannableString(token.text).apply {
                    // Text tokens are bold only when flagged, and user names are never bolded.
                    if (token.hasEmphasis) setBold()
                }
                is DiscoveryShelfTitleToken.CategoryToken -> SpannableString(token.game.displayName).apply { setBold() }
                is DiscoveryShelfTitleToken.UserToken -> SpannableString(token.displayName)
                is DiscoveryShelfTitleToken.DateToken -> SpannableString(
                    DateUtil.getRelativeTimeDate(activity, coreDateUtil.parseStandardizeDate(token.date))
                ).apply { setBold() }
                is DiscoveryShelfTitleToken.IntegerToken -> SpannableString(
                    NumberFormatUtil.api24PlusLocalizedAbbreviation(token.value.toLong())
                ).apply { setBold() }
            }
            // Appending keeps each piece's spans, so bold stays on its own token in the joined
            // string.
            builder.append(spannable)
        }
        return SpannedString(builder)
    }

    private fun SpannableString.setBold() {
        // The span covers the whole token, and EXCLUSIVE_EXCLUSIVE keeps text later inserted at
        // either edge from turning bold.
        setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
