/*
 * Exposes an Apollo ObjectType descriptor for the HypeTrain GraphQL type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class HypeTrain {
  companion object {
    val type: ObjectType = ObjectType.Builder("HypeTrain").build()
  }
}
