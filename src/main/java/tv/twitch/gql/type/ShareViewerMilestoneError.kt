/*
 * Holds the GraphQL ObjectType descriptor for ShareViewerMilestoneError, built once.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ShareViewerMilestoneError {
  companion object {
    val type: ObjectType = ObjectType.Builder("ShareViewerMilestoneError").build()
  }
}
