/*
 * Holds the Apollo compiled selections for a query that looks up a user by the `id` variable and
 * reads two branches of that user's channel. The communityPointsSettings branch carries the
 * channel's name, images, emote variants and earning rules, and the self.communityPoints branch
 * carries the viewer's balance, pending claim, multipliers and limited earnings. Each private list
 * is the selection set of one field and is passed to its parent's builder, so the tree is
 * assembled bottom-up and __root is the only public entry. Lists with the same shape are repeated
 * rather than shared. Because object properties initialize in order, a list must be declared above
 * any list that refers to it.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.CommunityPointsEmoteFragmentSelections
import tv.twitch.gql.fragment.selections.CommunityPointsImageFragmentSelections
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.ChannelSelfEdge
import tv.twitch.gql.type.CommunityPointsChannelEarningSettings
import tv.twitch.gql.type.CommunityPointsChannelSettings
import tv.twitch.gql.type.CommunityPointsClaim
import tv.twitch.gql.type.CommunityPointsEmote
import tv.twitch.gql.type.CommunityPointsEmoteModification
import tv.twitch.gql.type.CommunityPointsEmoteModifier
import tv.twitch.gql.type.CommunityPointsEmoteVariant
import tv.twitch.gql.type.CommunityPointsImage
import tv.twitch.gql.type.CommunityPointsLimitedEarnings
import tv.twitch.gql.type.CommunityPointsMultiplier
import tv.twitch.gql.type.CommunityPointsMultiplierReason
import tv.twitch.gql.type.CommunityPointsProperties
import tv.twitch.gql.type.CommunityPointsWatchStreakEarningSettings
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLFloat
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.User

object CommunityPointsSettingsQuerySelections {
  /**
   * __defaultImage, __image, __iconLight and __iconDark each pair __typename with the
   * CommunityPointsImage fragment; the typename lets the fragment's fields apply only when the
   * object is of that type.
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
   * Used for the nullable image field of the settings, while __defaultImage serves the non-null
   * defaultImage field.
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
   * Selection for the emote that sits directly on each emote variant.
   */
  private val __emote: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "CommunityPointsEmote",
      possibleTypes = listOf("CommunityPointsEmote")
    ).selections(CommunityPointsEmoteFragmentSelections.__root).build()
  )

  /**
   * Same shape as __emote, but used for the emote inside each modification of a variant; the two
   * lists are separate objects and can be edited independently.
   */
  private val __emote1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "CommunityPointsEmote",
      possibleTypes = listOf("CommunityPointsEmote")
    ).selections(CommunityPointsEmoteFragmentSelections.__root).build()
  )

  private val __iconLight: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "CommunityPointsImage",
      possibleTypes = listOf("CommunityPointsImage")
    ).selections(CommunityPointsImageFragmentSelections.__root).build()
  )

  private val __iconDark: List<CompiledSelection> = listOf(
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
   * Modifier fields: two non-null icons, iconLight and iconDark, each read through its own list,
   * plus a non-null title.
   */
  private val __modifier: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "iconLight",
      type = CommunityPointsImage.type.notNull()
    ).selections(__iconLight).build(),
    CompiledField.Builder(
      name = "iconDark",
      type = CommunityPointsImage.type.notNull()
    ).selections(__iconDark).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * One modification of a variant: its emote (through __emote1), its id and its modifier, all
   * non-null.
   */
  private val __modifications: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "emote",
      type = CommunityPointsEmote.type.notNull()
    ).selections(__emote1).build(),
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "modifier",
      type = CommunityPointsEmoteModifier.type.notNull()
    ).selections(__modifier).build()
  )

  /**
   * Per-variant fields. modifications is a non-null list of non-null entries, so a variant with no
   * modifications returns an empty list; the emoteVariants field that uses this list is itself a
   * nullable list.
   */
  private val __emoteVariants: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "emote",
      type = CommunityPointsEmote.type.notNull()
    ).selections(__emote).build(),
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isUnlockable",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "modifications",
      type = CommunityPointsEmoteModification.type.notNull().list().notNull()
    ).selections(__modifications).build()
  )

  /**
   * Each watch-streak entry pairs an integer points value with an integer streakLength; both are
   * non-null.
   */
  private val __watchStreakPoints: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "points",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "streakLength",
      type = GraphQLInt.type.notNull()
    ).build()
  )

  /**
   * Multiplier shape: factor as a float and reasonCode as a CommunityPointsMultiplierReason value.
   * __multipliers1 and __activeMultipliers repeat this shape for other parents.
   */
  private val __multipliers: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "factor",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "reasonCode",
      type = CommunityPointsMultiplierReason.type.notNull()
    ).build()
  )

  /**
   * Nine non-null integers, followed by watchStreakPoints and multipliers as non-null lists of
   * non-null items, so a null entry in either list does not match the declared type.
   */
  private val __earning: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "averagePointsPerHour",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "cheerPoints",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "claimPeriodMinutes",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "claimPoints",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "followPoints",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "passiveWatchPeriodMinutes",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "passiveWatchPoints",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "raidPoints",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "subscriptionGiftPoints",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "watchStreakPoints",
      type = CommunityPointsWatchStreakEarningSettings.type.notNull().list().notNull()
    ).selections(__watchStreakPoints).build(),
    CompiledField.Builder(
      name = "multipliers",
      type = CommunityPointsMultiplier.type.notNull().list().notNull()
    ).selections(__multipliers).build()
  )

  /**
   * Channel-level settings: isEnabled, isAvailable and defaultImage are non-null, while name,
   * image, emoteVariants and earning may be null, so defaultImage is still present when image is
   * null.
   */
  private val __communityPointsSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isEnabled",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isAvailable",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type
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
      name = "emoteVariants",
      type = CommunityPointsEmoteVariant.type.notNull().list()
    ).selections(__emoteVariants).build(),
    CompiledField.Builder(
      name = "earning",
      type = CommunityPointsChannelEarningSettings.type
    ).selections(__earning).build()
  )

  /**
   * Multipliers inside availableClaim; these are the same fields as __multipliers under earning,
   * kept in a separate list.
   */
  private val __multipliers1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "factor",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "reasonCode",
      type = CommunityPointsMultiplierReason.type.notNull()
    ).build()
  )

  /**
   * Claim fields: a non-null id, non-null integer pointsEarnedTotal and pointsEarnedBaseline, and
   * a non-null list of non-null multipliers.
   */
  private val __availableClaim: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "pointsEarnedTotal",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "pointsEarnedBaseline",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "multipliers",
      type = CommunityPointsMultiplier.type.notNull().list().notNull()
    ).selections(__multipliers1).build()
  )

  /**
   * Multipliers on the viewer's points; the activeMultipliers field that uses this list is a
   * nullable list, unlike the claim's non-null multipliers list.
   */
  private val __activeMultipliers: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "factor",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "reasonCode",
      type = CommunityPointsMultiplierReason.type.notNull()
    ).build()
  )

  /**
   * Each of the two availability flags is non-null and is paired with a nullable Time, so the time
   * may be absent even when the flag has a value.
   */
  private val __limitedEarnings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isCheerAvailable",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "cheerAvailableAt",
      type = Time.type
    ).build(),
    CompiledField.Builder(
      name = "isSubscriptionGiftAvailable",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "subscriptionGiftAvailableAt",
      type = Time.type
    ).build()
  )

  /**
   * Viewer's points: balance and canRedeemRewardsForFree are non-null, while availableClaim,
   * activeMultipliers and limitedEarnings may each be null.
   */
  private val __communityPoints: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "balance",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "availableClaim",
      type = CommunityPointsClaim.type
    ).selections(__availableClaim).build(),
    CompiledField.Builder(
      name = "activeMultipliers",
      type = CommunityPointsMultiplier.type.notNull().list()
    ).selections(__activeMultipliers).build(),
    CompiledField.Builder(
      name = "limitedEarnings",
      type = CommunityPointsLimitedEarnings.type
    ).selections(__limitedEarnings).build(),
    CompiledField.Builder(
      name = "canRedeemRewardsForFree",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * self is a ChannelSelfEdge and may be null, and its communityPoints is nullable as well, so the
   * branch can end at either level.
   */
  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "communityPoints",
      type = CommunityPointsProperties.type
    ).selections(__communityPoints).build()
  )

  /**
   * The channel selects both branches in one request: the shared settings and the self edge.
   */
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "communityPointsSettings",
      type = CommunityPointsChannelSettings.type
    ).selections(__communityPointsSettings).build(),
    CompiledField.Builder(
      name = "self",
      type = ChannelSelfEdge.type
    ).selections(__self).build()
  )

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    ).selections(__channel).build()
  )

  /**
   * Root field: the user's id argument is bound to the operation variable `id` at request time, so
   * every nested selection is resolved under that single user.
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
