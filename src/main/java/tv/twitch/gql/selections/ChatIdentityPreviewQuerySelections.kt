/*
 * Describes the response for a preview of how a user appears in a channel's chat. One root user
 * field with no arguments gives id, login, displayName and chatColor. A second user field, aliased
 * to channel and keyed by the channelID variable, gives the badges shown for the viewer there.
 * Badge fields come from UserBadgeFragmentSelections through a Badge fragment preceded by
 * __typename.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.UserBadgeFragmentSelections
import tv.twitch.gql.type.Badge
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.ChannelSelfEdge
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.User

object ChatIdentityPreviewQuerySelections {
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "chatColor",
      type = GraphQLString.type
    ).build()
  )

  private val __displayBadges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Badge",
      possibleTypes = listOf("Badge")
    ).selections(UserBadgeFragmentSelections.__root).build()
  )

  /**
   * displayBadges is a non-null list of non-null badges.
   */
  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "displayBadges",
      type = Badge.type.notNull().list().notNull()
    ).selections(__displayBadges).build()
  )

  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "self",
      type = ChannelSelfEdge.type
    ).selections(__self).build()
  )

  /**
   * Both root fields are named user, so the alias channel gives the second one its own response
   * key; without it the two would share the key user even though their arguments and selections
   * differ.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).selections(__user).build(),
    CompiledField.Builder(
      name = "user",
      type = Channel.type
    ).alias("channel").arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("channelID")
      ).build()
    )).selections(__channel).build()
  )
}
