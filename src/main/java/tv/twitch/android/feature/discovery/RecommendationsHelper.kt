/*
 * Builds the title text of a recommendation shelf from the section's title tokens. Each token
 * becomes its own styled piece: categories, users and some text locations get click spans that
 * navigate through the injected routers, while dates and numbers are formatted and made bold. The
 * pieces are appended in token order and returned as one immutable spanned string. Click spans
 * capture the injected activity and routers and only use them when tapped, so the helper must not
 * outlive the activity it was given.
 */
package tv.twitch.android.feature.discovery

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.feature.annual.recaps.pub.RecapIngressLocation
import tv.twitch.android.feature.annual.recaps.pub.RecapPortalParams
import tv.twitch.android.feature.annual.recaps.pub.RecapsRouter
import tv.twitch.android.models.Discover
import tv.twitch.android.models.DiscoveryShelfTitleToken.CategoryToken
import tv.twitch.android.models.DiscoveryShelfTitleToken.DateToken
import tv.twitch.android.models.DiscoveryShelfTitleToken.IntegerToken
import tv.twitch.android.models.DiscoveryShelfTitleToken.TextToken
import tv.twitch.android.models.DiscoveryShelfTitleToken.TokenLocation
import tv.twitch.android.models.DiscoveryShelfTitleToken.UserToken
import tv.twitch.android.models.DynamicContentSectionType.RecommendationSection
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.browse.FilterableContentType
import tv.twitch.android.provider.experiments.AnnualRecapExperiment
import tv.twitch.android.routing.routers.BrowseRouter
import tv.twitch.android.routing.routers.CategoryRouter
import tv.twitch.android.routing.routers.ProfileRouter
import tv.twitch.android.shared.ui.elements.span.TwitchClickableSpan
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.NumberFormatUtil

/**
 * Holds the activity and routers that the click spans created below use when a span is tapped;
 * none of them are used while the title is being built.
 */
