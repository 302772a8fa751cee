/*
 * Describes the response shape of a query that reads a channel's automatic community points
 * rewards. The user is found by the id variable, and the path runs through channel and community
 * points settings. Each reward is selected with its current settings and its defaults side by
 * side, and both images go through the shared points image fragment. The lists are declared
 * bottom-up so `__root` is built last.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.CommunityPointsImageFragmentSelections
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.CommunityPointsAutomaticReward
import tv.twitch.gql.type.CommunityPointsAutomaticRewardType
import tv.twitch.gql.type.CommunityPointsChannelSettings
import tv.twitch.gql.type.CommunityPointsImage
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.User

object CommunityPointsAutomaticRewardsQuerySelections {
  /**
   * __image and __defaultImage hold identical selections but stay separate, one per field, so
   * editing one changes only its own field.
   */
  private val __image: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "CommunityPointsImage",
      possibleTypes = listOf("CommunityPointsImage")
    ).selections(CommunityPointsImageFragmentSelections.__root).build()
  )

  private val __defaultImage: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "CommunityPointsImage",
      possibleTypes = listOf("CommunityPointsImage")
    ).selections(CommunityPointsImageFragmentSelections.__root).build()
  )

  /**
   * Current values are nullable where their defaults are not. image, backgroundColor and cost may
   * be null, while defaultImage, defaultBackgroundColor and defaultCost are non-null, so a reader
   * can fall back on the default when a current value is missing. minimumCost and isEnabled are
   * also non-null.
   */
  private val __automaticRewards: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "type",
      type = CommunityPointsAutomaticRewardType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "image",
      type = CommunityPointsImage.type
    ).selections(__image).build(),
    CompiledField.Builder(
      name = "backgroundColor",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "cost",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "minimumCost",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isEnabled",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "defaultBackgroundColor",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "defaultCost",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "defaultImage",
      type = CommunityPointsImage.type.notNull()
    ).selections(__defaultImage).build()
  )

  /**
   * automaticRewards is a nullable list with nullable entries, so readers must handle a null list
   * as well as null rewards inside it.
   */
  private val __communityPointsSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "automaticRewards",
      type = CommunityPointsAutomaticReward.type.list()
    ).selections(__automaticRewards).build()
  )

  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "communityPointsSettings",
      type = CommunityPointsChannelSettings.type
    ).selections(__communityPointsSettings).build()
  )

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    ).selections(__channel).build()
  )

  /**
   * user, channel and communityPointsSettings are each nullable, so a null at any of those levels
   * leaves no reward list.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("id")
      ).build()
    )).selections(__user).build()
  )
}
