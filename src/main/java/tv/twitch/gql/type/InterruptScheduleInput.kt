/*
 * Holds InterruptScheduleInput values; all five fields are non-null and have no defaults.
 */
package tv.twitch.gql.type

data class InterruptScheduleInput(
  val endAt: String,
  val reason: ScheduleInterruptionReason,
  val scheduleID: String,
  val startAt: String,
  val timezone: String,
)
