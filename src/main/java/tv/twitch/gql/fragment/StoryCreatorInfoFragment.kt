/*
 * Holds a story creator's id, display name, optional image URL and colour, an optional live stream
 * and an optional last broadcast as an Apollo response data object that compares by value.
 * Equality and hashing go all the way down: the outer equals compares each nested Stream, and
 * Stream's equals compares its Game. So two fragments built from the same response compare equal
 * even when they are separate instances. toString prints every field, nested objects included.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

class StoryCreatorInfoFragment(
  val id: String,
  val displayName: String,
  val profileImageURL: String?,
  val primaryColorHex: String?,
  val stream: Stream?,
  val lastBroadcast: LastBroadcast?,
) : Executable.Data {
  /**
   * Live-stream details in which both fields may be null; two streams are equal only when the game
   * and the viewer count both match, with null matching only null.
   */
  class Stream(
    val game: Game?,
    val viewersCount: Int?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Stream) return false
      if (game != other.game) return false
      if (viewersCount != other.viewersCount) return false
      return true
    }

    override fun hashCode(): Int {
      // A null game or viewer count hashes to 0, so Stream(null, null) hashes to 31 * 0 + 0 = 0,
      // and Stream(null, 5) hashes to 31 * 0 + 5 = 5.
      var result = game.hashCode()
      result = 31 * result + viewersCount.hashCode()
      return result
    }

    override fun toString(): String = "Stream(game=$game, viewersCount=$viewersCount)"
  }

  class Game(
    val name: String,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Game) return false
      if (name != other.name) return false
      return true
    }

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = "Game(name=$name)"
  }

  class LastBroadcast(
    val startedAt: String?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is LastBroadcast) return false
      if (startedAt != other.startedAt) return false
      return true
    }

    /**
     * A null startedAt hashes to 0, so every LastBroadcast without a start time lands in the same
     * bucket.
     */
    override fun hashCode(): Int = startedAt.hashCode()

    override fun toString(): String = "LastBroadcast(startedAt=$startedAt)"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is StoryCreatorInfoFragment) return false
    if (id != other.id) return false
    if (displayName != other.displayName) return false
    if (profileImageURL != other.profileImageURL) return false
    if (primaryColorHex != other.primaryColorHex) return false
    if (stream != other.stream) return false
    if (lastBroadcast != other.lastBroadcast) return false
    return true
  }

  /**
   * Combines the fields in declaration order with the factor 31, so reordering these lines changes
   * every hash value; each nullable field adds 0 when it is null.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + displayName.hashCode()
    result = 31 * result + profileImageURL.hashCode()
    result = 31 * result + primaryColorHex.hashCode()
    result = 31 * result + stream.hashCode()
    result = 31 * result + lastBroadcast.hashCode()
    return result
  }

  override fun toString(): String {
    return "StoryCreatorInfoFragment(id=$id, displayName=$displayName, profileImageURL=$profileImageURL, primaryColorHex=$primaryColorHex, stream=$stream, lastBroadcast=$lastBroadcast)"
  }
}
