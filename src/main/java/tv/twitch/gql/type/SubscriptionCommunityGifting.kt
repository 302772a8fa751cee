/*
 * Only exposes the schema descriptor for the SubscriptionCommunityGifting object type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SubscriptionCommunityGifting {
  companion object {
    val type: ObjectType = ObjectType.Builder("SubscriptionCommunityGifting").build()}
}
