/*
 * Defines a GraphQL query that finds a user by id rather than by login and reads that user's
 * stream through StreamModelWithFreeformTagsFragment. It uses the same Data, User and Stream
 * nesting as the login-based lookup. Apollo identifies the operation by id, document and name,
 * writes channelId and includesFreeformTags through serializeVariables, and parses the JSON reply
 * into Data through adapter. A null user or a null stream in the reply becomes null at that level
 * of the chain. All classes compare and hash by value.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.StreamModelQuery_ResponseAdapter
import tv.twitch.gql.adapter.StreamModelQuery_VariablesAdapter
import tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragment
import tv.twitch.gql.selections.StreamModelQuerySelections

@Suppress(
  "NAME_SHADOWING",
  "DEPRECATION",
  "DEPRECATED_SYMBOL_WITH_MESSAGE",
  "REDUNDANT_PROJECTION",
  "RedundantVisibilityModifier",
  "REDUNDANT_ELSE_IN_WHEN",
  "UNUSED_ANONYMOUS_PARAMETER",
  "DEPRECATION_ERROR",
  "LocalVariableName",
  "EmptyRange"
)
/**
 * channelId is an Optional to match the nullable ID variable in the document: Absent stands for an
 * unset variable and Present(null) for an explicit null. includesFreeformTags is a plain Boolean
 * because the document declares it Boolean!.
 */
class StreamModelQuery(
  val channelId: Optional<String?>,
  val includesFreeformTags: Boolean
) : Query<StreamModelQuery.Data> {
  /**
   * The runtime can send this constant id in place of the document text for persisted queries, so
   * any edit to OPERATION_DOCUMENT needs a new id.
   */
  override fun id(): String = "7724dae04a33aec0902bb19c784e89ebcafc5a1d2bc582c9fcc088aad3336a65"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "StreamModelQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    // Passes this query itself as the value, so the variables adapter reads channelId and
    // includesFreeformTags straight from this instance.
    StreamModelQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() adds handling of the enclosing JSON object around the Data adapter, which reads only the
   * fields inside it.
   */
  override fun adapter(): Adapter<Data> = StreamModelQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    return CompiledField.Builder("data", tv.twitch.gql.type.Query.type)
        .selections(StreamModelQuerySelections.__root)
        .build()
  }

  /**
   * Equality covers both variables. Queries that differ only in includesFreeformTags are not
   * equal, because they ask for different fields.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is StreamModelQuery) return false

    if (this.channelId != other.channelId) return false
    if (this.includesFreeformTags != other.includesFreeformTags) return false
    return true
  }

  /**
   * Example: with a channelId hash of 7 and includesFreeformTags false (JVM hash 1237), the result
   * is 31 * 7 + 1237 = 1454.
   */
  override fun hashCode(): Int {
    var result = channelId.hashCode()
    result = 31 * result + includesFreeformTags.hashCode()
    return result
  }

  override fun toString(): String = "StreamModelQuery(channelId=$channelId, includesFreeformTags=$includesFreeformTags)"

  /**
   * Holds the user found by id; stream is null when the reply gives null for that user's stream.
   */
  class User(
    val stream: Stream?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is User) return false

      if (this.stream != other.stream) return false
      return true
    }

    override fun hashCode(): Int {
      var result = stream?.hashCode() ?: 0
      return result
    }

    override fun toString(): String = "User(stream=$stream)"
  }

  /**
   * Root of the parsed reply; user is null when the reply returns null for the id lookup.
   */
  class Data(
    val user: User?
  ) : Query.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false

      if (this.user != other.user) return false
      return true
    }

    override fun hashCode(): Int {
      var result = user?.hashCode() ?: 0
      return result
    }

    override fun toString(): String = "Data(user=$user)"
  }

  /**
   * The fragment data is non-null and sits next to __typename, so each parsed Stream always has a
   * streamModelWithFreeformTagsFragment to read.
   */
  class Stream(
    val __typename: String,
    val streamModelWithFreeformTagsFragment: StreamModelWithFreeformTagsFragment
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Stream) return false

      if (this.__typename != other.__typename) return false
      if (this.streamModelWithFreeformTagsFragment != other.streamModelWithFreeformTagsFragment) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + streamModelWithFreeformTagsFragment.hashCode()
      return result
    }

    override fun toString(): String = "Stream(__typename=$__typename, streamModelWithFreeformTagsFragment=$streamModelWithFreeformTagsFragment)"
  }

  companion object {
    /**
     * Uses the same fragment definitions as the login-based query. Only the operation header
     * differs, declaring channelId as ID and passing it to user(id:).
     */
    val OPERATION_DOCUMENT: String
      get() = "query StreamModelQuery(${'$'}channelId: ID, ${'$'}includesFreeformTags: Boolean!) { user(id: ${'$'}channelId) { stream { __typename ...StreamModelWithFreeformTagsFragment } } }  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }  fragment ChannelModelFragment on User { __typename stream { id game { id name } } ...ChannelModelWithoutStreamModelFragment }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment StreamModelWithoutChannelModelFragment on Stream { id averageFPS streamDate: createdAt game { id name displayName tags(tagType: CONTENT) { tagName } } height previewImageURLSmall: previewImageURL(width: 80, height: 45) previewImageURLMedium: previewImageURL(width: 320, height: 180) previewImageURLLarge: previewImageURL(width: 640, height: 360) previewImageURLTemplate: previewImageURL restrictionType restrictionOptions self { canWatch } streamTitle: title type streamViewCount: viewersCount streamTags: tags { __typename ...TagModelFragment } isEncrypted broadcasterSoftware previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment StreamModelFragment on Stream { __typename streamBroadcaster: broadcaster { __typename ...ChannelModelFragment } ...StreamModelWithoutChannelModelFragment }  fragment FreeformTagFragment on FreeformTag { name }  fragment StreamModelWithFreeformTagsFragment on Stream { __typename ...StreamModelFragment freeformTags @include(if: ${'$'}includesFreeformTags) { __typename ...FreeformTagFragment } }"
  }
}
