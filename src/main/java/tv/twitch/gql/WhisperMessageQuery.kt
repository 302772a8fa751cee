/*
 * Describes one GraphQL query that fetches a page of messages from a whisper thread, together with
 * the thread's last-read message. The query object supplies its document, name and hash id. It
 * hands variable writing to the variables adapter and response parsing to the response adapter.
 * The nested data classes mirror the selection set so that the parsed JSON fills them.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import java.io.IOException

import tv.twitch.gql.adapter.WhisperMessageQuery_ResponseAdapter
import tv.twitch.gql.adapter.WhisperMessageQuery_VariablesAdapter
import tv.twitch.gql.fragment.WhisperMessageFragment
import tv.twitch.gql.selections.WhisperMessageQuerySelections

/**
 * Each variable defaults to Optional.Absent, which is a different value from
 * Optional.Present(null); thread picks the whisperThread, numMessages is sent as first and cursor
 * as after.
 */
data class WhisperMessageQuery(
  val thread: Optional<String?> = Optional.Absent,
  val cursor: Optional<String?> = Optional.Absent,
  val numMessages: Optional<Int?> = Optional.Absent,
) : Query<WhisperMessageQuery.Data> {
  override fun id(): String = "cdc3025acd021e4b873a7c308ea6bcf5f83c93b3eea0160b10e742aa5a6ad7f4"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "WhisperMessageQuery"

  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    WhisperMessageQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = WhisperMessageQuery_ResponseAdapter.Data.obj()

  /**
   * The root field is named data and typed as the schema Query type, and it is built from the
   * generated selections tree that matches OPERATION_DOCUMENT.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  )
      .selections(WhisperMessageQuerySelections.__root)
      .build()

  data class Data(
    val whisperThread: WhisperThread?,
  ) : Query.Data

  data class WhisperThread(
    val messages: Messages?,
    val userLastMessageRead: UserLastMessageRead?,
  )

  data class Messages(
    val edges: List<Edge>,
    val pageInfo: PageInfo,
  )

  /**
   * To get the next page, pass the cursor of the last edge as the cursor variable while
   * pageInfo.hasNextPage is true, because the document feeds cursor into after.
   */
  data class Edge(
    val node: Node,
    val cursor: String,
  )

  /**
   * Node and UserLastMessageRead both hold __typename plus the fields selected by
   * WhisperMessageFragment, such as sender, sentAt and content.
   */
  data class Node(
    val __typename: String,
    val whisperMessageFragment: WhisperMessageFragment,
  )

  data class PageInfo(
    val hasNextPage: Boolean,
  )

  data class UserLastMessageRead(
    val __typename: String,
    val whisperMessageFragment: WhisperMessageFragment,
  )

  companion object {
    /**
     * This is a getter, so the literal is returned on each read instead of being stored in a
     * field; the fragment definition follows the query in the same string.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query WhisperMessageQuery(${'$'}thread: ID, ${'$'}cursor: Cursor, ${'$'}numMessages: Int) { whisperThread(id: ${'$'}thread) { messages(first: ${'$'}numMessages, after: ${'$'}cursor) { edges { node { __typename ...WhisperMessageFragment } cursor } pageInfo { hasNextPage } } userLastMessageRead { __typename ...WhisperMessageFragment } } }  fragment WhisperMessageFragment on WhisperMessage { id from { login displayName id chatColor displayBadges { setID version } } sentAt content { content emotes { emoteID from id setID to } } }"
  }
}
