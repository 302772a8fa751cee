/*
 * Describes which fields to read for a creator home card, as data for the Apollo runtime. `__root`
 * holds the card's own scalars plus a set of nullable asset objects and an error object. Each of
 * those nested objects takes its sub-selection from a private list declared above it. The emote,
 * custom reward and community goal assets select `__typename` and then splice in another object's
 * `__root` through a fragment. Their real field sets therefore live in
 * `SubEmoteFragmentSelections`, `CustomRewardFragmentSelections` and
 * `CommunityGoalItemFragmentSelections`, and edits belong there.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Badge
import tv.twitch.gql.type.CommunityPointsChannelSettings
import tv.twitch.gql.type.CommunityPointsCommunityGoal
import tv.twitch.gql.type.CommunityPointsCustomReward
import tv.twitch.gql.type.CommunityPointsImage
import tv.twitch.gql.type.CreatorHomeError
import tv.twitch.gql.type.Emote
import tv.twitch.gql.type.Game
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.ScheduleSegment
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.UpdateUserErrorCode
import tv.twitch.gql.type.VideoAsset

/**
 * Object properties initialize from top to bottom, and `__root` reads every private list while it
 * is being built. A new sub-selection must therefore be declared above `__root`, not below it.
 */
public object FeatureCreatorHomeCardFragmentSelections {
  /**
   * `__typename` is selected next to the fragment so the runtime can match each element's concrete
   * type against `typeCondition`. Because `possibleTypes` holds only `"Emote"`, the
   * `SubEmoteFragmentSelections` fields apply only to elements whose `__typename` is `Emote`.
   */
  private val __emoteAssets: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Emote",
      possibleTypes = listOf("Emote")
    ).selections(SubEmoteFragmentSelections.__root).build()
  )

  /**
   * Both `id` and `imageURL` are non-null here, so a badge asset returned without an image URL
   * does not fit this shape.
   */
  private val __badgeAsset: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "imageURL",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * This reads the same `Badge` type as `__badgeAsset` but asks for `image4xURL`, which is
   * nullable. A loyalty badge may therefore lack an image while its `id` is still required.
   */
  private val __loyaltyBadgeAsset: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "image4xURL",
      type = GraphQLString.type
    ).build()
  )

  /**
   * `previewThumbnailURL` is requested with fixed arguments, height 60 and width 90. Apollo's
   * normalized cache keys a field by its name plus its arguments, so changing either number stores
   * a separate value from any other thumbnail size.
   */
  private val __videoAsset: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "previewThumbnailURL",
      type = GraphQLString.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "height",
        value = 60
      ).build(),
      CompiledArgument.Builder(
        name = "width",
        value = 90
      ).build()
    )).build()
  )

  /**
   * This is the selection inside `communityPointsSettingsAsset.image`: only `url2x`, which may be
   * null.
   */
  private val __image: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "url2x",
      type = GraphQLString.type
    ).build()
  )

  /**
   * The `image` field is itself nullable. A settings asset can therefore arrive with no image, or
   * with an image whose `url2x` is null, and readers must handle both.
   */
  private val __communityPointsSettingsAsset: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "image",
      type = CommunityPointsImage.type
    ).selections(__image).build()
  )

  /**
   * Same `__typename`-plus-fragment pattern as `__emoteAssets`. The fragment applies only when the
   * reward's `__typename` is `CommunityPointsCustomReward`, and its fields come from
   * `CustomRewardFragmentSelections.__root`.
   */
  private val __customRewardAsset: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "CommunityPointsCustomReward",
      possibleTypes = listOf("CommunityPointsCustomReward")
    ).selections(CustomRewardFragmentSelections.__root).build()
  )

  /**
   * The fragment applies only when `__typename` is `CommunityPointsCommunityGoal`. Goal fields are
   * defined in `CommunityGoalItemFragmentSelections.__root`, not here.
   */
  private val __communityGoalAsset: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "CommunityPointsCommunityGoal",
      possibleTypes = listOf("CommunityPointsCommunityGoal")
    ).selections(CommunityGoalItemFragmentSelections.__root).build()
  )

  /**
   * This is applied to each `Game` in a schedule segment's `categories`. `boxArtURL` is sized with
   * width 144 and height 192, which is a 3:4 ratio, and the order of the two arguments does not
   * change the request.
   */
  private val __categories: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "boxArtURL",
      type = GraphQLString.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "width",
        value = 144
      ).build(),
      CompiledArgument.Builder(
        name = "height",
        value = 192
      ).build()
    )).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * `id`, `isCancelled`, `endAt`, `startAt` and `title` are non-null. The recurrence fields,
   * `cancelledUntil` and `reminderCount` may be null. `categories` is typed `[Game!]`: the list
   * itself may be null, but it never holds null entries.
   */
  private val __streamScheduleAsset: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isCancelled",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "endAt",
      type = Time.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "startAt",
      type = Time.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "firstOccurrenceDate",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "repeatEndsAfterCount",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "categories",
      type = Game.type.notNull().list()
    ).selections(__categories).build(),
    CompiledField.Builder(
      name = "cancelledUntil",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "reminderCount",
      type = GraphQLInt.type
    ).build()
  )

  /**
   * `code` is non-null and is typed as `UpdateUserErrorCode`, so it is always present whenever the
   * card's `error` object is present.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = UpdateUserErrorCode.type.notNull()
    ).build()
  )

  /**
   * Only `type` is non-null. Every asset and the `error` object is nullable, so a card carries
   * only the assets that apply to it. For example, a card with just a video has `videoAsset` set
   * and every other asset null. `emoteAssets` is `[Emote!]`, a nullable list without null entries.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "type",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "featureCompletionState",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "emoteAssets",
      type = Emote.type.notNull().list()
    ).selections(__emoteAssets).build(),
    CompiledField.Builder(
      name = "badgeAsset",
      type = Badge.type
    ).selections(__badgeAsset).build(),
    CompiledField.Builder(
      name = "loyaltyBadgeAsset",
      type = Badge.type
    ).selections(__loyaltyBadgeAsset).build(),
    CompiledField.Builder(
      name = "videoAsset",
      type = VideoAsset.type
    ).selections(__videoAsset).build(),
    CompiledField.Builder(
      name = "communityPointsSettingsAsset",
      type = CommunityPointsChannelSettings.type
    ).selections(__communityPointsSettingsAsset).build(),
    CompiledField.Builder(
      name = "customRewardAsset",
      type = CommunityPointsCustomReward.type
    ).selections(__customRewardAsset).build(),
    CompiledField.Builder(
      name = "communityGoalAsset",
      type = CommunityPointsCommunityGoal.type
    ).selections(__communityGoalAsset).build(),
    CompiledField.Builder(
      name = "streamScheduleAsset",
      type = ScheduleSegment.type
    ).selections(__streamScheduleAsset).build(),
    CompiledField.Builder(
      name = "availableEmoteSlots",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "error",
      type = CreatorHomeError.type
    ).selections(__error).build()
  )
}
