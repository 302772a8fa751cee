/*
 * Defines a GraphQL query for the current user's live stream id and, only when
 * includesArchiveVideoId is true, that stream's archive video id. Apollo writes the flag through
 * the variables adapter and sends OPERATION_DOCUMENT. It then parses the reply with the response
 * adapter into the nested Data, CurrentUser, Stream and ArchiveVideo classes, following the field
 * selections given in rootField.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.CurrentStreamInfoQuery_ResponseAdapter
import tv.twitch.gql.adapter.CurrentStreamInfoQuery_VariablesAdapter
import tv.twitch.gql.selections.CurrentStreamInfoQuerySelections

/**
 * Current stream id and archive video info.
 */
data class CurrentStreamInfoQuery(
  val includesArchiveVideoId: Boolean
) : Query<CurrentStreamInfoQuery.Data> {
  override fun id(): String = "8b8127019b3559b673ca15d838079db37a3ec293afe6d264648f9b098d8f81e4"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "CurrentStreamInfoQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Writes includesArchiveVideoId as the Boolean! variable that the @include directive in the
    // document reads.
    CurrentStreamInfoQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = CurrentStreamInfoQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(CurrentStreamInfoQuerySelections.__root).build()

  data class Data(
    val currentUser: CurrentUser?
  ) : Query.Data

  data class CurrentUser(
    val stream: Stream?
  )

  data class Stream(
    val id: String,
    val archiveVideo: ArchiveVideo?
  )

  data class ArchiveVideo(
    val id: String
  )

  companion object {
    val OPERATION_DOCUMENT: String
      get() = "query CurrentStreamInfoQuery(${'$'}includesArchiveVideoId: Boolean!) { currentUser { stream { id archiveVideo @include(if: ${'$'}includesArchiveVideoId) { id } } } }"
  }
}
