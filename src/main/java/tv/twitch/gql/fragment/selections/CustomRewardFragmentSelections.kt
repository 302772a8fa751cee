/*
 * Describes a custom community points reward: cost, title, flags, an optional prompt and color,
 * two images and three limit settings. The images go through
 * CommunityPointsImageFragmentSelections behind a __typename check. Each limit setting gets a
 * private list that pairs an isEnabled flag with its numeric limit. __root ties these together,
 * and every private list is declared above it because object properties are initialized in
 * declaration order.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.CommunityPointsCustomRewardGlobalCooldownSetting
import tv.twitch.gql.type.CommunityPointsCustomRewardMaxPerStreamSetting
import tv.twitch.gql.type.CommunityPointsCustomRewardMaxPerUserPerStreamSetting
import tv.twitch.gql.type.CommunityPointsImage
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Time

object CustomRewardFragmentSelections {
  /**
   * defaultImage is required in __root, so this list always applies to a present object. It
   * matches CommunityPointsImage by __typename and reads url, url2x and url4x.
   */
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
   * Same content as __defaultImage but attached to the nullable image field; editing one list does
   * not change the other.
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

  /**
   * Both fields are required, so maxPerStream is present even when isEnabled is false.
   */
  private val __maxPerStreamSetting: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isEnabled",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "maxPerStream",
      type = GraphQLInt.type.notNull()
    ).build()
  )

  /**
   * Per-user cap per stream, with the same enabled-plus-value pairing as __maxPerStreamSetting.
   */
  private val __maxPerUserPerStreamSetting: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isEnabled",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "maxPerUserPerStream",
      type = GraphQLInt.type.notNull()
    ).build()
  )

  /**
   * globalCooldownSeconds is a required Int alongside isEnabled; cooldownExpiresAt in __root is a
   * separate nullable Time.
   */
  private val __globalCooldownSetting: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isEnabled",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "globalCooldownSeconds",
      type = GraphQLInt.type.notNull()
    ).build()
  )

  /**
   * backgroundColor, cooldownExpiresAt, image, redemptionsRedeemedCurrentStream and prompt may be
   * null. Every other field is notNull, including the three settings objects, the six Boolean
   * flags and updatedForIndicatorAt.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "backgroundColor",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "cooldownExpiresAt",
      type = Time.type
    ).build(),
    CompiledField.Builder(
      name = "cost",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "defaultImage",
      type = CommunityPointsImage.type.notNull()
    ).selections(__defaultImage).build(),
    CompiledField.Builder(
      name = "image",
      type = CommunityPointsImage.type
    ).selections(__image).build(),
    CompiledField.Builder(
      name = "maxPerStreamSetting",
      type = CommunityPointsCustomRewardMaxPerStreamSetting.type.notNull()
    ).selections(__maxPerStreamSetting).build(),
    CompiledField.Builder(
      name = "maxPerUserPerStreamSetting",
      type = CommunityPointsCustomRewardMaxPerUserPerStreamSetting.type.notNull()
    ).selections(__maxPerUserPerStreamSetting).build(),
    CompiledField.Builder(
      name = "globalCooldownSetting",
      type = CommunityPointsCustomRewardGlobalCooldownSetting.type.notNull()
    ).selections(__globalCooldownSetting).build(),
    CompiledField.Builder(
      name = "isEnabled",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isInStock",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isPaused",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isSubOnly",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isUserInputRequired",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "shouldRedemptionsSkipRequestQueue",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "redemptionsRedeemedCurrentStream",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "prompt",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "updatedForIndicatorAt",
      type = Time.type.notNull()
    ).build()
  )
}
