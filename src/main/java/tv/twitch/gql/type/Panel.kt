/*
 * Holds only the Apollo InterfaceType descriptor for the GraphQL Panel interface.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.InterfaceType

class Panel {
  companion object {
    val type: InterfaceType = InterfaceType.Builder("Panel").build()
  }
}
