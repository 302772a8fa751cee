/*
 * Builds the Apollo ObjectType descriptor for the DateToken schema type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class DateToken {
  companion object {
    val type: ObjectType = ObjectType.Builder("DateToken").build()
  }
}
