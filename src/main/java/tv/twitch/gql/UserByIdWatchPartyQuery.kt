/*
 * Describes one GraphQL query that fetches a user, optionally by id, together with that user's
 * decorated watch party session or error and the user's current stream. The Apollo runtime calls
 * serializeVariables to write the id, sends either document() or the constant id(), and parses the
 * reply through adapter() into the nested Data tree declared below. rootField ties the query's
 * root type to its precompiled selections so the runtime can walk the same fields without the
 * text. Each nested data class mirrors one level of the selection set in OPERATION_DOCUMENT, so a
 * field added to the document needs a matching property here and in the adapters.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.UserByIdWatchPartyQuery_ResponseAdapter
import tv.twitch.gql.adapter.UserByIdWatchPartyQuery_VariablesAdapter
import tv.twitch.gql.fragment.StreamModelFragment
import tv.twitch.gql.selections.UserByIdWatchPartyQuerySelections
import tv.twitch.gql.type.WatchPartyErrorCode
import tv.twitch.gql.type.WatchPartyItemType
import tv.twitch.gql.type.WatchPartyState

/**
 * The id defaults to Optional.Absent, which matches the nullable $id: ID variable in the document,
 * so a caller can build the query without naming a user.
 */
data class UserByIdWatchPartyQuery(
  val id: Optional<String> = Optional.Absent,
) : Query<UserByIdWatchPartyQuery.Data> {
  /**
   * Constant operation identifier that does not depend on the id variable, so every instance of
   * this query returns the same value.
   */
  override fun id(): String = "6dfdb79aef246e03b21e2bf42611659db0b7ee41191dd4dfacff3bca65dc9e3d"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "UserByIdWatchPartyQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    UserByIdWatchPartyQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the generated object adapter so the top-level Data is read from a JSON object.
   */
  override fun adapter(): Adapter<Data> = UserByIdWatchPartyQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  )
    .
    selections(selections = UserByIdWatchPartyQuerySelections.__root)
    .build()

  /**
   * user is nullable, so callers must handle a reply with no user before reading watchParty or
   * stream.
   */
  data class Data(
    val user: User?,
  ) : Query.Data

  data class User(
    val id: String,
    val login: String,
    val watchParty: WatchParty?,
    val stream: Stream?,
  )

  /**
   * session and error are both nullable and are parsed independently; nothing here requires
   * exactly one of them to be set.
   */
  data class WatchParty(
    val session: Session?,
    val error: Error?,
  )

  data class Session(
    val id: String,
    val decoration: Decoration?,
    val state: WatchPartyState,
    val title: String,
    val viewersCount: Int,
  )

  data class Decoration(
    val item: Item,
  )

  data class Item(
    val id: String,
    val type: WatchPartyItemType,
    val title: String,
    val thumbnailURL: String,
    val isMature: Boolean,
    val primeVideoLink: String?,
    val details: Details?,
  )

  /**
   * __typename names the concrete type of details; onEpisodeDetails carries series, season and
   * episode only when that type matches the EpisodeDetails inline fragment in the document, and is
   * null otherwise.
   */
  data class Details(
    val __typename: String,
    val onEpisodeDetails: OnEpisodeDetails?,
  )

  data class OnEpisodeDetails(
    val series: String?,
    val season: Int?,
    val episode: Int?,
  )

  data class Error(
    val code: WatchPartyErrorCode,
  )

  /**
   * Stream keeps __typename beside the whole StreamModelFragment, whose fields come from the
   * fragment definitions appended to the document.
   */
  data class Stream(
    val __typename: String,
    val streamModelFragment: StreamModelFragment,
  )

  companion object {
    /**
     * The text holds the query followed by every fragment it uses, directly or through other
     * fragments, because each fragment definition must travel in the same request as the query
     * that spreads it.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query UserByIdWatchPartyQuery(\$id: ID) { user(id: \$id) { id login watchParty(decorated: true) { session { id decoration { item { id type title thumbnailURL isMature primeVideoLink details { __typename ... on EpisodeDetails { series season episode } } } } state title viewersCount } error { code } } stream { __typename ...StreamModelFragment } } }  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }  fragment ChannelModelFragment on User { __typename stream { id game { id name } } ...ChannelModelWithoutStreamModelFragment }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment StreamModelWithoutChannelModelFragment on Stream { id averageFPS streamDate: createdAt game { id name displayName tags(tagType: CONTENT) { tagName } } height previewImageURLSmall: previewImageURL(width: 80, height: 45) previewImageURLMedium: previewImageURL(width: 320, height: 180) previewImageURLLarge: previewImageURL(width: 640, height: 360) previewImageURLTemplate: previewImageURL restrictionType restrictionOptions self { canWatch } streamTitle: title type streamViewCount: viewersCount streamTags: tags { __typename ...TagModelFragment } isEncrypted broadcasterSoftware previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment StreamModelFragment on Stream { __typename streamBroadcaster: broadcaster { __typename ...ChannelModelFragment } ...StreamModelWithoutChannelModelFragment }"
  }
}
