/*
 * Carries the arguments for updating one social-media entry of a channel, with value equality.
 * channelID and id are required Strings, while title, url and index are Optional without defaults,
 * so each must still be passed, as Optional.Absent when left out; equals, hashCode and toString
 * read all five properties.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

class UpdateSocialMediaInput(
  val channelID: String,
  val id: String,
  val title: Optional<String?>,
  val url: Optional<String?>,
  val index: Optional<Int?>,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other == null || other !is UpdateSocialMediaInput) {
      return false
    }
    return channelID == other.channelID && id == other.id && title == other.title && url ==
        other.url && index == other.index
  }

  override fun hashCode(): Int {
    var result = 0
    result = 31 * result + channelID.hashCode()
    result = 31 * result + id.hashCode()
    result = 31 * result + title.hashCode()
    result = 31 * result + url.hashCode()
    result = 31 * result + index.hashCode()
    return result
  }

  override fun toString(): String =
      "UpdateSocialMediaInput(channelID=$channelID, id=$id, title=$title, url=$url, index=$index)"
}
