/*
 * Holds just the GraphQL object type descriptor for
 * ContentClassificationLabelPolicyContentGateProperties, which is built empty.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ContentClassificationLabelPolicyContentGateProperties {
  companion object {
    val type = ObjectType.Builder("ContentClassificationLabelPolicyContentGateProperties").build()
  }
}