class RecommendationsHelper @Inject constructor(
    private val fragmentActivity: FragmentActivity,
    private val categoryRouter: CategoryRouter,
    private val browseRouter: BrowseRouter,
    private val profileRouter: ProfileRouter,
    private val coreDateUtil: CoreDateUtil,
    private val recapsRouter: RecapsRouter,
    private val annualRecapExperiment: AnnualRecapExperiment,
) {

    /**
     * When tapped, opens the category page for the token's game, tagged as a game recommendation,
     * with the shelf's tracking key carried in a VideoPlayArgBundle.
     */
    private fun createClickSpan(gameModel: GameModel, trackingKey: String): ClickableSpan {
        return object : TwitchClickableSpan() {
            override fun onClick(view: View) {
                // The bundle is built inside onClick, so each tap gets its own Bundle holding the
                // tracking args under this key.
                val bundle = Bundle().apply {
                    putParcelable(
                        "parcelablevideoPlayArgsBundle",
                        VideoPlayArgBundle(trackingKey)
                    )
                }
                categoryRouter.showCategory(
                    fragmentActivity,
                    gameModel,
                    Discover.GameRec,
                    bundle
                )
            }
        }
    }

    /**
     * When tapped, opens browse filtered to categories.
     */
    private fun createClickSpanForDirectory(): ClickableSpan {
        return object : TwitchClickableSpan() {
            override fun onClick(view: View) {
                browseRouter.showBrowse(fragmentActivity, FilterableContentType.Categories)
            }
        }
    }

    /**
     * When tapped, opens browse filtered to streams.
     */
    private fun createClickSpanForStreams(): ClickableSpan {
        return object : TwitchClickableSpan() {
            override fun onClick(view: View) {
                browseRouter.showBrowse(fragmentActivity, FilterableContentType.Streams)
            }
        }
    }

    /**
     * When tapped, launches the recaps portal and reports the shelf title as the ingress location.
     */
    private fun createClickSpanForRecap(): ClickableSpan {
        return object : TwitchClickableSpan() {
            override fun onClick(view: View) {
                recapsRouter.launchRecaps(
                    fragmentActivity,
                    RecapPortalParams(
                        RecapIngressLocation.SHELF_TITLE
                    )
                )
            }
        }
    }

    /**
     * When tapped, opens the channel's profile; channelName may be null and is passed through as
     * is, and the last argument is always null here.
     */
    private fun createClickSpanForUser(channelId: Int, channelName: String?): ClickableSpan {
        return object : TwitchClickableSpan() {
            override fun onClick(view: View) {
                profileRouter.showProfile(fragmentActivity, channelId, channelName, null)
            }
        }
    }

    /**
     * Returns the tokens' text in their original order; an empty token list gives an empty string.
     * Every token type yields exactly one piece, but only category, user and some text tokens are
     * clickable.
     */
    fun getSectionTitle(type: RecommendationSection): CharSequence {
        val formattedStringBuilder = SpannableStringBuilder()
        // The when below is used as an expression, so each token must match one of the listed
        // token types.
        type.titleTokens.forEach { token ->
            val spannable = when (token) {
                is CategoryToken ->
                    SpannableString(token.game.displayName).apply {
                        // The click span covers the whole game name and passes the section's row
                        // name as the tracking key. SPAN_EXCLUSIVE_EXCLUSIVE keeps each span from
                        // growing onto text appended next to it, so neighbouring tokens stay
                        // unlinked and unstyled.
                        setSpan(
                            createClickSpan(token.game, type.trackingInfo.rowName),
                            0,
                            length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // Category names are both clickable and bold.
                        setSpan(
                            StyleSpan(Typeface.BOLD),
                            0,
                            length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                is TextToken ->
                    SpannableString(token.text).apply {
                        // Emphasis only adds bold; it does not depend on the location and may
                        // combine with a link from the when below.
                        if (token.hasEmphasis) {
                            setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        // The location picks the link target; any location not listed leaves the
                        // text without a link, bold or plain according to its emphasis.
                        when (token.location) {
                            TokenLocation.CATEGORIES_DIRECTORY -> {
                                setSpan(
                                    createClickSpanForDirectory(),
                                    0,
                                    length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                            TokenLocation.STREAMS_DIRECTORY -> {
                                setSpan(
                                    createClickSpanForStreams(),
                                    0,
                                    length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                            TokenLocation.RECAP -> {
                                // The recap link is added only while the experiment allows recap
                                // ingress; otherwise the same text shows without a link.
                                if (annualRecapExperiment.isIngressEnabled) {
                                    setSpan(
                                        createClickSpanForRecap(),
                                        0,
                                        length,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                }
                            }
                            else -> {
                                // no-op
                            }
                        }
                    }
                is UserToken ->
                    SpannableString(token.displayName).apply {
                        // The visible text is the display name, but the profile is opened with the
                        // token's id and its login as the channel name.
                        setSpan(
                            createClickSpanForUser(token.id, token.login),
                            0,
                            length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                is DateToken -> {
                    // The token's date string is parsed with the standardized date format and then
                    // rendered as relative time text for the activity's locale and resources, in
                    // bold.
                    SpannableString(
                        DateUtil.getRelativeTimeDate(
                            fragmentActivity,
                            coreDateUtil.parseStandardizeDate(
                                token.date
                            )
                        )
                    ).apply {
                        setSpan(
                            StyleSpan(Typeface.BOLD),
                            0,
                            length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                is IntegerToken ->
                    SpannableString(
                        NumberFormatUtil.api24PlusLocalizedAbbreviation(token.value.toLong())
                    ).apply {
                        // The integer is widened to Long, formatted as a localized abbreviation,
                        // and shown in bold.
                        setSpan(
                            StyleSpan(Typeface.BOLD),
                            0,
                            length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
            }
            // Appending a SpannableString keeps its spans, so links and bold carry into the
            // builder at the right offsets.
            formattedStringBuilder.append(spannable)
        }
        // Copying into a SpannedString gives callers text whose spans can no longer be changed
        // through the builder.
        return SpannedString(formattedStringBuilder)
    }

}
