/*
 * Describes a GraphQL query that loads a channel's profile by user id and can also load its live
 * stream and ad settings in the same request. The same user is read twice under two aliases: user
 * carries the channel model, social and home metadata and primary colour, while
 * activeStreamResponse carries the stream and ad fragments and is requested only when
 * includeActiveStream is true. The Apollo client writes the two constructor properties as
 * variables through serializeVariables, sends the document or id(), and parses the reply through
 * adapter() into Data.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.ProfileFromChannelIdQuery_ResponseAdapter
import tv.twitch.gql.adapter.ProfileFromChannelIdQuery_VariablesAdapter
import tv.twitch.gql.fragment.ActiveStreamResponseModelFragment
import tv.twitch.gql.fragment.AdPropertiesFragment
import tv.twitch.gql.fragment.ChannelModelFragment
import tv.twitch.gql.fragment.ChannelProfileMetadataFragment
import tv.twitch.gql.selections.ProfileFromChannelIdQuerySelections

/**
 * As a data class, two instances are equal only when both channelId and includeActiveStream match.
 */
data class ProfileFromChannelIdQuery(
  val channelId: String,
  val includeActiveStream: Boolean,
) : Query<ProfileFromChannelIdQuery.Data> {
  override fun id(): String = "ce10683033a701af5a298c2a36e9a05501551b3ce6fd4462165495ad8f429db7"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "ProfileFromChannelIdQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Both variables are declared non-null in the document (ID! and Boolean!), so both must be
    // sent.
    ProfileFromChannelIdQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = ProfileFromChannelIdQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = tv.twitch.gql.type.Query.Companion.type
      ).selections(ProfileFromChannelIdQuerySelections.__root).build()


  /**
   * Both fragment fields are non-null because both fragments target User, the type of the aliased
   * field, so every returned user matches them.
   */
  data class ActiveStreamResponse(
    val __typename: String,
    val activeStreamResponseModelFragment: ActiveStreamResponseModelFragment,
    val adPropertiesFragment: AdPropertiesFragment,
  )

  /**
   * Holds the user's channel field under the alias channelMetadata.
   */
  data class ChannelMetadata(
    val __typename: String,
    val channelProfileMetadataFragment: ChannelProfileMetadataFragment,
  )

  data class Data(
    val user: User?,
    val activeStreamResponse: ActiveStreamResponse?,
  ) : Query.Data

  data class User(
    val __typename: String,
    val channelMetadata: ChannelMetadata?,
    val primaryColorHex: String?,
    val channelModelFragment: ChannelModelFragment,
  )

  companion object {
    /**
     * The query is followed by every fragment it reaches, nested ones included, since a GraphQL
     * document must define each fragment it spreads; ChannelModelFragment is defined once yet used
     * both at the top and under streamBroadcaster. Preview images are asked for four times under
     * aliases, at 80x45, 320x180, 640x360 and with no size.
     */
    val OPERATION_DOCUMENT: String
      get() = """query ProfileFromChannelIdQuery(${'$'}channelId: ID!, ${'$'}includeActiveStream: Boolean!) { user(id: ${'$'}channelId) { __typename ...ChannelModelFragment channelMetadata: channel { __typename ...ChannelProfileMetadataFragment } primaryColorHex } activeStreamResponse: user(id: ${'$'}channelId) @include(if: ${'$'}includeActiveStream) { __typename ...ActiveStreamResponseModelFragment ...AdPropertiesFragment } }  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }  fragment ChannelModelFragment on User { __typename stream { id game { id name } } ...ChannelModelWithoutStreamModelFragment }  fragment SocialMediasFragment on Channel { socialMedias { id name title url } }  fragment ChannelProfileMetadataFragment on Channel { __typename ...SocialMediasFragment home { preferences { heroPreset } } }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment StreamModelWithoutChannelModelFragment on Stream { id averageFPS streamDate: createdAt game { id name displayName tags(tagType: CONTENT) { tagName } } height previewImageURLSmall: previewImageURL(width: 80, height: 45) previewImageURLMedium: previewImageURL(width: 320, height: 180) previewImageURLLarge: previewImageURL(width: 640, height: 360) previewImageURLTemplate: previewImageURL restrictionType restrictionOptions self { canWatch } streamTitle: title type streamViewCount: viewersCount streamTags: tags { __typename ...TagModelFragment } isEncrypted broadcasterSoftware previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment StreamModelFragment on Stream { __typename streamBroadcaster: broadcaster { __typename ...ChannelModelFragment } ...StreamModelWithoutChannelModelFragment }  fragment ActiveStreamResponseModelFragment on User { stream { __typename ...StreamModelFragment } }  fragment AdPropertiesFragment on User { adProperties { adServerDefault hasTurboDisabled hasVodAdsEnabled hasPrerollsDisabled requiredAge vodArchiveMidrolls vodArchiveMidrollsBreakLength vodArchiveMidrollsFrequency } }"""
  }
}
