package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.CanShareChannelClipInStoryQuery_ResponseAdapter
import tv.twitch.gql.adapter.CanShareChannelClipInStoryQuery_VariablesAdapter
import tv.twitch.gql.selections.CanShareChannelClipInStoryQuerySelections
import tv.twitch.gql.type.StoryClipPermissionEligibilityErrorCode

/**
 * A data class over channelId, so two queries for the same channel compare equal and hash alike.
 */
data class CanShareChannelClipInStoryQuery(
  val channelId: String,
) : Query<CanShareChannelClipInStoryQuery.Data> {
  /**
   * Identifies this exact operation text, so it has to change together with OPERATION_DOCUMENT or
   * the two disagree.
   */
  public override fun id(): String =
      "16f11561f93b33446676218ceb361fcac36ffacc64a8ca9b6e2465a05e9c1dea"

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = "CanShareChannelClipInStory"

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    CanShareChannelClipInStoryQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
}

  public override fun adapter(): Adapter<Data> = CanShareChannelClipInStoryQuery_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField {
    return CompiledField.Builder("data", tv.twitch.gql.type.Query.type)
        .selections(CanShareChannelClipInStoryQuerySelections.__root).build()
  }

  /**
   * Data
   * @param canShareChannelClipInStory Whether a clip of the channel may be shared in a story
   */
  public data class Data(
    public val canShareChannelClipInStory: CanShareChannelClipInStory?,
  ) : Query.Data

  /**
   * CanShareChannelClipInStory
   * @param channel The channel the clip belongs to
   * @param isAllowed Whether sharing the clip in a story is allowed
   * @param errorCode If applicable (meaning isAllowed false), the error code
   */
  public data class CanShareChannelClipInStory(
    public val channel: Channel,
    public val isAllowed: Boolean,
    public val errorCode: StoryClipPermissionEligibilityErrorCode?,
  )

  /**
   * Channel
   * @param id The id of the channel
   */
  public data class Channel(
    public val id: String,
  )

  public companion object {
    /**
     * The declared variable is $channelId but the field argument is channelID; only the variable
     * name is supplied by the caller. errorCode is expected only when isAllowed is false.
     */
    public val OPERATION_DOCUMENT: String =
        "query CanShareChannelClipInStory(${'$'}channelId: ID!) { canShareChannelClipInStory(channelID: ${'$'}channelId) { channel { id } isAllowed errorCode } }"
  }
}
