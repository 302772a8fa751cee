/*
 * Holds a creator home card as read from JSON. It has a required type and an optional completion
 * state, emote slot string and error code, plus optional assets of several kinds, each a nested
 * class matching one selected object. The three asset classes that carry __typename pair it with
 * an embedded fragment. That fragment is nullable for emote and custom reward assets but required
 * for community goal assets.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.UpdateUserErrorCode

data class FeatureCreatorHomeCardFragment(
  val type: String,
  val featureCompletionState: String?,
  val emoteAssets: List<EmoteAsset>?,
  val badgeAsset: BadgeAsset?,
  val loyaltyBadgeAsset: LoyaltyBadgeAsset?,
  val videoAsset: VideoAsset?,
  val communityPointsSettingsAsset: CommunityPointsSettingsAsset?,
  val customRewardAsset: CustomRewardAsset?,
  val communityGoalAsset: CommunityGoalAsset?,
  val streamScheduleAsset: StreamScheduleAsset?,
  val availableEmoteSlots: String?,
  val error: Error?
) : Executable.Data {
  data class EmoteAsset(
    val __typename: String,
    val subEmoteFragment: SubEmoteFragment?
  )

  data class BadgeAsset(
    val id: String,
    val imageURL: String
  )

  data class LoyaltyBadgeAsset(
    val id: String,
    val image4xURL: String?
  )

  data class VideoAsset(
    val id: String,
    val previewThumbnailURL: String?
  )

  data class CommunityPointsSettingsAsset(
    val image: Image?
  )

  data class Image(
    val url2x: String?
  )

  data class CustomRewardAsset(
    val __typename: String,
    val customRewardFragment: CustomRewardFragment?
  )

  data class CommunityGoalAsset(
    val __typename: String,
    val communityGoalItemFragment: CommunityGoalItemFragment
  )

  /**
   * Schedule segments have five required fields, id through title; the other five may be null.
   */
  data class StreamScheduleAsset(
    val id: String,
    val isCancelled: Boolean,
    val endAt: String,
    val startAt: String,
    val title: String,
    val firstOccurrenceDate: String?,
    val repeatEndsAfterCount: Int?,
    val categories: List<Category>?,
    val cancelledUntil: String?,
    val reminderCount: Int?
  )

  data class Category(
    val id: String,
    val displayName: String,
    val boxArtURL: String?,
    val name: String
  )

  /**
   * The only field is code, and it is non-null.
   */
  data class Error(
    val code: UpdateUserErrorCode
  )
}
