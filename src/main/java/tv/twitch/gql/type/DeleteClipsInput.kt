package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

/**
 * DeleteClips accepts a list of Clip Slugs to delete from the platform
 */
class DeleteClipsInput(
  /**
   * The ID of a Broadcast record associated with a Channel's live stream
   */
  val broadcastID: Optional<String?> = Optional.Absent,
  val slugs: Optional<List<String>?> = Optional.Absent,
  /**
   * The id of a Video record associated with a Channel's VOD
   */
  val videoID: Optional<String?> = Optional.Absent
) {
  /**
   * Compares the Optional wrappers, so Absent (field omitted) and Present(null) (explicitly null)
   * are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DeleteClipsInput) return false

    if (broadcastID != other.broadcastID) return false
    if (slugs != other.slugs) return false
    if (videoID != other.videoID) return false

    return true
  }

  override fun hashCode(): Int {
    // Combines the three fields in declaration order with multiplier 31, the same fields equals
    // compares.
    var __result = broadcastID.hashCode()
    __result = 31 * __result + slugs.hashCode()
    __result = 31 * __result + videoID.hashCode()
    return __result
  }

  override fun toString(): String =
      "DeleteClipsInput(broadcastID=$broadcastID, slugs=$slugs, videoID=$videoID)"
}
