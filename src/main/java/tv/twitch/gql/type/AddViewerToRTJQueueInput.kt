/*
 * Pairs a channel ID and a viewer ID as the input for adding a viewer to the RTJ queue, compared
 * and hashed by both strings.
 */
package tv.twitch.gql.type

class AddViewerToRTJQueueInput(
  val channelID: String,
  val viewerID: String
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) {
        return true
    }
    if (other !is AddViewerToRTJQueueInput) {
        return false
    }
    val it = other as AddViewerToRTJQueueInput
    if (channelID != it.channelID) {
        return false
    }
    if (viewerID != it.viewerID) {
        return false
    }
    return true
  }

  override fun hashCode(): Int {
    // The hash is 31 times the channelID hash plus the viewerID hash, so swapping the two IDs
    // usually changes it.
    var result = channelID.hashCode()
    result = 31 * result + viewerID.hashCode()
    return result
  }

  override fun toString(): String{
    return "AddViewerToRTJQueueInput(channelID=" + this.channelID + ", viewerID=" + this.viewerID + ")"
  }
}
