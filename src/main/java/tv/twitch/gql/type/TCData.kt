/*
 * Holds the Apollo ObjectType descriptor for TCData, created once per companion.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class TCData {
  companion object {
    val type: ObjectType = ObjectType.Builder("TCData").build()
  }
}
