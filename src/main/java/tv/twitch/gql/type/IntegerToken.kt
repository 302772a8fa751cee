/*
 * Exposes an ObjectType descriptor named IntegerToken, built from the name alone.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class IntegerToken {
  companion object {
    val type: ObjectType = ObjectType.Builder("IntegerToken").build()
  }
}
