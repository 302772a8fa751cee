/*
 * Holds the RequestToJoinViewerQueueInfoSelf schema object type, referenced when typing
 * selections.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class RequestToJoinViewerQueueInfoSelf {
  companion object {
    val type: ObjectType = ObjectType.Builder("RequestToJoinViewerQueueInfoSelf").build()
  }
}
