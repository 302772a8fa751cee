/*
 * Declares the Apollo schema descriptor for the GraphQL interface type DropType.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.InterfaceType

class DropType {
  companion object {
    val type: InterfaceType = InterfaceType.Builder("DropType").build()
  }
}
