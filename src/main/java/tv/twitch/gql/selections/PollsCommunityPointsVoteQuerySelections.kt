/*
 * Reads, for the user given by the id variable, that user's channel points settings and the
 * requester's own balance on the channel. The path runs from user to channel, then splits into two
 * branches. communityPointsSettings supplies enablement, name and image, and self supplies the
 * communityPoints balance. The image's fields come from a shared fragment that is matched through
 * __typename. Lists are declared inner-first to follow the order in which object properties
 * initialize.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.CommunityPointsImageFragmentSelections
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.ChannelSelfEdge
import tv.twitch.gql.type.CommunityPointsChannelSettings
import tv.twitch.gql.type.CommunityPointsImage
import tv.twitch.gql.type.CommunityPointsProperties
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.User

object PollsCommunityPointsVoteQuerySelections {
  /**
   * __typename lets the parser confirm that the image is a CommunityPointsImage before it applies
   * the shared image fragment's fields.
   */
  private val __image: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "CommunityPointsImage",
      possibleTypes = listOf("CommunityPointsImage")
    )
    .selections(CommunityPointsImageFragmentSelections.__root)
    .build()
  )

  /**
   * isEnabled is non-null, but name and image are nullable, so an enabled channel may still return
   * neither.
   */
  private val __communityPointsSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isEnabled",
      type = GraphQLBoolean.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "image",
      type = CommunityPointsImage.type
    )
    .selections(__image)
    .build()
  )

  /**
   * balance is non-null inside a nullable communityPoints object, so missing data shows up as a
   * null object, not as a zero balance.
   */
  private val __communityPoints: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "balance",
      type = GraphQLInt.type.notNull()
    )
    .build()
  )

  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "communityPoints",
      type = CommunityPointsProperties.type
    )
    .selections(__communityPoints)
    .build()
  )

  /**
   * settings and self are sibling branches on the same channel, and either may be null without
   * affecting the other.
   */
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "communityPointsSettings",
      type = CommunityPointsChannelSettings.type
    )
    .selections(__communityPointsSettings)
    .build(),
    CompiledField.Builder(
      name = "self",
      type = ChannelSelfEdge.type
    )
    .selections(__self)
    .build()
  )

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    )
    .selections(__channel)
    .build()
  )

  /**
   * Only the id variable is bound; the nested channel field takes no arguments and is reached
   * through this user.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .arguments(listOf(CompiledArgument("id", CompiledVariable("id"))))
    .selections(__user)
    .build()
  )
}
