/*
 * Defines a GraphQL query that loads one collection by id together with a page of its items. Each
 * item is expanded into video, owner and tag data through nested fragments. The itemCount and
 * itemCursor variables reach the items(first:, after:) arguments inside the collection fragment. A
 * caller pages forward by passing a returned edge cursor as itemCursor while pageInfo.hasNextPage
 * is true. The Apollo runtime writes the variables with the variables adapter and reads the reply
 * into Data with the response adapter.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.CollectionItemsQuery_ResponseAdapter
import tv.twitch.gql.adapter.CollectionItemsQuery_VariablesAdapter
import tv.twitch.gql.fragment.CollectionModelFragment
import tv.twitch.gql.selections.CollectionItemsQuerySelections

/**
 * itemCount and itemCursor are Optional: Optional.Absent leaves the variable out of the request,
 * while Optional.Present(null) sends an explicit null; both are nullable in the operation, so
 * either form is accepted.
 */
data class CollectionItemsQuery(
  val collectionId: String,
  val itemCount: Optional<Int?>,
  val itemCursor: Optional<String?>,
) : Query<CollectionItemsQuery.Data> {
  /**
   * Fixed identifier for this operation's text; it is the same for every set of variables.
   */
  override fun id(): String = "5a265d5b80bc8bc8cf867d5a5b8a30c29ae7b91169e44782577a652747e46fb2"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "CollectionItemsQuery"

  /**
   * Delegates to the generated variables adapter, which writes collectionId, itemCount and
   * itemCursor into the JSON variables object.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit = CollectionItemsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = CollectionItemsQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = tv.twitch.gql.type.Query.type
      ).selections(CollectionItemsQuerySelections.__root
      ).build()

  /**
   * collection is nullable, so a null collection in the response arrives here as null instead of
   * failing the parse.
   */
  data class Data(
    val collection: Collection?,
  ) : Query.Data

  /**
   * __typename is read alongside the fragment, whose fields are parsed from the same JSON object.
   */
  data class Collection(
    val __typename: String,
    val collectionModelFragment: CollectionModelFragment,
  )

  companion object {
    /**
     * The text must define every fragment reached from CollectionModelFragment, such as
     * VodModelFragment, ChannelModelFragment and TagModelFragment, since GraphQL rejects spreads
     * of undefined fragments; ${'$'} writes a literal dollar sign instead of a Kotlin template.
     */
    val OPERATION_DOCUMENT: String
      get() = "query CollectionItemsQuery(${'$'}collectionId: ID!, ${'$'}itemCount: Int, ${'$'}itemCursor: Cursor) { collection(id: ${'$'}collectionId) { __typename ...CollectionModelFragment } }  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }  fragment ChannelModelFragment on User { __typename stream { id game { id name } } ...ChannelModelWithoutStreamModelFragment }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment VodModelFragment on Video { id broadcastType vodDate: createdAt owner { __typename ...ChannelModelFragment } game { id name displayName tags(tagType: CONTENT) { __typename ...TagModelFragment } } self { isRestricted viewingHistory { position } } lengthSeconds previewThumbnailURLMedium: previewThumbnailURL(width: 320, height: 180) previewThumbnailURLLarge: previewThumbnailURL(width: 640, height: 360) publishedAt vodTitle: title vodViewCount: viewCount contentTags { __typename ...TagModelFragment } resourceRestriction { type options } previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment CollectionModelFragment on Collection { id description lengthSeconds thumbnailURL(width: 300, height: 300) title updatedAt viewCount items(first: ${'$'}itemCount, after: ${'$'}itemCursor) { totalCount pageInfo { hasNextPage } edges { cursor node { __typename ...VodModelFragment } } } owner { __typename ...ChannelModelFragment } }"
  }
}
