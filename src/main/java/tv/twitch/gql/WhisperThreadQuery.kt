/*
 * Wraps a GraphQL query that loads a single whisper thread by an optional ID. serializeVariables
 * writes the thread argument through the variables adapter. The response adapter builds Data,
 * whose WhisperThread pairs the returned typename with a parsed WhisperThreadFragment. equals and
 * hashCode depend only on thread, so two queries for the same thread compare equal.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.WhisperThreadQuery_ResponseAdapter
import tv.twitch.gql.adapter.WhisperThreadQuery_VariablesAdapter
import tv.twitch.gql.fragment.WhisperThreadFragment
import tv.twitch.gql.selections.WhisperThreadQuerySelections

/**
 * thread defaults to Optional.Absent. Absent and Optional.Present(null) are different values, so
 * queries built with each are not equal.
 */
class WhisperThreadQuery(
  val thread: Optional<String?> = Optional.Absent,
) : Query<WhisperThreadQuery.Data> {
  data class Data(
    val whisperThread: WhisperThread?,
  ) : Query.Data

  /**
   * __typename is kept next to the fragment because the query selects it explicitly before
   * spreading WhisperThreadFragment.
   */
  data class WhisperThread(
    val __typename: String,
    val whisperThreadFragment: WhisperThreadFragment,
  )

  override fun id(): String = "cb0f5f221b7db2d3fc3c655dfe67678d8b8584e6ab56f47acdf3aa7d08d83359"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "WhisperThreadQuery"

  /**
   * Passes this query as the value, so the adapter reads thread straight from this instance.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit = WhisperThreadQuery_VariablesAdapter.toJson(
    writer = writer,
    customScalarAdapters = customScalarAdapters,
    value = this
  )

  override fun adapter(): Adapter<Data> = WhisperThreadQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type,
  )
    .selections(selections = WhisperThreadQuerySelections.__root)
    .build()

  /**
   * thread is the only constructor property, so comparing it decides equality completely.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is WhisperThreadQuery) {
      return false
    }
    if (thread != other.thread) {
      return false
    }
    return true
  }

  /**
   * Hashing thread alone keeps hashCode consistent with equals.
   */
  override fun hashCode(): Int = thread.hashCode()

  override fun toString(): String = "WhisperThreadQuery(thread=$thread)"

  companion object {
    /**
     * $thread is declared as a nullable ID. The WhisperMessageFragment definition is included
     * because WhisperThreadFragment spreads it twice: once for the single newest message (first:
     * 1) and once for userLastMessageRead. ${'$'} produces a literal dollar sign inside the Kotlin
     * string.
     */
    val OPERATION_DOCUMENT: String
      get() = "query WhisperThreadQuery(${'$'}thread: ID) { whisperThread(id: ${'$'}thread) { __typename ...WhisperThreadFragment } }  fragment WhisperMessageFragment on WhisperMessage { id from { login displayName id chatColor displayBadges { setID version } } sentAt content { content emotes { emoteID from id setID to } } }  fragment WhisperThreadFragment on WhisperThread { id participants { login displayName id chatColor } messages(first: 1) { edges { node { __typename ...WhisperMessageFragment } } } userLastMessageRead { __typename ...WhisperMessageFragment } unreadMessagesCount isArchived isMuted }"
  }
}
