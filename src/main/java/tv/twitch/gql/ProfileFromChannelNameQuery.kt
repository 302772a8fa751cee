/*
 * Defines a GraphQL query that looks up a user by login name and can also fetch that user's live
 * stream and ad settings. The query object holds the two variables. Apollo writes them out through
 * serializeVariables, sends the operation from the companion's constants, and parses the reply
 * with the response adapter into the nested Data classes. The same login is selected twice under
 * different aliases. Profile data and stream data therefore come back as separate objects, and the
 * second is requested only when includeActiveStream is true.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.ProfileFromChannelNameQuery_ResponseAdapter
import tv.twitch.gql.adapter.ProfileFromChannelNameQuery_VariablesAdapter
import tv.twitch.gql.fragment.ActiveStreamResponseModelFragment
import tv.twitch.gql.fragment.AdPropertiesFragment
import tv.twitch.gql.fragment.ChannelModelFragment
import tv.twitch.gql.fragment.ChannelProfileMetadataFragment
import tv.twitch.gql.selections.ProfileFromChannelNameQuerySelections
import java.io.IOException

/**
 * Fetches a channel's profile by channel name, optionally with its active stream.
 */
public data class ProfileFromChannelNameQuery(
  public val channelName: String,
  public val includeActiveStream: Boolean,
) : Query<ProfileFromChannelNameQuery.Data> {
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  @Throws(IOException::class)
  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
    // Delegates to the variables adapter, which writes channelName and includeActiveStream under
    // the variable names declared in the operation text.
    ProfileFromChannelNameQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the generated adapter so it reads a whole JSON object. Fragment fields are then
   * built into the typed fragment properties of the nested classes.
   */
  public override fun adapter(): Adapter<Data> = ProfileFromChannelNameQuery_ResponseAdapter.Data.obj()

  /**
   * Describes the response tree as structured data rooted at the schema's Query type. It uses the
   * selection set rather than the document string.
   */
  public override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(ProfileFromChannelNameQuerySelections.__root).build()

  public companion object {
    public const val OPERATION_ID: String = "c08bd3e6b449f9f9c18ce2459c9ded3ca8c4e8555b53833e6841718033ef725e"

    public const val OPERATION_NAME: String = "ProfileFromChannelNameQuery"

    // A getter rather than a constant, so the string is rebuilt on each access. ${'$'} produces a
    // literal dollar sign, which Kotlin would otherwise treat as a template. The text appends
    // every fragment the query uses, including ones nested inside other fragments.
    public val OPERATION_DOCUMENT: String
      get() = "query ProfileFromChannelNameQuery(${'$'}channelName: String!, ${'$'}includeActiveStream: Boolean!) { user(login: ${'$'}channelName) { __typename ...ChannelModelFragment channelMetadata: channel { __typename ...ChannelProfileMetadataFragment } primaryColorHex } activeStreamResponse: user(login: ${'$'}channelName) @include(if: ${'$'}includeActiveStream) { __typename ...ActiveStreamResponseModelFragment ...AdPropertiesFragment } }  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }  fragment ChannelModelFragment on User { __typename stream { id game { id name } } ...ChannelModelWithoutStreamModelFragment }  fragment SocialMediasFragment on Channel { socialMedias { id name title url } }  fragment ChannelProfileMetadataFragment on Channel { __typename ...SocialMediasFragment home { preferences { heroPreset } } }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment StreamModelWithoutChannelModelFragment on Stream { id averageFPS streamDate: createdAt game { id name displayName tags(tagType: CONTENT) { tagName } } height previewImageURLSmall: previewImageURL(width: 80, height: 45) previewImageURLMedium: previewImageURL(width: 320, height: 180) previewImageURLLarge: previewImageURL(width: 640, height: 360) previewImageURLTemplate: previewImageURL restrictionType restrictionOptions self { canWatch } streamTitle: title type streamViewCount: viewersCount streamTags: tags { __typename ...TagModelFragment } isEncrypted broadcasterSoftware previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment StreamModelFragment on Stream { __typename streamBroadcaster: broadcaster { __typename ...ChannelModelFragment } ...StreamModelWithoutChannelModelFragment }  fragment ActiveStreamResponseModelFragment on User { stream { __typename ...StreamModelFragment } }  fragment AdPropertiesFragment on User { adProperties { adServerDefault hasTurboDisabled hasVodAdsEnabled hasPrerollsDisabled requiredAge vodArchiveMidrolls vodArchiveMidrollsBreakLength vodArchiveMidrollsFrequency } }"
  }

  public data class Data(
    public val user: User?,
    public val activeStreamResponse: ActiveStreamResponse?,
  ) : Query.Data

  /**
   * channelModelFragment is not nullable because that fragment is declared on User and always
   * applies here. channelMetadata is the aliased channel field.
   */
  public data class User(
    public val __typename: String,
    public val channelMetadata: ChannelMetadata?,
    public val primaryColorHex: String?,
    public val channelModelFragment: ChannelModelFragment,
  )

  public data class ChannelMetadata(
    public val __typename: String,
    public val channelProfileMetadataFragment: ChannelProfileMetadataFragment,
  )

  /**
   * Both fragments are declared on User, so each is always present whenever this object exists.
   */
  public data class ActiveStreamResponse(
    public val __typename: String,
    public val activeStreamResponseModelFragment: ActiveStreamResponseModelFragment,
    public val adPropertiesFragment: AdPropertiesFragment,
  )
}
