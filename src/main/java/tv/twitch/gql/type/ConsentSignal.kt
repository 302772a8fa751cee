/*
 * Exposes only the GraphQL object type descriptor named ConsentSignal.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ConsentSignal {
  companion object {
    val type: ObjectType = ObjectType.Builder("ConsentSignal").build()
  }
}
