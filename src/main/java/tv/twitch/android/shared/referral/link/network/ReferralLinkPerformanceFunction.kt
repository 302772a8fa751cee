/*
 * Turns a ReferralLinkResponseParser into a one-argument function value that maps query data to a
 * ReferralLinkPerformanceResponse by calling parseReferralLinkPerformance.
 */
package tv.twitch.android.shared.referral.link.network

import kotlin.jvm.internal.FunctionReferenceImpl

import tv.twitch.android.shared.referral.link.data.ReferralLinkPerformanceResponse
import tv.twitch.gql.ReferralLinkSummaryQuery

/**
 * The arity 1, bound receiver, owner class, name and JVM signature describe the parser method
 * being referenced.
 */
internal class ReferralLinkPerformanceFunction(receiver: ReferralLinkResponseParser) : FunctionReferenceImpl(1, receiver, ReferralLinkResponseParser::class.java, "parseReferralLinkPerformance", "parseReferralLinkPerformance(Ltv/twitch/gql/ReferralLinkSummaryQuery\$Data;)Ltv/twitch/android/shared/referral/link/data/ReferralLinkPerformanceResponse;", 0), Function1<ReferralLinkSummaryQuery.Data, Any?> {

    override fun invoke(data: ReferralLinkSummaryQuery.Data): ReferralLinkPerformanceResponse {
        // The receiver held by the base class is cast back to the parser before the call is passed
        // on.
        val receiver: ReferralLinkResponseParser = this.receiver as ReferralLinkResponseParser
        return receiver.parseReferralLinkPerformance(data)
    }
}
