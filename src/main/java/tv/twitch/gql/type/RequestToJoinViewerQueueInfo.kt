/*
 * Holds the RequestToJoinViewerQueueInfo schema object type for typing selections.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class RequestToJoinViewerQueueInfo {
  companion object {
    val type: ObjectType = ObjectType.Builder("RequestToJoinViewerQueueInfo").build()
  }
}
