/*
 * Describes the global badges query, which takes no variables. It returns a root-level nullable
 * list of non-null badges, each read through a shared badge fragment whose fields apply when
 * __typename is Badge. __badges is declared first so __root can reference it during object
 * initialization.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.UserBadgeFragmentSelections
import tv.twitch.gql.type.Badge
import tv.twitch.gql.type.GraphQLString

object GlobalBadgesQuerySelections {
  private val __badges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Badge",
      possibleTypes = listOf("Badge")
    ).selections(UserBadgeFragmentSelections.__root).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "badges",
      type = Badge.type.notNull().list()
    ).selections(__badges).build()
  )
}
