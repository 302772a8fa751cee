/*
 * For the segment in segmentID, shouldEnable picks whether the reminder is turned on or off.
 */
package tv.twitch.gql.type

data class SetScheduleReminderInput(
  val segmentID: String,
  val shouldEnable: Boolean
)
