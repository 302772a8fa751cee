/*
 * Defines a GraphQL query that fetches one user's profile fields, plus the badges shown for that
 * user in the channel given by channelID. The request and parse flow is the same as for other
 * Apollo queries: variables go out through the variables adapter, and the reply comes back through
 * the response adapter into Data.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.ChatIdentityPreviewQuery_ResponseAdapter
import tv.twitch.gql.adapter.ChatIdentityPreviewQuery_VariablesAdapter
import tv.twitch.gql.fragment.UserBadgeFragment
import tv.twitch.gql.selections.ChatIdentityPreviewQuerySelections

/**
 * channelID is sent as the required ID! variable and used only in the aliased user lookup.
 */
data class ChatIdentityPreviewQuery(val channelID: String) :
    Query<ChatIdentityPreviewQuery.Data> {

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ChatIdentityPreviewQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = ChatIdentityPreviewQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Query.type)
      .selections(ChatIdentityPreviewQuerySelections.__root)
      .build()

  /**
   * user comes from a user field requested with no arguments. channel holds the result of user(id:
   * channelID) under the alias channel. Either can be null.
   */
  data class Data(
    val user: User?,
    val channel: Channel?,
  ) : Query.Data

  data class User(
    val id: String,
    val login: String,
    val displayName: String,
    val chatColor: String?,
  )

  data class Channel(
    val self: Self?,
  )

  /**
   * self is nullable in Channel. When it is present, displayBadges is a non-null list that may be
   * empty.
   */
  data class Self(
    val displayBadges: List<DisplayBadge>,
  )

  /**
   * Each badge carries its __typename and the fields of UserBadgeFragment.
   */
  data class DisplayBadge(
    val __typename: String,
    val userBadgeFragment: UserBadgeFragment,
  )

  companion object {
    const val OPERATION_ID: String =
        "a259e1562fd808ef299fc9aa876411e22d150f4953b5925c415ec0cf8207b216"

    const val OPERATION_NAME: String = "ChatIdentityPreviewQuery"

    /**
     * The fragment requests imageURL three times, aliased for NORMAL, DOUBLE and QUADRUPLE sizes,
     * so one badge yields three image URLs.
     */
    val OPERATION_DOCUMENT: String
      get() = "query ChatIdentityPreviewQuery(${'$'}channelID: ID!) { user { id login displayName chatColor } channel: user(id: ${'$'}channelID) { self { displayBadges { __typename ...UserBadgeFragment } } } }  fragment UserBadgeFragment on Badge { setID imageUrlNormal: imageURL(size: NORMAL) imageUrlDouble: imageURL(size: DOUBLE) imageUrlQuadruple: imageURL(size: QUADRUPLE) version title }"
  }
}
