/*
 * Builds one styled string from an ordered list of feed tokens. Each token is turned into its own
 * Spanned piece by kind: plain text, a formatted number, a percentage, a display name, an emote
 * image, or an unknown-user label. A piece is made bold when its token has emphasis, and the
 * pieces are appended in list order. The context wrapper supplies localized strings and emote
 * URLs.
 */
package tv.twitch.android.shared.activityfeed.ui

import android.content.ContextWrapper
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan

import javax.inject.Inject

import tv.twitch.android.core.strings.DisplayNameFormatter
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedToken
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedToken.ActivityFeedEmoteToken
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedToken.ActivityFeedIntegerToken
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedToken.ActivityFeedPercentToken
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedToken.ActivityFeedTextToken
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedToken.ActivityFeedUserErrorToken
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedToken.ActivityFeedUserToken
import tv.twitch.android.shared.emotes.utils.AnimatedEmotesUrlUtil
import tv.twitch.android.shared.ui.elements.span.CenteredImageSpan
import tv.twitch.android.shared.ui.elements.span.UrlDrawable
import tv.twitch.android.util.NumberFormatUtil

class ActivityFeedTokenParser @Inject constructor(
    private val animatedEmotesUtil: AnimatedEmotesUrlUtil,
    private val contextWrapper: ContextWrapper
) {

    /**
     * An empty list gives an empty result; spans from every piece, including bold and image spans,
     * are kept in the returned copy.
     */
    fun parseActivityFeedTextFragments(tokens: List<ActivityFeedToken>): Spanned {
        val combinedSpannable = SpannableStringBuilder()
        tokens.forEach {
            val spanned = convertTokenToSpanned(it)
            // Spanned has no setSpan, so the piece is copied into a SpannableString before the
            // bold style can be added.
            val name = SpannableString(spanned)
            if (it.hasEmphasis) {
                // The bold span covers the whole piece and no more, so emphasis never runs into
                // the next token.
                name.setSpan(StyleSpan(Typeface.BOLD), 0, spanned.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            combinedSpannable.append(name)
        }

        return SpannableString(combinedSpannable)
    }

    private fun convertTokenToSpanned(token: ActivityFeedToken): Spanned {
        return when (token) {
            is ActivityFeedTextToken -> {
                SpannableString(token.text)
            }
            is ActivityFeedIntegerToken -> {
                SpannableString(NumberFormatUtil.format(token.value))
            }
            is ActivityFeedPercentToken -> {
                // The fraction is scaled before formatting, so 0.25 goes to the formatter as 25.0
                // and gets a trailing percent sign.
                SpannableString("${NumberFormatUtil.format(token.percent * 100)}%")
            }
            is ActivityFeedUserToken -> {
                val displayName = DisplayNameFormatter.internationalizedDisplayName(
                    contextWrapper,
                    token.displayName,
                    token.userName
                )
                SpannableString(displayName)
            }
            is ActivityFeedEmoteToken -> {
                val emoteUrl = animatedEmotesUtil.getEmoteUrl(contextWrapper, token.id)

                val drawable = UrlDrawable(emoteUrl)
                // The URL itself is the span's text, so the image span has characters to draw
                // over; copying the text yields the URL, not the image.
                SpannableString(emoteUrl).apply {
                    setSpan(
                        CenteredImageSpan(drawable),
                        0,
                        length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
            is ActivityFeedUserErrorToken -> {
                // A token whose user could not be resolved shows the localized unknown-user label
                // instead of a name.
                SpannableString(contextWrapper.getString(R.string.unknown_user))
            }
        }
    }
}
