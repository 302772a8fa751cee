/*
 * Holds the RequestToJoinHostQueueInfo schema object type for typing selections.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class RequestToJoinHostQueueInfo {
  companion object {
    val type: ObjectType = ObjectType.Builder("RequestToJoinHostQueueInfo").build()
  }
}
