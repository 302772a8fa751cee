/*
 * Turns a claim-moment mutation result into the chat module's moment model, keeping only the
 * moment id.
 */
package tv.twitch.android.shared.chat.network.moments

import javax.inject.Inject
import tv.twitch.android.shared.chat.pub.model.CommunityMomentModel
import tv.twitch.gql.ClaimMomentMutation

class CommunityMomentsParser @Inject constructor() {

    fun parseCommunityMomentClaimResponse(data: ClaimMomentMutation.Data): CommunityMomentModel {
        // If the claim result, its moment or the id is null, the id falls back to an empty string,
        // so this never throws on a partial response.
        val momentId = data.claimCommunityMoment?.moment?.id ?: ""
        return CommunityMomentModel(momentId)
    }
}
