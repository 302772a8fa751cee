/*
 * Compiles the selection set for the createStory mutation, which reads back three flat, nullable
 * fields from its payload: isSuccessful, id and error.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import tv.twitch.gql.type.CreateStoryErrorCode
import tv.twitch.gql.type.CreateStoryPayload
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID

object CreateStoryMutationSelections {
  /**
   * None of these fields is marked notNull(), so a response may leave out id or error even when
   * isSuccessful is present, and callers must treat each field as optional.
   */
  private val __createStory: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isSuccessful",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type
    ).build(),
    CompiledField.Builder(
      name = "error",
      type = CreateStoryErrorCode.type
    ).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "createStory",
      type = CreateStoryPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__createStory).build()
  )
}
