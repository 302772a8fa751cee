/*
 * Defines a GraphQL query that looks up a user by login name and returns the streams listed in
 * that user's hostRecommendations, each as a full stream model with its broadcaster, game, tags
 * and preview images. The constructor sets channelName and includesFreeformTags, and
 * serializeVariables writes them through the variables adapter. The response adapter parses the
 * JSON into Data, User, HostRecommendation and Stream. includesFreeformTags only decides whether
 * freeformTags is requested inside StreamModelWithFreeformTagsFragment.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.GetRecommendedRaidableChannelsQuery_ResponseAdapter
import tv.twitch.gql.adapter.GetRecommendedRaidableChannelsQuery_VariablesAdapter
import tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragment
import tv.twitch.gql.selections.GetRecommendedRaidableChannelsQuerySelections

data class GetRecommendedRaidableChannelsQuery(
  val channelName: String,
  val includesFreeformTags: Boolean,
) : Query<GetRecommendedRaidableChannelsQuery.Data> {
  /**
   * Apollo can send this identifier instead of the document for persisted queries, so it must
   * change together with OPERATION_DOCUMENT.
   */
  override fun id(): String = "7a58e692f5ba4afa79fae99b474167a1704d88e93996410756d08534282f08aa"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "GetRecommendedRaidableChannels"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = GetRecommendedRaidableChannelsQuery_VariablesAdapter.toJson(writer,
      customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = GetRecommendedRaidableChannelsQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField =
      CompiledField.Builder(name = "data", type = tv.twitch.gql.type.Query.type)
          .selections(GetRecommendedRaidableChannelsQuerySelections.__root).build()

  data class Data(
    val user: User?,
  ) : Query.Data

  /**
   * hostRecommendations can be null, and each entry's stream can also be null, so a recommendation
   * may arrive with no stream to show.
   */
  data class User(
    val id: String,
    val hostRecommendations: List<HostRecommendation>?,
  )

  data class HostRecommendation(
    val stream: Stream?,
  )

  /**
   * __typename is read alongside the fragment fields, and streamModelWithFreeformTagsFragment is
   * parsed from the same stream object.
   */
  data class Stream(
    val __typename: String,
    val streamModelWithFreeformTagsFragment: StreamModelWithFreeformTagsFragment,
  )

  companion object {
    val OPERATION_DOCUMENT: String
      get() =
        "query GetRecommendedRaidableChannels(${'$'}channelName: String!, ${'$'}includesFreeformTags: Boolean!) { user(login: ${'$'}channelName) { id hostRecommendations { stream { __typename ...StreamModelWithFreeformTagsFragment } } } }  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }  fragment ChannelModelFragment on User { __typename stream { id game { id name } } ...ChannelModelWithoutStreamModelFragment }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment StreamModelWithoutChannelModelFragment on Stream { id averageFPS streamDate: createdAt game { id name displayName tags(tagType: CONTENT) { tagName } } height previewImageURLSmall: previewImageURL(width: 80, height: 45) previewImageURLMedium: previewImageURL(width: 320, height: 180) previewImageURLLarge: previewImageURL(width: 640, height: 360) previewImageURLTemplate: previewImageURL restrictionType restrictionOptions self { canWatch } streamTitle: title type streamViewCount: viewersCount streamTags: tags { __typename ...TagModelFragment } isEncrypted broadcasterSoftware previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment StreamModelFragment on Stream { __typename streamBroadcaster: broadcaster { __typename ...ChannelModelFragment } ...StreamModelWithoutChannelModelFragment }  fragment FreeformTagFragment on FreeformTag { name }  fragment StreamModelWithFreeformTagsFragment on Stream { __typename ...StreamModelFragment freeformTags @include(if: ${'$'}includesFreeformTags) { __typename ...FreeformTagFragment } }"
  }
}
