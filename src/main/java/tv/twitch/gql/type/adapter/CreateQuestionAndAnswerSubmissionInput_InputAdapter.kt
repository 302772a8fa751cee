/*
 * Serializes a question submission input by writing sessionID and then message as required string
 * fields into an already-open JSON object. Decoding always throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.CreateQuestionAndAnswerSubmissionInput

object CreateQuestionAndAnswerSubmissionInput_InputAdapter : Adapter<CreateQuestionAndAnswerSubmissionInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateQuestionAndAnswerSubmissionInput {
    // Reading input types is not supported, so this always throws IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateQuestionAndAnswerSubmissionInput,
  ) {
    // Keys are written with sessionID before message. JSON object key order carries no meaning,
    // but the output order stays stable.
    writer.name("sessionID")
    StringAdapter.toJson(writer, customScalarAdapters, value.sessionID)
    writer.name("message")
    StringAdapter.toJson(writer, customScalarAdapters, value.message)
  }
}
