/*
 * Exposes only the GraphQL object type descriptor for ContentPolicyProperties, which has no
 * fields.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ContentPolicyProperties {
  companion object {
    val type = ObjectType.Builder("ContentPolicyProperties").build()
  }
}
