/*
 * Defines a GraphQL query asking whether the channel given by channelId may be mentioned in a
 * story. The variables adapter writes channelId, which the document passes on as the channelID
 * argument, and the response adapter builds Data from the selections referenced by rootField. The
 * reply carries the channel's id, an isAllowed flag and an optional error code from the schema's
 * StoryMentionPermissionEligibilityErrorCode enum.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.CanMentionChannelInStoryQuery_ResponseAdapter
import tv.twitch.gql.adapter.CanMentionChannelInStoryQuery_VariablesAdapter
import tv.twitch.gql.selections.CanMentionChannelInStoryQuerySelections
import tv.twitch.gql.type.StoryMentionPermissionEligibilityErrorCode

class CanMentionChannelInStoryQuery(
  val channelId: String,
) : Query<CanMentionChannelInStoryQuery.Data> {
  override fun id(): String = "c67fa26c97bc98cc552abd1b0d3912e2a7bf863e8a28e6c05ecaf37e8e9835e7"

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Unlike the class name, this has no Query suffix, matching the operation name written in
   * OPERATION_DOCUMENT.
   */
  override fun name(): String = "CanMentionChannelInStory"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    CanMentionChannelInStoryQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = CanMentionChannelInStoryQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(selections = CanMentionChannelInStoryQuerySelections.__root).build()

  data class Data(
    val canMentionChannelInStory: CanMentionChannelInStory?,
  ) : Query.Data

  /**
   * Data holds this wrapper as nullable; once it is present, channel and isAllowed are non-null
   * while errorCode may be null, so errorCode reads as an optional reason next to the isAllowed
   * flag.
   */
  data class CanMentionChannelInStory(
    val channel: Channel,
    val isAllowed: Boolean,
    val errorCode: StoryMentionPermissionEligibilityErrorCode?,
  )

  data class Channel(
    val id: String,
  )

  companion object {
    /**
     * The minimized GraphQL document being sent to the server.
     * The un-minimized version is:
     *
     * query CanMentionChannelInStory($channelId: ID!) {
     *   canMentionChannelInStory(channelID: $channelId) {
     *     channel {
     *       id
     *     }
     *     isAllowed
     *     errorCode
     *   }
     * }
     */
    val OPERATION_DOCUMENT: String =
        "query CanMentionChannelInStory(\$channelId: ID!) { canMentionChannelInStory(channelID: \$channelId) { channel { id } isAllowed errorCode } }"
  }
}
