/*
 * Builds the Apollo ObjectType descriptor for the CreatorHomePanel schema type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CreatorHomePanel {
  companion object {
    val type: ObjectType = ObjectType.Builder("CreatorHomePanel").build()
  }
}
