/*
 * Wraps one required host ID as a value object whose equality, hash and text all come from that ID
 * alone.
 */
package tv.twitch.gql.type

class CancelGuestStarActiveDropInInput(
  val hostID: String,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CancelGuestStarActiveDropInInput) return false
    if (hostID != other.hostID) return false
    return true
  }

  override fun hashCode(): Int = hostID.hashCode()

  override fun toString(): String = "CancelGuestStarActiveDropInInput(" +
    "hostID=$hostID" +
  ")"
}
