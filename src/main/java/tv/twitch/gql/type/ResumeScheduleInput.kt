/*
 * An input object with one non-null schedule ID, and equality compares only that ID.
 */
package tv.twitch.gql.type

public data class ResumeScheduleInput(
  public val scheduleID: String,
)
