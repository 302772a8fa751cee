/*
 * Describes CreatorHomeCard as an Apollo InterfaceType, not an object type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.InterfaceType

class CreatorHomeCard {
  companion object {
    val type: InterfaceType = InterfaceType.Builder("CreatorHomeCard").build()
  }
}
