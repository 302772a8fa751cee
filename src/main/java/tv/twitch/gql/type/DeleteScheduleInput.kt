/*
 * Carries a channel ID and a schedule ID as an input value with field-wise equality and hashing.
 */
package tv.twitch.gql.type

class DeleteScheduleInput(
  val channelID: String,
  val scheduleID: String
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DeleteScheduleInput) return false

    if (channelID != other.channelID) return false
    if (scheduleID != other.scheduleID) return false

    return true
  }

  /**
   * For example, channelID "a" (hash 97) and scheduleID "b" (hash 98) give 31 * 97 + 98 = 3105.
   */
  override fun hashCode(): Int {
    var __result = channelID.hashCode()
    __result = 31 * __result + scheduleID.hashCode()
    return __result
  }

  override fun toString(): String = "DeleteScheduleInput(channelID=$channelID, scheduleID=$scheduleID)"
}
