/*
 * Carries only the schema descriptor for the SubscriptionGifting object type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SubscriptionGifting {
  companion object {
    val type: ObjectType = ObjectType.Builder("SubscriptionGifting").build()}
}
