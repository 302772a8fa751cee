/*
 * Sends one analytics event when a brief finishes publishing, whether it succeeded or failed.
 * trackComposerSent takes a Result that wraps the aggregate brief state. It derives tracking
 * values from the state's composition type, target audience, items and description, then merges
 * them into a map held by the tracker instance before sending. Because that map lives across
 * calls, a later send on the same instance reuses it, with each derived key replaced.
 */
package tv.twitch.android.shared.creator.briefs.publishing.manager.tracking

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCompositionType.Camera
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCompositionType.Clip
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCompositionType.Text
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefTargetAudience
import tv.twitch.android.shared.creator.briefs.data.repositories.CreatorBriefAggregateStateRepository.AggregateBriefState
import tv.twitch.android.shared.creator.briefs.eligibility.CreatorBriefsEligibilityProvider
import tv.twitch.android.shared.stories.interactive.emote.InteractiveEmoteItem
import tv.twitch.android.shared.stories.interactive.mention.InteractiveMentionStickerItem
import tv.twitch.android.shared.stories.interactive.text.InteractiveTextItem

class CreatorBriefsPublishingResultTracker @Inject constructor(
  private val analyticsTracker: AnalyticsTracker,
  private val briefEligibilityProvider: CreatorBriefsEligibilityProvider,
) {

  /**
   * Success inherits the default message "success", so error_message reads "success" on success;
   * on failure it carries the given text, which may be null.
   */
  sealed class Result(open val aggregateBriefState: AggregateBriefState, open val errorMessage: String? = "success") {

    data class Success(
      override val aggregateBriefState: AggregateBriefState,
    ) : Result(aggregateBriefState)

    data class Error(
      override val aggregateBriefState: AggregateBriefState,
      override val errorMessage: String?,
    ) : Result(aggregateBriefState, errorMessage)
  }

  private var properties: MutableMap<String, Any?> = mutableMapOf()

  fun trackComposerSent(result: Result) {
    // putAll replaces every key from a previous call, because the helper always yields the same
    // key set.
    properties.putAll(getComposerSentEventProperties(result))

    analyticsTracker.trackEvent("stories_composer_sent", properties)
  }

  private fun getComposerSentEventProperties(result: Result): MutableMap<String, Any?> {
    val state = result.aggregateBriefState

    return mutableMapOf(
      "composer_session_id" to state.composerSessionId,
      "clip_slug" to getClipSlug(state),
      "is_zoomed_in" to isClipFilled(state),
      "video_orientation" to getVideoOrientation(state),
      "base_type" to getBaseTypeTrackingValue(state),
      "background_id" to getBackgroundId(state),
      "segment" to getSegmentTrackingValue(state),
      "is_sub_only_enabled" to briefEligibilityProvider.canUseSubOnly(),
      "is_stories_with_text" to containsText(state),
      "is_stories_with_mention" to containsText(state),
      "is_stories_with_mention" to containsMention(state),
      "is_stories_with_emotes" to containsEmotes(state),
      "is_stories_with_caption" to containsDescription(state),
      "error_message" to result.errorMessage,
      "medium" to state.trackingMedium,
    )
  }

  /**
   * Clip-only values are null, or false for is_zoomed_in, when the composition is Camera or Text.
   */
  private fun getClipSlug(
    state: AggregateBriefState,
  ) = (state.compositionType as? Clip)?.clipModel?.clipSlugId

  private fun isClipFilled(
    state: AggregateBriefState,
  ) = (state.compositionType as? Clip)?.fillClip ?: false

  private fun getVideoOrientation(
    state: AggregateBriefState,
  ) = (state.compositionType as? Clip)?.videoOrientation?.trackingValue

  private fun getBaseTypeTrackingValue(
    state: AggregateBriefState,
  ): String {
    // This when has no else branch and covers all three composition types, so a new composition
    // type needs its own branch here.
    return when (state.compositionType) {
      is Camera -> "camera"
      is Clip -> "clips"
      is Text -> "canvas"
    }
  }

  private fun getBackgroundId(
    state: AggregateBriefState,
  ) = (state.compositionType as? Text)?.background?.trackingId

  private fun getSegmentTrackingValue(
    state: AggregateBriefState,
  ): String? {
    // Any other audience value sends a null segment.
    return when (state.targetAudience) {
      CreatorBriefTargetAudience.Public -> "public"
      CreatorBriefTargetAudience.SubscribersOnly -> "subscriber"
      else -> null
    }
  }

  private fun containsEmotes(
    state: AggregateBriefState
  ) = state.compositionItems.any { it is InteractiveEmoteItem }

  private fun containsText(
    state: AggregateBriefState
  ) = state.compositionItems.any { it is InteractiveTextItem }

  private fun containsMention(
    state: AggregateBriefState
  ) = state.compositionItems.any { it is InteractiveMentionStickerItem }

  /**
   * A null, empty or whitespace-only description counts as no caption.
   */
  private fun containsDescription(
    state: AggregateBriefState
  ) = state.description.isNullOrBlank().not()

  companion object
}
