/*
 * Describes the fields the video stream settings mutation reads back from its payload. __root
 * passes the input variable as the input argument, then selects two sibling branches: the channel,
 * down to its shouldArchiveVODs flag, and an error with its code. Both branches are nullable, so a
 * response can be read whether it carries a channel, an error or both. Lists are declared
 * leaf-first so each is ready when its parent is built.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.UpdateVideoStreamSettingsError
import tv.twitch.gql.type.UpdateVideoStreamSettingsErrorCode
import tv.twitch.gql.type.UpdateVideoStreamSettingsPayload
import tv.twitch.gql.type.VideoStreamSettings

object VideoStreamSettingsMutationSelections {
  private val __videoStreamSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "shouldArchiveVODs",
      type = GraphQLBoolean.type.notNull()
    )
    .build()
  )

  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "videoStreamSettings",
      type = VideoStreamSettings.type
    )
    .selections(__videoStreamSettings)
    .build()
  )

  /**
   * code is non-null, but error itself is nullable, so the non-null rule on code only applies when
   * an error object is present.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = UpdateVideoStreamSettingsErrorCode.type.notNull()
    )
    .build()
  )

  private val __updateVideoStreamSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    )
    .selections(__channel)
    .build(),
    CompiledField.Builder(
      name = "error",
      type = UpdateVideoStreamSettingsError.type
    )
    .selections(__error)
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updateVideoStreamSettings",
      type = UpdateVideoStreamSettingsPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__updateVideoStreamSettings)
    .build()
  )
}
