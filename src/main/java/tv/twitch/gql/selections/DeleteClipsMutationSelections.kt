/*
 * Describes a deleteClips mutation that passes a whole input variable and reads back the id and
 * slug of each returned clip.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Clip
import tv.twitch.gql.type.DeleteClipsPayload
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString

object DeleteClipsMutationSelections {
  /**
   * Each clip yields a required id and a required slug.
   */
  private val __clips: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "slug",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Clip.type.notNull().list().notNull() means the clips list is required and none of its entries
   * may be null; an empty list is still valid.
   */
  private val __deleteClips: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "clips",
      type = Clip.type.notNull().list().notNull()
    ).selections(__clips).build()
  )

  /**
   * The input argument is taken whole from the input variable, so its shape is set by the input
   * type and not here.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "deleteClips",
      type = DeleteClipsPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__deleteClips).build()
  )
}
