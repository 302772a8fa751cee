/*
 * Adapts the parser's claim-response method into a one-argument function object. Calling it passes
 * the mutation data to the bound CommunityMomentsParser and returns the parsed moment model.
 */
package tv.twitch.android.shared.chat.network.moments

import kotlin.jvm.internal.FunctionReferenceImpl
import tv.twitch.android.shared.chat.pub.model.CommunityMomentModel
import tv.twitch.gql.ClaimMomentMutation

internal class CommunityMomentsApiImplClaimMomentFunction(receiver: Any?) : FunctionReferenceImpl(1, receiver, CommunityMomentsParser::class.java, "parseCommunityMomentClaimResponse", "parseCommunityMomentClaimResponse(Ltv/twitch/gql/ClaimMomentMutation\$Data;)Ltv/twitch/android/shared/chat/pub/model/CommunityMomentModel;", 0), Function1<ClaimMomentMutation.Data, CommunityMomentModel> {

    override fun invoke(data: ClaimMomentMutation.Data): CommunityMomentModel {
        // The receiver is held as Any? by the base class, so it is cast back to the parser type
        // before the call.
        return (this.receiver as CommunityMomentsParser).parseCommunityMomentClaimResponse(data)
    }
}
