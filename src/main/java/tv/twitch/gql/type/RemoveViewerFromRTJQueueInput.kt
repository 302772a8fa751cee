/*
 * Pairs a channel ID with the viewer ID to remove from its RTJ queue.
 */
package tv.twitch.gql.type

data class RemoveViewerFromRTJQueueInput(
  val channelID: String,
  val viewerID: String,
)
