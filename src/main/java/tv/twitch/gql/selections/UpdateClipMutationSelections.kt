/*
 * Selection tree for the updateClip mutation. It passes the whole input variable and reads the
 * clip's title plus an optional error message.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Clip
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.UpdateClipError
import tv.twitch.gql.type.UpdateClipPayload

object UpdateClipMutationSelections {
  private val __clip: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  /**
   * message is nullable, so an error object can arrive with no text.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "message",
      type = GraphQLString.type
    )
    .build()
  )

  /**
   * clip is marked non-null inside the payload while error is nullable, so the selection expects a
   * clip even when an error is returned. title inside the clip is non-null too.
   */
  private val __updateClip: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "clip",
      type = Clip.type.notNull()
    )
    .selections(__clip)
    .build(),
    CompiledField.Builder(
      name = "error",
      type = UpdateClipError.type
    )
    .selections(__error)
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updateClip",
      type = UpdateClipPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__updateClip)
    .build()
  )
}
