/*
 * Builds the Apollo ObjectType descriptor for the CreatorHomeError schema type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CreatorHomeError {
  companion object {
    val type: ObjectType = ObjectType.Builder("CreatorHomeError").build()
  }
}
