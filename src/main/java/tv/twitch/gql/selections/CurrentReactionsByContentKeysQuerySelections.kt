/*
 * Specifies the selections for a query that looks up reactions for several content keys at once,
 * passed in through the contentKeys variable. The result holds a list of reactions, each read
 * through the shared current-reaction fragment selections, and an error with a non-null code. The
 * reaction and error lists are declared above the list that nests them, so they exist when that
 * list is built.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.CurrentReactionByContentKeyFragmentSelections
import tv.twitch.gql.type.CurrentReactionByContentKey
import tv.twitch.gql.type.CurrentReactionsByContentKeys
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.ReactionByContentKeyError
import tv.twitch.gql.type.ReactionByContentKeyErrorCode

object CurrentReactionsByContentKeysQuerySelections {
  /**
   * __typename is selected with the CurrentReactionByContentKey fragment so each element's type
   * name can be matched against the fragment's type condition.
   */
  private val __reactions: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "CurrentReactionByContentKey",
      possibleTypes = listOf("CurrentReactionByContentKey")
    ).selections(CurrentReactionByContentKeyFragmentSelections.__root).build()
  )

  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = ReactionByContentKeyErrorCode.type.notNull()
    ).build()
  )

  /**
   * reactions is [CurrentReactionByContentKey!]: the list itself may be null, but once present it
   * holds no null elements.
   */
  private val __currentReactionsByContentKeys: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "reactions",
      type = CurrentReactionByContentKey.type.notNull().list()
    ).selections(__reactions).build(),
    CompiledField.Builder(
      name = "error",
      type = ReactionByContentKeyError.type
    ).selections(__error).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentReactionsByContentKeys",
      type = CurrentReactionsByContentKeys.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "contentKeys",
        value = CompiledVariable("contentKeys")
      ).build()
    )).selections(__currentReactionsByContentKeys).build()
  )
}
