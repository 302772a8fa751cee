/*
 * Holds the outcome of updating broadcast settings as plain value objects. The outcome is either
 * the updated settings or an error code, and both are nullable. The settings carry a title and an
 * optional game. Each nested class builds equality, hashing and text form from its own fields, and
 * the outer class defers to them. Two outcomes therefore compare equal only when every nested
 * value matches.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.UpdateBroadcastSettingsErrorCode

class UpdateBroadcastSettingsFragment(
  val broadcastSettings: BroadcastSettings?,
  val error: UpdateBroadcastSettingsErrorCode?,
) : Executable.Data {
  class BroadcastSettings(
    val title: String,
    val game: Game?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is BroadcastSettings) return false

      if (title != other.title) return false
      if (game != other.game) return false

      return true
    }

    /**
     * Combines the fields with the multiplier 31 and uses 0 for a null game. For title "A" and no
     * game, 65 becomes 31 × 65 + 0 = 2015.
     */
    override fun hashCode(): Int {
      var result = title.hashCode()
      result = 31 * result + (game?.hashCode() ?: 0)

      return result
    }

    override fun toString(): String {
      return "BroadcastSettings(title=$title, game=$game)"
    }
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

    override fun hashCode(): Int {
      return name.hashCode()
    }

    override fun toString(): String {
      return "Game(name=$name)"
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UpdateBroadcastSettingsFragment) return false

    if (broadcastSettings != other.broadcastSettings) return false
    if (error != other.error) return false

    return true
  }

  override fun hashCode(): Int {
    var result = broadcastSettings.hashCode()
    result = 31 * result + (error?.hashCode() ?: 0)

    return result
  }

  override fun toString(): String = "UpdateBroadcastSettingsFragment(broadcastSettings=$broadcastSettings, error=$error)"
}
