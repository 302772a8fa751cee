/*
 * Exposes only a companion ObjectType descriptor built from the RemoveViewerFromRTJQueuePayload
 * name.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class RemoveViewerFromRTJQueuePayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("RemoveViewerFromRTJQueuePayload").build()
  }
}
