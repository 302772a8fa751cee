/*
 * Holds the Apollo compiled selections for the createClip mutation. The root field takes the
 * `input` variable and selects a payload with a clip, read through the ClipModel fragment, and an
 * error that carries a code. Nested lists come before __root because object properties initialize
 * top to bottom.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.ClipModelFragmentSelections
import tv.twitch.gql.type.Clip
import tv.twitch.gql.type.CreateClipError
import tv.twitch.gql.type.CreateClipErrorCode
import tv.twitch.gql.type.CreateClipPayload
import tv.twitch.gql.type.GraphQLString

object CreateClipMutationSelections {
  private val __clip: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Clip",
      possibleTypes = listOf("Clip")
    ).selections(ClipModelFragmentSelections.__root).build()
  )

  /**
   * code is nullable here, so an error object may come back without a code.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = CreateClipErrorCode.type
    ).build()
  )

  /**
   * clip and error are both nullable, so the payload may hold either one, both or neither, and
   * callers have to check each.
   */
  private val __createClip: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "clip",
      type = Clip.type
    ).selections(__clip).build(),
    CompiledField.Builder(
      name = "error",
      type = CreateClipError.type
    ).selections(__error).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "createClip",
      type = CreateClipPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__createClip).build()
  )
}
