/*
 * Declares the Cheermote GraphQL object type as a companion ObjectType built once.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class Cheermote {
  companion object {
    val type: ObjectType = ObjectType.Builder("Cheermote").build()
  }
}
