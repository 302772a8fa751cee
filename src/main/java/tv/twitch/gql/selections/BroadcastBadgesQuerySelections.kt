/*
 * Fetches the broadcast badges of a user chosen by the userID variable. Each badge is expanded
 * through the shared user badge fragment.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.UserBadgeFragmentSelections
import tv.twitch.gql.type.Badge
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.User

object BroadcastBadgesQuerySelections {
  /**
   * __typename is selected so each badge can be matched to the fragment's Badge condition, whose
   * only possible type is Badge.
   */
  private val __broadcastBadges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Badge",
      possibleTypes = listOf("Badge")
    ).selections(UserBadgeFragmentSelections.__root).build()
  )

  /**
   * broadcastBadges is [Badge]: both the list and its items may be null, so consumers must handle
   * null at two levels.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "broadcastBadges",
      type = Badge.type.list()
    ).selections(__broadcastBadges).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("userID")
      ).build()
    )).selections(__user).build()
  )
}
