/*
 * Turns feed panel cards into display-ready hero panel card models by resolving localized header
 * and message text against the injected context. createHeroPanelCardModel accepts only insight
 * cards, then one branch per insight type picks a header string, a plural message filled with the
 * card's current value (one type uses a plain string instead), and an icon style. The two private
 * getString overloads keep plain string resources apart from plurals resources.
 */
package tv.twitch.android.shared.creator.home.feed.hero.panel

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import javax.inject.Inject
import tv.twitch.android.core.strings.R.plurals
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.shared.creator.home.feed.data.CreatorHomeFeedPanelCard
import tv.twitch.android.shared.creator.home.feed.data.cardtypes.InsightCardType

class CreatorHomeFeedHeroPanelCardModelFactory @Inject constructor(
    private val context: Context,
) {
    /**
     * Returns null for every card that is not an InsightCard, so callers must be ready to skip
     * those; insight cards always yield a model.
     */
    fun createHeroPanelCardModel(card: CreatorHomeFeedPanelCard): CreatorHomeFeedHeroPanelCardModel? =
        when (card) {
            is CreatorHomeFeedPanelCard.InsightCard -> toHeroPanelInsightCardModel(card)
            else -> null
        }

    /**
     * The when is the return value and has no else branch, so it must cover every InsightCardType
     * subtype; adding a subtype fails compilation until a branch is added here. Each branch copies
     * the type's cardId, so the model keeps the identity of its insight type.
     */
    private fun toHeroPanelInsightCardModel(card: CreatorHomeFeedPanelCard.InsightCard) =
        when (card.type) {
            is InsightCardType.CcvLastStream -> {
                CreatorHomeFeedHeroPanelCardModel(
                    cardId = card.type.cardId,
                    header = getString(string.creator_home_feed_insight_card_header_good_job),
                    message = getString(
                        plurals.creator_home_feed_insight_card_message_ccv_last_stream,
                        card.currentValue,
                    ),
                    iconConfig = CreatorHomeFeedHeroPanelCardIcon.Visible(),
                )
            }
            is InsightCardType.HaveNotStreamedRecently -> {
                // The only branch with no count: the message is a plain string, so currentValue is
                // not used here.
                CreatorHomeFeedHeroPanelCardModel(
                    cardId = card.type.cardId,
                    header = getString(string.creator_home_feed_insight_card_header_missed_you),
                    message = getString(string.creator_home_feed_insight_card_message_havent_stream),
                    iconConfig = CreatorHomeFeedHeroPanelCardIcon.Clock(),
                )
            }
            is InsightCardType.HoursStreamedIn7Days -> {
                // The 7-day and 30-day branches share the header and the Clock icon and differ
                // only in the plurals resource.
                CreatorHomeFeedHeroPanelCardModel(
                    cardId = card.type.cardId,
                    header = getString(string.creator_home_feed_insight_card_header_nice_work),
                    message = getString(
                        plurals.creator_home_feed_insight_card_message_hours_streamed_last_7_days,
                        card.currentValue,
                    ),
                    iconConfig = CreatorHomeFeedHeroPanelCardIcon.Clock(),
                )
            }
            is InsightCardType.HoursStreamedIn30Days -> {
                CreatorHomeFeedHeroPanelCardModel(
                    cardId = card.type.cardId,
                    header = getString(string.creator_home_feed_insight_card_header_nice_work),
                    message = getString(
                        plurals.creator_home_feed_insight_card_message_hours_streamed_last_30_days,
                        card.currentValue,
                    ),
                    iconConfig = CreatorHomeFeedHeroPanelCardIcon.Clock(),
                )
            }
            is InsightCardType.NewFollowersLastMonth -> {
                // Both follower branches use the congratulations header and the Heart icon; only
                // the message resource differs.
                CreatorHomeFeedHeroPanelCardModel(
                    cardId = card.type.cardId,
                    header = getString(string.creator_home_feed_insight_card_header_congratulations),
                    message = getString(
                        plurals.creator_home_feed_insight_card_message_new_followers_in_the_last_month,
                        card.currentValue,
                    ),
                    iconConfig = CreatorHomeFeedHeroPanelCardIcon.Heart(),
                )
            }
            is InsightCardType.NewFollowersLastStream -> {
                CreatorHomeFeedHeroPanelCardModel(
                    cardId = card.type.cardId,
                    header = getString(string.creator_home_feed_insight_card_header_congratulations),
                    message = getString(
                        plurals.creator_home_feed_insight_card_message_new_followers_since_last_stream,
                        card.currentValue,
                    ),
                    iconConfig = CreatorHomeFeedHeroPanelCardIcon.Heart(),
                )
            }
            is InsightCardType.PeakViewersLastStream -> {
                // Shares the nice work header with the hours and chat branches but takes the
                // Visible icon.
                CreatorHomeFeedHeroPanelCardModel(
                    cardId = card.type.cardId,
                    header = getString(string.creator_home_feed_insight_card_header_nice_work),
                    message = getString(
                        plurals.creator_home_feed_insight_card_message_peak_viewers_last_stream,
                        card.currentValue,
                    ),
                    iconConfig = CreatorHomeFeedHeroPanelCardIcon.Visible(),
                )
            }
            is InsightCardType.PeopleChattedLastStream -> {
                // Only branch that uses the Chat icon.
                CreatorHomeFeedHeroPanelCardModel(
                    cardId = card.type.cardId,
                    header = getString(string.creator_home_feed_insight_card_header_nice_work),
                    message = getString(
                        plurals.creator_home_feed_insight_card_message_chatted_last_stream,
                        card.currentValue,
                    ),
                    iconConfig = CreatorHomeFeedHeroPanelCardIcon.Chat(),
                )
            }
            is InsightCardType.TotalViewersLastStream -> {
                // Only branch that uses the somebodys_watching header.
                CreatorHomeFeedHeroPanelCardModel(
                    cardId = card.type.cardId,
                    header = getString(string.creator_home_feed_insight_card_header_somebodys_watching),
                    message = getString(
                        plurals.creator_home_feed_insight_card_message_viewers_last_stream,
                        card.currentValue,
                    ),
                    iconConfig = CreatorHomeFeedHeroPanelCardIcon.Visible(),
                )
            }
            is InsightCardType.UniqueViewersLastStream -> {
                // Same header and Visible icon as the CcvLastStream branch; only the message
                // resource differs.
                CreatorHomeFeedHeroPanelCardModel(
                    cardId = card.type.cardId,
                    header = getString(string.creator_home_feed_insight_card_header_good_job),
                    message = getString(
                        plurals.creator_home_feed_insight_card_message_unique_viewers_last_stream,
                        card.currentValue,
                    ),
                    iconConfig = CreatorHomeFeedHeroPanelCardIcon.Visible(),
                )
            }
        }

    /**
     * Plain string lookup routed through StringResource with the injected context; used for every
     * header and for the HaveNotStreamedRecently message.
     */
    private fun getString(
        @StringRes id: Int,
    ) = StringResource.fromStringId(id).getString(context)

    /**
     * Passes the count twice: first to choose the plural form for the current locale, then as the
     * format argument that fills the placeholder. For example, currentValue 1 picks the English
     * one form and shows 1, while 0 or 5 picks the other form and shows that number. The plurals
     * resource must declare a matching placeholder for the number to appear in the text.
     */
    private fun getString(
        @PluralsRes id: Int,
        int: Int,
    ) = context.resources.getQuantityString(id, int, int)
}
