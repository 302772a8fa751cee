/*
 * Decodes and encodes CreateQuestionAndAnswerSubmissionErrorCode as a bare JSON string. fromJson
 * reads one string token and passes it to safeValueOf, and toJson writes rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.CreateQuestionAndAnswerSubmissionErrorCode

object CreateQuestionAndAnswerSubmissionErrorCode_ResponseAdapter : Adapter<CreateQuestionAndAnswerSubmissionErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateQuestionAndAnswerSubmissionErrorCode {
    // nextString consumes exactly one token, and a JSON null makes !! throw instead of producing
    // an enum value.
    val rawValue = reader.nextString()!!
    return CreateQuestionAndAnswerSubmissionErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateQuestionAndAnswerSubmissionErrorCode,
  ) {
    writer.value(value.rawValue)
  }
}
