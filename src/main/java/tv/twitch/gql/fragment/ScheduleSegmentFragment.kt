/*
 * Describes one schedule segment; end time, categories and repeat count may be null, and each
 * category wraps a game model fragment with its typename.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class ScheduleSegmentFragment(
  val id: String,
  val startAt: String,
  val categories: List<Category>?,
  val endAt: String?,
  val isCancelled: Boolean,
  val title: String,
  val hasReminder: Boolean,
  val repeatEndsAfterCount: Int?,
  val baseSegmentID: String
) : Executable.Data {
  data class Category(
    val __typename: String,
    val gameModelFragment: GameModelFragment
  )
}
