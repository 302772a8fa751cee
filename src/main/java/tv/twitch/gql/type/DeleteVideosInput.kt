package tv.twitch.gql.type

/**
 * DeleteVideos accepts a list of Video IDs to delete from the platform
 */
class DeleteVideosInput(val videoIDs: List<String>) {
  /**
   * List equality, so it needs the same IDs in the same order; reordering the IDs makes inputs
   * unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DeleteVideosInput) return false

    if (videoIDs != other.videoIDs) return false

    return true
  }

  override fun hashCode(): Int = videoIDs.hashCode()

  override fun toString(): String = "DeleteVideosInput(videoIDs=$videoIDs)"
}
