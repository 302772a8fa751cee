/*
 * Holds the GraphQL object type descriptor for CommerceNotice, built with no extra settings.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CommerceNotice {
  companion object {
    val type: ObjectType = ObjectType.Builder("CommerceNotice").build()
  }
}
