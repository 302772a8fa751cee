/*
 * Supplies the Apollo ObjectType descriptor named Trailer through its companion object.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class Trailer {
  companion object {
    val type: ObjectType = ObjectType.Builder("Trailer").build()
  }
}
