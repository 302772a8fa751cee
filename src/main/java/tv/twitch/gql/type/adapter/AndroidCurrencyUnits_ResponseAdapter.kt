/*
 * Converts AndroidCurrencyUnits to and from JSON strings. Besides parsing responses, its toJson is
 * what AndroidReceiptDataInput_InputAdapter calls to write the units field of a request.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.AndroidCurrencyUnits

object AndroidCurrencyUnits_ResponseAdapter : Adapter<AndroidCurrencyUnits> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AndroidCurrencyUnits {
    // A JSON null throws at the !!.
    val rawValue = reader.nextString()!!
    return AndroidCurrencyUnits.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AndroidCurrencyUnits,
  ) {
    writer.value(value.rawValue)
  }
}
