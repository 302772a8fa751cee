/*
 * Describes a GraphQL query that looks up a user by login name (`channelName`) and returns that
 * user's ad settings and active stream details through nested named fragments.
 * `serializeVariables` writes `channelName` first. Apollo then sends the document or `id()`, and
 * `adapter()` turns the reply into `Data`. The result shape matches `ActiveStreamByIdQuery`; only
 * the lookup argument differs. Data-class equality makes two instances equal only when their
 * `channelName` values match.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.adapter.ActiveStreamByNameQuery_ResponseAdapter
import tv.twitch.gql.adapter.ActiveStreamByNameQuery_VariablesAdapter
import tv.twitch.gql.fragment.ActiveStreamResponseModelFragment
import tv.twitch.gql.fragment.AdPropertiesFragment
import tv.twitch.gql.selections.ActiveStreamByNameQuerySelections

data class ActiveStreamByNameQuery(
  val channelName: String,
) : Query<ActiveStreamByNameQuery.Data> {
  /**
   * This operation id belongs to this exact `OPERATION_DOCUMENT` text. Any edit to the document
   * requires a new id.
   */
  override fun id(): String = "1e1d7f26516e1cbb290b18cfc0ad5068d541eb26e4322abc66646b77c4c3c2a2"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "ActiveStreamByNameQuery"

  /**
   * Passing `this` lets the variables adapter read `channelName` and emit it as `$channelName`.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = ActiveStreamByNameQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  /**
   * `Adapters.obj` wraps the generated response adapter to read the reply's JSON object into
   * `Data`.
   */
  override fun adapter(): Adapter<Data> = Adapters.obj(ActiveStreamByNameQuery_ResponseAdapter.Data)

  /**
   * The root field is named "data" and typed as the schema `Query` root. Its selections must stay
   * in line with `OPERATION_DOCUMENT`.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(name = "data", type =
      tv.twitch.gql.type.Query.type).selections(ActiveStreamByNameQuerySelections.__root).build()

  /**
   * `user` is null when the response carries no user, so callers must check it.
   */
  data class Data(
    val user: User?,
  ) : Query.Data

  /**
   * Both fragments are declared on `User`, so each is non-null and read from the same user object.
   */
  data class User(
    val __typename: String,
    val adPropertiesFragment: AdPropertiesFragment,
    val activeStreamResponseModelFragment: ActiveStreamResponseModelFragment,
  )

  companion object {
    /**
     * `channelName` is passed as `user(login:)`, and `${'$'}` yields a literal dollar sign. Every
     * spread fragment is defined in this text, including nested ones such as `TagModelFragment`
     * and `PreviewThumbnailPropertiesFragment`. Fragment bodies appear here and in
     * `ActiveStreamByIdQuery`, so a change to a shared fragment needs both texts updated.
     */
    val OPERATION_DOCUMENT: String
      get() = "query ActiveStreamByNameQuery(${'$'}channelName: String!) { user(login: ${'$'}channelName) { __typename ...AdPropertiesFragment ...ActiveStreamResponseModelFragment } }  fragment AdPropertiesFragment on User { adProperties { adServerDefault hasTurboDisabled hasVodAdsEnabled hasPrerollsDisabled requiredAge vodArchiveMidrolls vodArchiveMidrollsBreakLength vodArchiveMidrollsFrequency } }  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }  fragment ChannelModelFragment on User { __typename stream { id game { id name } } ...ChannelModelWithoutStreamModelFragment }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment StreamModelWithoutChannelModelFragment on Stream { id averageFPS streamDate: createdAt game { id name displayName tags(tagType: CONTENT) { tagName } } height previewImageURLSmall: previewImageURL(width: 80, height: 45) previewImageURLMedium: previewImageURL(width: 320, height: 180) previewImageURLLarge: previewImageURL(width: 640, height: 360) previewImageURLTemplate: previewImageURL restrictionType restrictionOptions self { canWatch } streamTitle: title type streamViewCount: viewersCount streamTags: tags { __typename ...TagModelFragment } isEncrypted broadcasterSoftware previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment StreamModelFragment on Stream { __typename streamBroadcaster: broadcaster { __typename ...ChannelModelFragment } ...StreamModelWithoutChannelModelFragment }  fragment ActiveStreamResponseModelFragment on User { stream { __typename ...StreamModelFragment } }"
  }
}
