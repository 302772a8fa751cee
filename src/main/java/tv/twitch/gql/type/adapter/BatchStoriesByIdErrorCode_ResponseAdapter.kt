/*
 * Reads BatchStoriesByIdErrorCode from a JSON string through safeValueOf and writes it back as
 * rawValue. Neither direction uses customScalarAdapters.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.BatchStoriesByIdErrorCode

object BatchStoriesByIdErrorCode_ResponseAdapter : Adapter<BatchStoriesByIdErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BatchStoriesByIdErrorCode {
    // The !! throws a NullPointerException if the response holds null where this code is expected.
    val rawValue = reader.nextString()!!
    return BatchStoriesByIdErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BatchStoriesByIdErrorCode) {
    writer.value(value.rawValue)
  }
}
