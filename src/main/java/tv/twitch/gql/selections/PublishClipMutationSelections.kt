/*
 * Lists what the publish-clip mutation reads back. publishClip is called with the input variable,
 * and only the message of its optional error is selected.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.PublishClipError
import tv.twitch.gql.type.PublishClipPayload

object PublishClipMutationSelections {
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "message",
      type = GraphQLString.type
    )
    .build()
  )

  /**
   * error is nullable, and it is the only field read from the payload, so a null error leaves
   * nothing else selected.
   */
  private val __publishClip: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = PublishClipError.type
    )
    .selections(__error)
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "publishClip",
      type = PublishClipPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__publishClip)
    .build()
  )
}
