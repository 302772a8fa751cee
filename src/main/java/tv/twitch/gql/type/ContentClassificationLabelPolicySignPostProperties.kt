/*
 * Holds just the GraphQL object type descriptor for
 * ContentClassificationLabelPolicySignPostProperties, which is built empty.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ContentClassificationLabelPolicySignPostProperties {
  companion object {
    val type = ObjectType.Builder("ContentClassificationLabelPolicySignPostProperties").build()
  }
}
