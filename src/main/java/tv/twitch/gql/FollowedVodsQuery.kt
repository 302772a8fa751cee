/*
 * Describes the followed-videos query to the Apollo runtime. The constructor holds the variables,
 * and serializeVariables writes them through the generated variables adapter. adapter() parses the
 * reply into the nested Data, CurrentUser and FollowedVideos classes. rootField() gives the same
 * selection tree in compiled form, so it has to stay in step with the query text.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.FollowedVodsQuery_ResponseAdapter
import tv.twitch.gql.adapter.FollowedVodsQuery_VariablesAdapter
import tv.twitch.gql.fragment.VideoConnectionFragment
import tv.twitch.gql.selections.FollowedVodsQuerySelections
import tv.twitch.gql.type.BroadcastType

/**
 * Each variable defaults to Optional.Absent, which Apollo keeps apart from Optional.Present(null).
 * vodCount feeds first and vodCursor feeds after, so to page a caller passes, for example,
 * Optional.Present(20) with the cursor of the previous page's last edge.
 */
data class FollowedVodsQuery(
  val vodCount: Optional<Int?> = Optional.Absent,
  val vodCursor: Optional<String?> = Optional.Absent,
  val types: Optional<List<BroadcastType>?> = Optional.Absent
) : Query<FollowedVodsQuery.Data> {
  /**
   * Fixed operation identifier that Apollo can send in place of the full text when persisted
   * queries are used.
   */
  override fun id(): String = "71361adeb2d996507be20d3554090d6fbc07d96c8510561c99fd4751a4150f45"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "FollowedVodsQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    FollowedVodsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = FollowedVodsQuery_ResponseAdapter.Data.obj()

  /**
   * Roots the compiled selection tree at the schema's Query type, so that code such as Apollo's
   * normalized cache can walk the response without parsing the text.
   */
  override fun rootField(): CompiledField {
    return CompiledField.Builder(
            name = "data",
            type = tv.twitch.gql.type.Query.type
        )
        .selections(FollowedVodsQuerySelections.__root)
        .build()
  }

  data class Data(
    val currentUser: CurrentUser?
  ) : Query.Data

  data class CurrentUser(
    val followedVideos: FollowedVideos?
  )

  /**
   * __typename is read beside the fragment so that the fragment's fields come from the same
   * response object.
   */
  data class FollowedVideos(
    val __typename: String,
    val videoConnectionFragment: VideoConnectionFragment
  )

  companion object {
    /**
     * The dollar signs are escaped so that the string keeps the GraphQL variables literal. The
     * text carries every fragment spread, however deeply it is nested, and pageInfo.hasNextPage
     * tells whether another page exists.
     */
    val OPERATION_DOCUMENT: String = "query FollowedVodsQuery(\$vodCount: Int, \$vodCursor: Cursor, \$types: [BroadcastType!]) { currentUser { followedVideos(first: \$vodCount, after: \$vodCursor, types: \$types) { __typename ...VideoConnectionFragment } } }  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }  fragment ChannelModelFragment on User { __typename stream { id game { id name } } ...ChannelModelWithoutStreamModelFragment }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment VodModelFragment on Video { id broadcastType vodDate: createdAt owner { __typename ...ChannelModelFragment } game { id name displayName tags(tagType: CONTENT) { __typename ...TagModelFragment } } self { isRestricted viewingHistory { position } } lengthSeconds previewThumbnailURLMedium: previewThumbnailURL(width: 320, height: 180) previewThumbnailURLLarge: previewThumbnailURL(width: 640, height: 360) publishedAt vodTitle: title vodViewCount: viewCount contentTags { __typename ...TagModelFragment } resourceRestriction { type options } previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment VideoConnectionFragment on VideoConnection { edges { node { __typename ...VodModelFragment } cursor } pageInfo { hasNextPage } }"
  }
}
