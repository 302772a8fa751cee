/*
 * Converts QuestionAndAnswerSessionStatus between its enum constant and the raw string carried in
 * GraphQL JSON.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.QuestionAndAnswerSessionStatus

object QuestionAndAnswerSessionStatus_ResponseAdapter : Adapter<QuestionAndAnswerSessionStatus> {
  /**
   * Reads one token, which must be a non-null string or NullPointerException is thrown at !!, and
   * resolves it with safeValueOf.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): QuestionAndAnswerSessionStatus {
    val rawValue = reader.nextString()!!
    return QuestionAndAnswerSessionStatus.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: QuestionAndAnswerSessionStatus,
  ) {
    // Writes value.rawValue as a bare JSON string.
    writer.value(value.rawValue)
  }
}
