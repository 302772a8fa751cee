/*
 * Exposes only a companion ObjectType descriptor named RemoveViewerFromRTJQueueError.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class RemoveViewerFromRTJQueueError {
  companion object {
    val type: ObjectType = ObjectType.Builder("RemoveViewerFromRTJQueueError").build()
  }
}
