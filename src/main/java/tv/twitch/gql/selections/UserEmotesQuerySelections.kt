/*
 * Selects currentUser, with no arguments, along with its id and its emote sets, each shaped by the
 * shared EmoteSetFragmentSelections. The lists are declared innermost first so that each one is
 * initialized before its parent refers to it.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.EmoteSetFragmentSelections
import tv.twitch.gql.type.EmoteSet
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.User

object UserEmotesQuerySelections {
  /**
   * __typename is read so the EmoteSet fragment is applied only to entries of that type.
   */
  private val __emoteSets = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "EmoteSet",
      possibleTypes = listOf("EmoteSet")
    ).selections(EmoteSetFragmentSelections.__root).build()
  )

  /**
   * emoteSets is a nullable list whose entries are non-null, so an empty or missing list is valid
   * but a null entry is not.
   */
  private val __currentUser = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "emoteSets",
      type = EmoteSet.type.notNull().list()
    ).selections(__emoteSets).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentUser",
      type = User.type
    ).selections(__currentUser).build()
  )
}
