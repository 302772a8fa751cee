/*
 * Reads and writes AggregateReactionsBreakdownByContentKeysErrorCode as a JSON string. fromJson
 * passes the token to safeValueOf, and toJson writes rawValue back out.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.AggregateReactionsBreakdownByContentKeysErrorCode

object AggregateReactionsBreakdownByContentKeysErrorCode_ResponseAdapter : Adapter<AggregateReactionsBreakdownByContentKeysErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AggregateReactionsBreakdownByContentKeysErrorCode {
    // nextString returns a nullable String, and the !! turns a JSON null into a
    // NullPointerException instead of a null enum.
    val rawValue = reader.nextString()!!
    return AggregateReactionsBreakdownByContentKeysErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AggregateReactionsBreakdownByContentKeysErrorCode,
  ) {
    writer.value(value.rawValue)
  }
}
