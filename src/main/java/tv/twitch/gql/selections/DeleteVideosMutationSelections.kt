/*
 * Describes a deleteVideos mutation that passes one input variable and reads back the id of each
 * returned video.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.DeleteVideosPayload
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.Video

object DeleteVideosMutationSelections {
  /**
   * Each video yields only its required id.
   */
  private val __videos: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * Video.type.notNull().list() means the list itself may be null, but any list returned contains
   * no null entries.
   */
  private val __deleteVideos: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "videos",
      type = Video.type.notNull().list()
    ).selections(__videos).build()
  )

  /**
   * input is passed whole from the variable named input, and the payload may be null.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "deleteVideos",
      type = DeleteVideosPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__deleteVideos).build()
  )
}
