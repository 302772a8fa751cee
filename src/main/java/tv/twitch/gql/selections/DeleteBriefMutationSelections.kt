/*
 * Describes a deleteStory mutation for one story that reads back the payload's isSuccessful flag.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import tv.twitch.gql.type.DeleteStoryPayload
import tv.twitch.gql.type.GraphQLBoolean

object DeleteBriefMutationSelections {
  /**
   * isSuccessful is nullable, so a missing value is distinct from false.
   */
  private val __deleteStory: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isSuccessful",
      type = GraphQLBoolean.type
    ).build()
  )

  /**
   * The input object mixes a variable and a literal: id comes from briefId, while anchorType is
   * fixed to STORY on every call.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "deleteStory",
      type = DeleteStoryPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = mapOf("id" to CompiledVariable("briefId"), "anchorType" to "STORY")
      ).build()
    )).selections(__deleteStory).build()
  )
}
