/*
 * Lists the insight card kinds, each a data class whose cardId defaults to a fixed string
 * identifier. Because cardId is a constructor parameter, a caller can pass a different id, and
 * data-class equality compares that id, so two instances of the same kind with different ids are
 * not equal.
 */
package tv.twitch.android.shared.creator.home.feed.data.cardtypes

sealed class InsightCardType : CreatorHomeFeedPanelCardType() {
    /**
     * Each subclass overrides this with a constructor parameter, so the value is set per instance.
     */
    abstract val cardId: String

    data class NewFollowersLastMonth(
        override val cardId: String = "insight_new_followers_last_month"
    ) : InsightCardType()

    data class HoursStreamedIn30Days(
        override val cardId: String = "insight_streamed_hours_in_last_30days"
    ) : InsightCardType()

    data class HoursStreamedIn7Days(
        override val cardId: String = "insight_streamed_hours_in_last_7days"
    ) : InsightCardType()

    data class PeakViewersLastStream(
        override val cardId: String = "insight_last_stream_record_peak_viewers"
    ) : InsightCardType()

    data class PeopleChattedLastStream(
        override val cardId: String = "insight_last_stream_chatters"
    ) : InsightCardType()

    data class TotalViewersLastStream(
        override val cardId: String = "insight_last_stream_viewers"
    ) : InsightCardType()

    data class UniqueViewersLastStream(
        override val cardId: String = "insight_last_stream_unique_viewers"
    ) : InsightCardType()

    data class CcvLastStream(
        override val cardId: String = "insight_last_stream_ccv"
    ) : InsightCardType()

    data class NewFollowersLastStream(
        override val cardId: String = "insight_new_followers_since_last_stream"
    ) : InsightCardType()

    data class HaveNotStreamedRecently(
        override val cardId: String = "insight_we_missed_you"
    ) : InsightCardType()
}
