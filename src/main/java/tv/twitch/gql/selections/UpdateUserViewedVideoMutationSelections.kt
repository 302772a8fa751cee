/*
 * Selects the updateUserViewedVideo mutation's result down to the id of the video it returned. The
 * nested lists come before __root because object properties are initialized in order.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.UpdateUserViewedVideoPayload
import tv.twitch.gql.type.Video

object UpdateUserViewedVideoMutationSelections {
  /**
   * The video's id is non-null whenever the video object itself is present.
   */
  private val __video: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build()
  )

  /**
   * video is nullable, so the payload may return no video.
   */
  private val __updateUserViewedVideo: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "video",
      type = Video.type
    )
    .selections(__video)
    .build()
  )

  /**
   * input is passed whole from the operation variable input.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updateUserViewedVideo",
      type = UpdateUserViewedVideoPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__updateUserViewedVideo)
    .build()
  )
}
