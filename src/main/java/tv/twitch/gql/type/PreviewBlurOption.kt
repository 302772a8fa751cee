/*
 * Holds the Apollo ObjectType descriptor for the GraphQL type PreviewBlurOption.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class PreviewBlurOption {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "PreviewBlurOption").build()
  }
}
