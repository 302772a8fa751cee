/*
 * Describes the response for a user's chat identity in one channel, using three root fields all
 * named user. The first, with no arguments, gives the user's profile, badges and subscription
 * settings. The second, aliased channel, and the third, aliased channelFlair, both take the
 * channelID variable and give the viewer's standing in that channel and the creator badge flair
 * setting. Every badge list and single badge takes its fields from UserBadgeFragmentSelections
 * through a Badge fragment preceded by __typename. Private lists are declared above the lists that
 * nest them, since the object initializes its properties top to bottom.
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
import tv.twitch.gql.type.CreatorBadgeFlair
import tv.twitch.gql.type.CreatorBadgeFlairSetting
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.SubscriptionBenefit
import tv.twitch.gql.type.SubscriptionTenure
import tv.twitch.gql.type.User
import tv.twitch.gql.type.UserSubscriptionSettings

object ChatIdentityQuerySelections {
  /**
   * The five badge lists in this object hold identical selections; each serves one badge field,
   * and the ones ending in 1 serve the same-named fields under self.
   */
  private val __availableBadges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Badge",
      possibleTypes = listOf("Badge")
    ).selections(UserBadgeFragmentSelections.__root).build()
  )

  private val __selectedBadge: List<CompiledSelection> = listOf(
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
   * isBadgeModifierHidden is non-null, though its parent subscriptionSettings may be null.
   */
  private val __subscriptionSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isBadgeModifierHidden",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * id, login and displayName are non-null; chatColor, availableBadges, selectedBadge and
   * subscriptionSettings may be null, and availableBadges is a nullable list of nullable badges.
   */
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
    ).build(),
    CompiledField.Builder(
      name = "availableBadges",
      type = Badge.type.list()
    ).selections(__availableBadges).build(),
    CompiledField.Builder(
      name = "selectedBadge",
      type = Badge.type
    ).selections(__selectedBadge).build(),
    CompiledField.Builder(
      name = "subscriptionSettings",
      type = UserSubscriptionSettings.type
    ).selections(__subscriptionSettings).build()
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

  private val __availableBadges1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Badge",
      possibleTypes = listOf("Badge")
    ).selections(UserBadgeFragmentSelections.__root).build()
  )

  private val __selectedBadge1: List<CompiledSelection> = listOf(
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
   * Only the tier of the subscription benefit is selected, and it is non-null.
   */
  private val __subscriptionBenefit: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "tier",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * months is the only field taken from subscriptionTenure.
   */
  private val __subscriptionTenure: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "months",
      type = GraphQLInt.type.notNull()
    ).build()
  )

  /**
   * displayBadges here is a non-null list whose items may be null, unlike the preview query's
   * non-null items. The founder, moderator and VIP flags are nullable booleans, and
   * subscriptionBenefit and subscriptionTenure are nullable objects.
   */
  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "displayBadges",
      type = Badge.type.list().notNull()
    ).selections(__displayBadges).build(),
    CompiledField.Builder(
      name = "availableBadges",
      type = Badge.type.list()
    ).selections(__availableBadges1).build(),
    CompiledField.Builder(
      name = "selectedBadge",
      type = Badge.type
    ).selections(__selectedBadge1).build(),
    CompiledField.Builder(
      name = "isFounder",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "isModerator",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "isVIP",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "subscriptionBenefit",
      type = SubscriptionBenefit.type
    ).selections(__subscriptionBenefit).build(),
    CompiledField.Builder(
      name = "subscriptionTenure",
      type = SubscriptionTenure.type
    ).selections(__subscriptionTenure).build()
  )

  /**
   * id and displayName are non-null; self is nullable, so all viewer-in-channel data below it may
   * be absent at once.
   */
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "self",
      type = ChannelSelfEdge.type
    ).selections(__self).build()
  )

  /**
   * setting is a nullable CreatorBadgeFlairSetting with no sub-selection, so it is a leaf value.
   */
  private val __creatorBadgeFlair: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "setting",
      type = CreatorBadgeFlairSetting.type
    ).build()
  )

  private val __channelFlair: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "creatorBadgeFlair",
      type = CreatorBadgeFlair.type
    ).selections(__creatorBadgeFlair).build()
  )

  /**
   * The aliases channel and channelFlair give the second and third user fields their own response
   * keys; all three share the field name user, and the last two share the same id argument.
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
    )).selections(__channel).build(),
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).alias("channelFlair").arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("channelID")
      ).build()
    )).selections(__channelFlair).build()
  )
}
