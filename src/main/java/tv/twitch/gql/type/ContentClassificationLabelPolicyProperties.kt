/*
 * Exposes only the GraphQL object type descriptor for ContentClassificationLabelPolicyProperties,
 * which has no fields.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ContentClassificationLabelPolicyProperties {
  companion object {
    val type = ObjectType.Builder("ContentClassificationLabelPolicyProperties").build()
  }
}
