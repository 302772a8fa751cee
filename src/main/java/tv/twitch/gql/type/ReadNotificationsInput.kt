/*
 * Wraps the notification ids to mark as read, and delegates equality and hashing to the list, so
 * id order matters.
 */
package tv.twitch.gql.type

class ReadNotificationsInput(
  val ids: List<String>
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ReadNotificationsInput) return false
    if (this.ids != other.ids) return false
    return true
  }

  override fun hashCode(): Int {
    return ids.hashCode()
  }

  override fun toString(): String {
    return "ReadNotificationsInput(ids=$ids)"
  }
}
