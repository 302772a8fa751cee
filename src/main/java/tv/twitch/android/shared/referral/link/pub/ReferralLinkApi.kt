/*
 * Fetches referral link performance. The date range's bounds are formatted with CoreDateUtil for
 * ReferralLinkSummaryQuery, and the result is handed to ReferralLinkResponseParser to build the
 * response.
 */
package tv.twitch.android.shared.referral.link.pub

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.referral.link.data.ReferralLinkPerformanceResponse
import tv.twitch.android.shared.referral.link.network.ReferralLinkResponseParser
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.DateRange
import tv.twitch.gql.ReferralLinkSummaryQuery

/**
 * The signed-in creator's referral link performance over a range of days.
 */
class ReferralLinkApi @Inject constructor(
    private val graphQlService: GraphQlService,
    private val parser: ReferralLinkResponseParser,
    private val coreDateUtil: CoreDateUtil
) {
    /**
     * Both bounds go through the same formatter, startDate as fromDate and endDate as toDate.
     * Parsing is left to the parser reference passed alongside the query.
     */
    fun getReferralLinkPerformance(dateRange: DateRange): Single<ReferralLinkPerformanceResponse> =
        graphQlService.singleForQuery(
            ReferralLinkSummaryQuery(
                fromDate = coreDateUtil.getRFC339FormatDateString(dateRange.startDate),
                toDate = coreDateUtil.getRFC339FormatDateString(dateRange.endDate)
            ),
            parser::parseReferralLinkPerformance
        )
}
