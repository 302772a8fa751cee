/*
 * Defines a GraphQL query that loads the recent chat messages of one channel by its id, plus typed
 * classes for the reply. The Apollo runtime reads id, document and name to build the request. It
 * calls serializeVariables to write channelId, then uses adapter() to turn the JSON reply into
 * Data. Data nests Channel, then RecentChatMessage, then Content, Sender and SenderBadge.
 * rootField describes the same selections, starting from the root Query type.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.ChatHistoryQuery_ResponseAdapter
import tv.twitch.gql.adapter.ChatHistoryQuery_VariablesAdapter
import tv.twitch.gql.fragment.ChatMessageContentFragment
import tv.twitch.gql.selections.ChatHistoryQuerySelections

/**
 * channelId is the only variable. Because this is a data class, two queries with the same id
 * compare equal.
 */
data class ChatHistoryQuery(val channelId: String) : Query<ChatHistoryQuery.Data> {

  /**
   * The operation id can be sent in place of the full document text when the server accepts
   * persisted queries.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * The variables adapter writes channelId into the JSON variables object under the name the
   * document declares.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ChatHistoryQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the response adapter so that it reads one JSON object into Data.
   */
  override fun adapter(): Adapter<Data> = ChatHistoryQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Query.type)
      .selections(ChatHistoryQuerySelections.__root)
      .build()

  /**
   * channel is nullable, so a reply with no matching channel parses to null instead of failing.
   */
  data class Data(
    val channel: Channel?,
  ) : Query.Data

  data class Channel(
    val id: String,
    val recentChatMessages: List<RecentChatMessage>,
  )

  /**
   * sentAt and deletedAt stay as raw strings with no date parsing, and deletedAt is null when the
   * reply gives none.
   */
  data class RecentChatMessage(
    val id: String,
    val content: Content,
    val sender: Sender?,
    val senderBadges: List<SenderBadge>,
    val sentAt: String,
    val deletedAt: String?,
  )

  /**
   * __typename is kept beside the fragment data because the document asks for it before spreading
   * ChatMessageContentFragment.
   */
  data class Content(
    val __typename: String,
    val chatMessageContentFragment: ChatMessageContentFragment,
  )

  data class Sender(
    val id: String,
    val login: String,
    val chatColor: String?,
    val displayName: String,
  )

  data class SenderBadge(
    val setID: String,
    val version: String,
    val id: String,
  )

  companion object {
    const val OPERATION_ID: String =
        "5e6bf2f960c8baac0af267cc08e6660b3d9d1c615499b751f4f5bdf5f1e64430"

    const val OPERATION_NAME: String = "ChatHistory"

    /**
     * The getter builds the text on every access. ${'$'} yields a literal dollar sign so Kotlin
     * does not treat $channelId as interpolation.
     */
    val OPERATION_DOCUMENT: String
      get() = "query ChatHistory(${'$'}channelId: ID!) { channel(id: ${'$'}channelId) { id recentChatMessages { id content { __typename ...ChatMessageContentFragment } sender { id login chatColor displayName } senderBadges { setID version id } sentAt deletedAt } } }  fragment ChatHistoryCheermoteFragment on CheermoteToken { bitsAmount prefix }  fragment ChatHistoryChatEmoteFragment on Emote { id token }  fragment ChatHistoryMentionFragment on User { login }  fragment ChatMessageParticle on MessageFragment { text content { __typename ... on CheermoteToken { __typename ...ChatHistoryCheermoteFragment } ... on Emote { __typename ...ChatHistoryChatEmoteFragment } ... on User { __typename ...ChatHistoryMentionFragment } } }  fragment ChatMessageContentFragment on MessageContent { text contentFragments: fragments { __typename ...ChatMessageParticle } }"
  }
}
