/*
 * Defines a GraphQL query that looks up a user by login name and reads that user's stream, whose
 * fields are selected through StreamModelWithFreeformTagsFragment. The Apollo runtime identifies
 * the operation by id, document and name, and it calls serializeVariables to write channelName and
 * includesFreeformTags. It then uses adapter to turn the JSON reply into Data, then User, then
 * Stream. Data.user and User.stream are nullable, so a null at either level in the reply ends the
 * chain there. No member holds mutable state, and every class compares and hashes by value.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.StreamModelFromNameQuery_ResponseAdapter
import tv.twitch.gql.adapter.StreamModelFromNameQuery_VariablesAdapter
import tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragment
import tv.twitch.gql.selections.StreamModelFromNameQuerySelections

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
class StreamModelFromNameQuery(
  val channelName: Optional<String?>,
  val includesFreeformTags: Boolean
) : Query<StreamModelFromNameQuery.Data> {
  /**
   * The runtime can send this constant id in place of the document text for persisted queries, so
   * it has to change whenever OPERATION_DOCUMENT changes.
   */
  override fun id(): String = "05bdb567981b0c167b0e58296f5717143b0b5b293a10237efc7a3a73778dac82"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "StreamModelFromNameQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    StreamModelFromNameQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the Data adapter so the parser opens the surrounding JSON object before reading
   * Data's fields and closes it afterwards.
   */
  override fun adapter(): Adapter<Data> = StreamModelFromNameQuery_ResponseAdapter.Data.obj()

  /**
   * Builds the root selection tree, starting at the reply's data field typed as the schema's Query
   * type, for runtime features that walk selections, such as normalized caching.
   */
  override fun rootField(): CompiledField {
    return CompiledField.Builder("data", tv.twitch.gql.type.Query.type)
        .selections(StreamModelFromNameQuerySelections.__root)
        .build()
  }

  /**
   * Two queries are equal when both variables match. Optional compares by content, so Absent
   * equals Absent and Present("a") equals Present("a").
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is StreamModelFromNameQuery) return false

    if (this.channelName != other.channelName) return false
    if (this.includesFreeformTags != other.includesFreeformTags) return false
    return true
  }

  /**
   * Example: if channelName.hashCode() is 5 and includesFreeformTags is true, whose JVM hash is
   * 1231, the result is 5 * 31 + 1231 = 1386.
   */
  override fun hashCode(): Int {
    var result = channelName.hashCode()
    result = result * 31 + includesFreeformTags.hashCode()
    return result
  }

  override fun toString(): String = "StreamModelFromNameQuery(channelName=$channelName, includesFreeformTags=$includesFreeformTags)"

  /**
   * Holds the user matched by login; stream is null whenever the reply gives null for that user's
   * stream.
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
   * Root of the parsed reply; user is null when the reply returns null for the login lookup.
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
   * __typename is kept beside the fragment data. The fragment data is non-null, so once code has a
   * Stream it can read streamModelWithFreeformTagsFragment without a null check.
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
      result = result * 31 + streamModelWithFreeformTagsFragment.hashCode()
      return result
    }

    override fun toString(): String = "Stream(__typename=$__typename, streamModelWithFreeformTagsFragment=$streamModelWithFreeformTagsFragment)"
  }

  companion object {
    /**
     * Holds the full query text, with every fragment it spreads, directly or nested, appended
     * after it, because each definition must be in the same document. ${'$'} puts a literal dollar
     * sign before GraphQL variable names inside the Kotlin string. freeformTags is requested only
     * when includesFreeformTags is true.
     */
    val OPERATION_DOCUMENT: String
      get() = "query StreamModelFromNameQuery(${'$'}channelName: String, ${'$'}includesFreeformTags: Boolean!) { user(login: ${'$'}channelName) { stream { __typename ...StreamModelWithFreeformTagsFragment } } }  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }  fragment ChannelModelFragment on User { __typename stream { id game { id name } } ...ChannelModelWithoutStreamModelFragment }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment StreamModelWithoutChannelModelFragment on Stream { id averageFPS streamDate: createdAt game { id name displayName tags(tagType: CONTENT) { tagName } } height previewImageURLSmall: previewImageURL(width: 80, height: 45) previewImageURLMedium: previewImageURL(width: 320, height: 180) previewImageURLLarge: previewImageURL(width: 640, height: 360) previewImageURLTemplate: previewImageURL restrictionType restrictionOptions self { canWatch } streamTitle: title type streamViewCount: viewersCount streamTags: tags { __typename ...TagModelFragment } isEncrypted broadcasterSoftware previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment StreamModelFragment on Stream { __typename streamBroadcaster: broadcaster { __typename ...ChannelModelFragment } ...StreamModelWithoutChannelModelFragment }  fragment FreeformTagFragment on FreeformTag { name }  fragment StreamModelWithFreeformTagsFragment on Stream { __typename ...StreamModelFragment freeformTags @include(if: ${'$'}includesFreeformTags) { __typename ...FreeformTagFragment } }"
  }
}
