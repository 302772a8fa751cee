/*
 * Describes the response for a channel's ad settings: user by channelId, then adProperties, then
 * the nullable integer maxAdBreakLength.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import tv.twitch.gql.type.AdProperties
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.User

object ChannelSettingsModelQuerySelections {
  private val __adProperties: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "maxAdBreakLength",
      type = GraphQLInt.type
    )
    .build()
  )

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "adProperties",
      type = AdProperties.type
    )
    .selections(__adProperties)
    .build()
  )

  /**
   * Unlike the other queries here, the argument is built with the CompiledArgument constructor
   * instead of its builder; it binds id to the channelId variable.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .arguments(listOf(CompiledArgument("id", CompiledVariable("channelId"))))
    .selections(__user)
    .build()
  )
}
