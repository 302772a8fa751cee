/*
 * Wraps a single channel ID as an input value whose equality, hash and string form all come from
 * that ID alone.
 */
package tv.twitch.gql.type

class DeselectChannelBadgeInput(val channelID: String) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DeselectChannelBadgeInput) return false

    if (channelID != other.channelID) return false

    return true
  }

  override fun hashCode(): Int = channelID.hashCode()

  override fun toString(): String = "DeselectChannelBadgeInput(channelID=$channelID)"
}
