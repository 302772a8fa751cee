/*
 * Pairs an emote id with its code as an Apollo response data object; equals and hashCode use both
 * fields, so tokens with the same id but different codes are distinct.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

class StoryEmoteToken(
  val id: String,
  val emoteCode: String,
) : Executable.Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is StoryEmoteToken) return false
    if (id != other.id) return false
    if (emoteCode != other.emoteCode) return false
    return true
  }

  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + emoteCode.hashCode()
    return result
  }

  override fun toString(): String = "StoryEmoteToken(id=$id, emoteCode=$emoteCode)"
}
