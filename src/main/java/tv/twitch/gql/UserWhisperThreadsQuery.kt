/*
 * Builds an Apollo GraphQL query that reads one page of the signed-in user's whisper threads, at
 * most `limit` threads after an optional cursor. Apollo writes the two variables through
 * serializeVariables, sends the document text, and decodes the reply through the adapter from
 * adapter() into the nested Data, CurrentUser, WhisperThreads, Edge and Node classes. Each Node
 * pairs its __typename with the WhisperThreadFragment fields. A caller can pass an Edge cursor
 * back in as `cursor` to ask for the page after it, using PageInfo.hasNextPage to decide whether
 * to go on.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.UserWhisperThreadsQuery_ResponseAdapter
import tv.twitch.gql.adapter.UserWhisperThreadsQuery_VariablesAdapter
import tv.twitch.gql.fragment.WhisperThreadFragment
import tv.twitch.gql.selections.UserWhisperThreadsQuerySelections

data class UserWhisperThreadsQuery(
  val limit: Int,
  val cursor: Optional<String>,
) : Query<UserWhisperThreadsQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
    UserWhisperThreadsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = UserWhisperThreadsQuery_ResponseAdapter.Data.obj()

  /**
   * Describes the reply root as a field named "data" of the schema's Query type. Its selection
   * tree has to match the document text.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(name = "data", type = tv.twitch.gql.type.Query.type)
    .selections(UserWhisperThreadsQuerySelections.__root)
    .build()

  data class Data(
    val currentUser: CurrentUser?,
  ) : Query.Data

  data class CurrentUser(
    val whisperThreads: WhisperThreads?,
  )

  /**
   * totalCount is non-null but totalUnreadCount is nullable, so readers must handle a missing
   * unread total.
   */
  data class WhisperThreads(
    val edges: List<Edge>,
    val pageInfo: PageInfo,
    val totalCount: Int,
    val totalUnreadCount: Int?,
  )

  data class Edge(
    val cursor: String,
    val node: Node,
  )

  data class Node(
    val __typename: String,
    val whisperThreadFragment: WhisperThreadFragment,
  )

  data class PageInfo(
    val hasNextPage: Boolean,
    val hasPreviousPage: Boolean,
  )

  companion object {
    private val OPERATION_ID: String = "b5a3ed074386655dc32dd3525ba436046c8715d9b88b3554084525f2984a7246"

    private val OPERATION_NAME: String = "UserWhisperThreadsQuery"

    /**
     * The document also carries WhisperMessageFragment because WhisperThreadFragment spreads it.
     * messages(first: 1) asks for one message per thread. In Kotlin, ${'$'} writes a literal
     * dollar sign, so "${'$'}limit" becomes "$limit".
     */
    val OPERATION_DOCUMENT: String
      get() = "query UserWhisperThreadsQuery(${'$'}limit: Int!, ${'$'}cursor: Cursor) { currentUser { whisperThreads(first: ${'$'}limit, after: ${'$'}cursor) { edges { cursor node { __typename ...WhisperThreadFragment } } pageInfo { hasNextPage hasPreviousPage } totalCount totalUnreadCount } } }  fragment WhisperMessageFragment on WhisperMessage { id from { login displayName id chatColor displayBadges { setID version } } sentAt content { content emotes { emoteID from id setID to } } }  fragment WhisperThreadFragment on WhisperThread { id participants { login displayName id chatColor } messages(first: 1) { edges { node { __typename ...WhisperMessageFragment } } } userLastMessageRead { __typename ...WhisperMessageFragment } unreadMessagesCount isArchived isMuted }"
  }
}
