package tv.twitch.gql.type

class DeleteSocialMediaInput(
  /**
   * ChannelID is the channel whose social media should be deleted.
   */
  val channelID: String,
  /**
   * Social media id to delete
   */
  val id: String
) {
  /**
   * Two inputs are equal only when channelID and id both match.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DeleteSocialMediaInput) return false

    if (channelID != other.channelID) return false
    if (id != other.id) return false

    return true
  }

  override fun hashCode(): Int {
    // Hash follows the fields equals uses: 31 * hash(channelID) + hash(id).
    var __result = channelID.hashCode()
    __result = 31 * __result + id.hashCode()
    return __result
  }

  override fun toString(): String = "DeleteSocialMediaInput(channelID=$channelID, id=$id)"
}
