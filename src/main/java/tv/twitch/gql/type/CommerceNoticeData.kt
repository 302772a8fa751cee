/*
 * Holds the GraphQL object type descriptor for CommerceNoticeData, built with no extra settings.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CommerceNoticeData {
  companion object {
    val type: ObjectType = ObjectType.Builder("CommerceNoticeData").build()
  }
}
