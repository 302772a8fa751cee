/*
 * Builds the Apollo ObjectType descriptor for the CreatorHomeCluster schema type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CreatorHomeCluster {
  companion object {
    val type: ObjectType = ObjectType.Builder("CreatorHomeCluster").build()
  }
}
