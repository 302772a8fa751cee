/*
 * Sends one "stories_react" analytics event for each added, removed or updated reaction on a
 * story. trackReactionsInteractions builds the payload from two parts: eight story fields copied
 * from the caller's map, and reaction fields taken from the action and the ReactionModel. It then
 * passes that merged map to the analytics tracker.
 */
package tv.twitch.android.shared.creator.briefs.tracking

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.creator.reactions.network.ReactionModel
import tv.twitch.android.shared.creator.reactions.network.getGqlTypeFromModel

class CreatorBriefsReactionsTracker @Inject constructor(
  private val analyticsTracker: AnalyticsTracker
) {

  /**
   * The map built here is the whole payload. Any of the eight story keys missing from
   * storyProperties is still added, with a null value.
   */
  fun trackReactionsInteractions(
    action: CreatorBriefsReactionsActions,
    reaction: ReactionModel,
    storyProperties: Map<String, Any?>
  ) {
    val properties: Map<String, Any?> = createReactionsStoryProperties(
      actions = action,
      reaction = reaction,
      storyProperties = storyProperties
    )
    trackReactionEvent(properties)
  }

  private fun trackReactionEvent(properties: Map<String, Any?>) {
    analyticsTracker.trackEvent(
      "stories_react",
      properties
    )
  }

  private fun createReactionsStoryProperties(
    actions: CreatorBriefsReactionsActions,
    reaction: ReactionModel,
    storyProperties: Map<String, Any?>
  ): Map<String, Any?> {
    return buildMap {
      put("base_type", storyProperties["base_type"])
      put("channel_id", storyProperties["channel_id"])
      put("clip_slug", storyProperties["clip_slug"])
      put("segment", storyProperties["segment"])
      put("video_orientation", storyProperties["video_orientation"])
      put("stories_id", storyProperties["stories_id"])
      put("stories_display_id", storyProperties["stories_display_id"])
      put("stories_session_id", storyProperties["stories_session_id"])

      put("action", actions.action)
      // action_details is always "picker", whatever the caller passes in.
      put("action_details", "picker")
      put("emote_id", reaction.id)
      put("emote_code", reaction.token)
      // The type is sent as the raw value of its GraphQL type, not as the client enum name.
      put("reaction_type", getTypeAsString(reaction.type))
    }
  }

  /**
   * The reaction type by the name the server gives it.
   */
  private fun getTypeAsString(type: ReactionModel.ReactionType): String = type.getGqlTypeFromModel().rawValue

  companion object {}

  /**
   * Each action object carries the string sent as the "action" property. For example, Remove sends
   * "remove".
   */
  sealed class CreatorBriefsReactionsActions(open val action: String) {
    object Add : CreatorBriefsReactionsActions("add")
    object Remove : CreatorBriefsReactionsActions("remove")
    object Update : CreatorBriefsReactionsActions("update")
  }
}
