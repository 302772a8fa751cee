/*
 * Describes a GraphQL query that looks up a user by `channelId` and returns that user's ad
 * settings and active stream details. Those details come from a chain of named fragments. On
 * execution, `serializeVariables` writes `channelId` through the variables adapter. Apollo then
 * sends the document or `id()`, and `adapter()` parses the reply into `Data`. Because the query is
 * a data class, two instances are equal only when their `channelId` values match.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.adapter.ActiveStreamByIdQuery_ResponseAdapter
import tv.twitch.gql.adapter.ActiveStreamByIdQuery_VariablesAdapter
import tv.twitch.gql.fragment.ActiveStreamResponseModelFragment
import tv.twitch.gql.fragment.AdPropertiesFragment
import tv.twitch.gql.selections.ActiveStreamByIdQuerySelections

data class ActiveStreamByIdQuery(
  val channelId: String,
) : Query<ActiveStreamByIdQuery.Data> {
  /**
   * This fixed operation id is paired with `OPERATION_DOCUMENT`, so it must be replaced whenever
   * the document text changes, or the two will no longer match.
   */
  override fun id(): String = "a23ff19f87bf8a61d267437d1e6e3d9b62c8ee6a3a485dda5fa7c4b12633e251"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "ActiveStreamByIdQuery"

  /**
   * Passing `this` lets the variables adapter read `channelId` and write it as the `$channelId`
   * variable.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = ActiveStreamByIdQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  /**
   * `Adapters.obj` wraps the generated response adapter so the reply's JSON object is read into
   * `Data`.
   */
  override fun adapter(): Adapter<Data> = Adapters.obj(ActiveStreamByIdQuery_ResponseAdapter.Data)

  /**
   * The root field is named "data" and typed as the schema `Query` root. Its selection tree must
   * match the fields requested in `OPERATION_DOCUMENT`.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(name = "data", type =
      tv.twitch.gql.type.Query.type).selections(ActiveStreamByIdQuerySelections.__root).build()

  /**
   * `user` is nullable, so callers must check it before use.
   */
  data class Data(
    val user: User?,
  ) : Query.Data

  /**
   * Both fragment properties are non-null because both fragments are declared on `User`. Whenever
   * a user object arrives, both are read from that same object.
   */
  data class User(
    val __typename: String,
    val adPropertiesFragment: AdPropertiesFragment,
    val activeStreamResponseModelFragment: ActiveStreamResponseModelFragment,
  )

  companion object {
    /**
     * The `${'$'}` escape puts a literal dollar sign into the text, producing `$channelId`. The
     * document must define every fragment it spreads, directly or through other fragments. For
     * example, `ActiveStreamResponseModelFragment` pulls in `StreamModelFragment`, which pulls in
     * `ChannelModelFragment` and `StreamModelWithoutChannelModelFragment`. Preview images are
     * requested at 80x45, 320x180 and 640x360, plus one call with no size arguments.
     */
    val OPERATION_DOCUMENT: String
      get() = "query ActiveStreamByIdQuery(${'$'}channelId: ID!) { user(id: ${'$'}channelId) { __typename ...AdPropertiesFragment ...ActiveStreamResponseModelFragment } }  fragment AdPropertiesFragment on User { adProperties { adServerDefault hasTurboDisabled hasVodAdsEnabled hasPrerollsDisabled requiredAge vodArchiveMidrolls vodArchiveMidrollsBreakLength vodArchiveMidrollsFrequency } }  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }  fragment ChannelModelFragment on User { __typename stream { id game { id name } } ...ChannelModelWithoutStreamModelFragment }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment StreamModelWithoutChannelModelFragment on Stream { id averageFPS streamDate: createdAt game { id name displayName tags(tagType: CONTENT) { tagName } } height previewImageURLSmall: previewImageURL(width: 80, height: 45) previewImageURLMedium: previewImageURL(width: 320, height: 180) previewImageURLLarge: previewImageURL(width: 640, height: 360) previewImageURLTemplate: previewImageURL restrictionType restrictionOptions self { canWatch } streamTitle: title type streamViewCount: viewersCount streamTags: tags { __typename ...TagModelFragment } isEncrypted broadcasterSoftware previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment StreamModelFragment on Stream { __typename streamBroadcaster: broadcaster { __typename ...ChannelModelFragment } ...StreamModelWithoutChannelModelFragment }  fragment ActiveStreamResponseModelFragment on User { stream { __typename ...StreamModelFragment } }"
  }
}
