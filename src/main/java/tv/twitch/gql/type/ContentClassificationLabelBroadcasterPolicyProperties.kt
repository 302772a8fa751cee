/*
 * Holds just the GraphQL object type descriptor for
 * ContentClassificationLabelBroadcasterPolicyProperties, which is built empty.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ContentClassificationLabelBroadcasterPolicyProperties {
  companion object {
    val type = ObjectType.Builder("ContentClassificationLabelBroadcasterPolicyProperties").build()
  }
}
