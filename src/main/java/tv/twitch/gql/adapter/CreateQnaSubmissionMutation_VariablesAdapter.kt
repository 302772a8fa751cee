/*
 * Writes the two variables of CreateQnaSubmissionMutation as JSON: a plain string channelID, then
 * the input object. Reading them back is rejected.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CreateQnaSubmissionMutation
import tv.twitch.gql.type.adapter.CreateQuestionAndAnswerSubmissionInput_InputAdapter

object CreateQnaSubmissionMutation_VariablesAdapter : Adapter<CreateQnaSubmissionMutation> {
  /**
   * Variables only go from client to server, so decoding always throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateQnaSubmissionMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateQnaSubmissionMutation,
  ) {
    // StringAdapter takes a non-null String, so channelID must always be supplied.
    writer.name("channelID")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelID)
    writer.name("input")
    // obj() nests the fields of the input object, written by
    // CreateQuestionAndAnswerSubmissionInput_InputAdapter, under the input key.
    CreateQuestionAndAnswerSubmissionInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
