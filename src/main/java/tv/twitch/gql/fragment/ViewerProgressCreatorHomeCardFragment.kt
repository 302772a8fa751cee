/*
 * Holds one viewer progress card: a type string, previous and current numbers, an optional delta,
 * optional users, start and end strings, and an optional error with an enum code.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.UpdateUserErrorCode

data class ViewerProgressCreatorHomeCardFragment(
  val type: String,
  val previousValue: Double,
  val currentValue: Double,
  val delta: Double?,
  val users: List<User>?,
  val startAt: String,
  val endAt: String,
  val error: Error?
) : Executable.Data {
  data class User(
    val __typename: String,
    val insightsUserFragment: InsightsUserFragment?
  )

  data class Error(
    val code: UpdateUserErrorCode
  )
}
