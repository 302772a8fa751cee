/*
 * Lays out a single path, currentUser to channel to videoStreamSettings to shouldArchiveVODs, as
 * compiled selections, with no arguments or variables anywhere.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.User
import tv.twitch.gql.type.VideoStreamSettings

object CurrentUserArchiveVodsSettingQuerySelections {
  /**
   * shouldArchiveVODs is non-null, yet every object above it is nullable. A missing user, channel
   * or settings object still leaves the flag unavailable.
   */
  private val __videoStreamSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "shouldArchiveVODs",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "videoStreamSettings",
      type = VideoStreamSettings.type
    ).selections(__videoStreamSettings).build()
  )

  private val __currentUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    ).selections(__channel).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentUser",
      type = User.type
    ).selections(__currentUser).build()
  )
}
