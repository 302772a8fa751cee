/*
 * Turns the two channel-eligibility query responses into StoryChannelPermissionEligibilityResponse
 * values: Success carries the channel id and allowed flag when the result object is present,
 * otherwise Error carries a message naming the missing field.
 */
package tv.twitch.android.shared.creator.briefs.network.parsers

import javax.inject.Inject
import tv.twitch.android.shared.creator.briefs.pub.models.StoryChannelPermissionEligibilityResponse
import tv.twitch.gql.CanMentionChannelInStoryQuery
import tv.twitch.gql.CanShareChannelClipInStoryQuery

class StoryChannelPermissionEligibilityParser @Inject constructor() {
    fun parseShareChannelClipPermissionEligibilityResponse(data: CanShareChannelClipInStoryQuery.Data):
        StoryChannelPermissionEligibilityResponse {
        return data.canShareChannelClipInStory?.let {
            // Only the outer result object is null-checked, because channel and isAllowed are read
            // directly as non-null members of the query type.
            StoryChannelPermissionEligibilityResponse.Success(it.channel.id, it.isAllowed)
        } ?: StoryChannelPermissionEligibilityResponse.Error("null canShareChannelClipInStory response data")
    }

    fun parseMentionChannelPermissionEligibilityResponse(data: CanMentionChannelInStoryQuery.Data):
        StoryChannelPermissionEligibilityResponse {
        return data.canMentionChannelInStory?.let {
            StoryChannelPermissionEligibilityResponse.Success(it.channel.id, it.isAllowed)
        } ?: StoryChannelPermissionEligibilityResponse.Error("null canMentionChannelInStory response data")
    }
}
