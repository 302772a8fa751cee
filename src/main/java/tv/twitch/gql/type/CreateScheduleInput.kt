/*
 * Wraps a single channel ID as the input for creating a schedule. Equality, hashing and the string
 * form all depend on that one ID alone.
 */
package tv.twitch.gql.type

class CreateScheduleInput(
  val channelID: String
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is CreateScheduleInput) {
      return false
    }
    other.let {
      if(this.channelID != it.channelID) {
        return false
      }
    }
    return true
  }

  override fun hashCode(): Int {
    // With a single field, the hash is just channelID's hash, which keeps it consistent with
    // equals.
    var result = channelID.hashCode()
    return result
  }

  override fun toString(): String = "CreateScheduleInput(channelID=$channelID)"
}
