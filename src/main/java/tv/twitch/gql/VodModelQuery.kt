/*
 * Describes a GraphQL query that loads one video's full model by id through VodModelFragment. That
 * fragment pulls in the owner channel, game tags, content tags and thumbnail properties through
 * further fragments, and all of them are defined in the same document string. The Apollo runtime
 * writes vodId with serializeVariables, sends document(), and parses the reply into Data with
 * adapter(); its Video holds __typename and the parsed fragment. rootField() gives the selection
 * tree rooted at Query.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.VodModelQuery_ResponseAdapter
import tv.twitch.gql.adapter.VodModelQuery_VariablesAdapter
import tv.twitch.gql.fragment.VodModelFragment
import tv.twitch.gql.selections.VodModelQuerySelections

data class VodModelQuery(
  val vodId: String,
) : Query<VodModelQuery.Data> {
  /**
   * video is nullable, so callers must handle a reply that carries no video.
   */
  data class Data(
    val video: Video?,
  ) : Query.Data

  data class Video(
    val __typename: String,
    val vodModelFragment: VodModelFragment,
  )

  override fun id(): String {
    return "b5c0fc99494cf0a32556e756ae8946381c8780f6266d0b5fcbff6289a9500071"
  }

  override fun document(): String {
    return OPERATION_DOCUMENT
  }

  override fun name(): String {
    return "VodModelQuery"
  }

  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters) = VodModelQuery_VariablesAdapter.toJson(writer,
      customScalarAdapters, this)

  override fun adapter(): Adapter<VodModelQuery.Data> = VodModelQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  )
      .selections(VodModelQuerySelections.__root)
      .build()

  companion object {
    // Aliases rename fields in the reply, such as channelId for id, vodDate for createdAt and
    // vodTitle for title. They also let previewThumbnailURL be requested twice: once at 320 by 180
    // as previewThumbnailURLMedium and once at 640 by 360 as previewThumbnailURLLarge.
    // ChannelModelFragment spreads ChannelModelWithoutStreamModelFragment and adds only the stream
    // selection on top of it.
    val OPERATION_DOCUMENT: String
      get() =
        "query VodModelQuery(\$vodId: ID!) { video(id: \$vodId) { __typename ...VodModelFragment } }  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }  fragment ChannelModelFragment on User { __typename stream { id game { id name } } ...ChannelModelWithoutStreamModelFragment }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment VodModelFragment on Video { id broadcastType vodDate: createdAt owner { __typename ...ChannelModelFragment } game { id name displayName tags(tagType: CONTENT) { __typename ...TagModelFragment } } self { isRestricted viewingHistory { position } } lengthSeconds previewThumbnailURLMedium: previewThumbnailURL(width: 320, height: 180) previewThumbnailURLLarge: previewThumbnailURL(width: 640, height: 360) publishedAt vodTitle: title vodViewCount: viewCount contentTags { __typename ...TagModelFragment } resourceRestriction { type options } previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }"
  }
}
