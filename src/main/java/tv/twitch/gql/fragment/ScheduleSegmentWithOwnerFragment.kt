/*
 * Holds a schedule segment's typename, its optional channel with an optional owner profile, and
 * the segment's own fields as a nested fragment.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class ScheduleSegmentWithOwnerFragment(
  val __typename: String,
  val channel: Channel?,
  val scheduleSegmentFragment: ScheduleSegmentFragment
) : Executable.Data {
  data class Channel(
    val owner: Owner?
  )

  data class Owner(
    val id: String,
    val profileImageURL: String?,
    val displayName: String,
    val login: String,
    val primaryColorHex: String?
  )
}
