/*
 * Defines an Apollo GraphQL query that searches streams by user-supplied text and turns the
 * response into nested data classes. Apollo gets the operation's identity from id, document and
 * name. It writes the two constructor values as JSON variables through serializeVariables and
 * parses the reply with adapter, while rootField describes the selection tree. Parsed results run
 * from Data to SearchStreams to a list of Edge to Node, whose stream details sit in a shared
 * fragment.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.adapter.SearchStreamsQuery_ResponseAdapter
import tv.twitch.gql.adapter.SearchStreamsQuery_VariablesAdapter
import tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragment
import tv.twitch.gql.selections.SearchStreamsQuerySelections

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
class SearchStreamsQuery(
  val query: String,
  val includesFreeformTags: Boolean,
) : Query<SearchStreamsQuery.Data> {
  /**
   * Returns the fixed identifier from the companion object, so every instance reports the same id
   * whatever its variables.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * The variables adapter receives this whole instance and reads query and includesFreeformTags
   * from it, so renaming or adding constructor parameters needs a matching change there.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    SearchStreamsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the Data response adapter so it reads a JSON object.
   */
  override fun adapter(): Adapter<Data> = SearchStreamsQuery_ResponseAdapter.`Data`.obj()

  /**
   * The root is a field named "data" of the schema's Query type, with its subselections taken from
   * SearchStreamsQuerySelections.__root.
   */
  override fun rootField() = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(
    selections = SearchStreamsQuerySelections.__root
  ).build()

  data class Data(
    val searchStreams: SearchStreams?,
  ) : Query.Data

  /**
   * edges is nullable while each Edge's node is not, so a null list and an empty list are distinct
   * results.
   */
  data class SearchStreams(
    val edges: List<Edge>?,
  )

  data class Edge(
    val node: Node
  )

  /**
   * Every stream field is reached through the fragment; __typename carries the concrete type name.
   */
  data class Node(
    val __typename: String,
    val streamModelWithFreeformTagsFragment: StreamModelWithFreeformTagsFragment,
  )

  companion object {
    const val OPERATION_ID: String =
        "3f9d914f8f38b8b8b3aac87e9af828093bfc0604e6f675c08858e7b2daf8cd52"

    val OPERATION_DOCUMENT: String
      get() = "query SearchStreamsQuery(${'$'}query: String!, ${'$'}includesFreeformTags: Boolean!) { searchStreams(userQuery: ${'$'}query) { edges { node { __typename ...StreamModelWithFreeformTagsFragment } } } }  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }  fragment ChannelModelFragment on User { __typename stream { id game { id name } } ...ChannelModelWithoutStreamModelFragment }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment StreamModelWithoutChannelModelFragment on Stream { id averageFPS streamDate: createdAt game { id name displayName tags(tagType: CONTENT) { tagName } } height previewImageURLSmall: previewImageURL(width: 80, height: 45) previewImageURLMedium: previewImageURL(width: 320, height: 180) previewImageURLLarge: previewImageURL(width: 640, height: 360) previewImageURLTemplate: previewImageURL restrictionType restrictionOptions self { canWatch } streamTitle: title type streamViewCount: viewersCount streamTags: tags { __typename ...TagModelFragment } isEncrypted broadcasterSoftware previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment StreamModelFragment on Stream { __typename streamBroadcaster: broadcaster { __typename ...ChannelModelFragment } ...StreamModelWithoutChannelModelFragment }  fragment FreeformTagFragment on FreeformTag { name }  fragment StreamModelWithFreeformTagsFragment on Stream { __typename ...StreamModelFragment freeformTags @include(if: ${'$'}includesFreeformTags) { __typename ...FreeformTagFragment } }"

    const val OPERATION_NAME: String = "SearchStreamsQuery"
  }
}
