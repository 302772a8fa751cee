/*
 * Serializes AndroidReceiptDataInput as five required fields in a fixed order: four strings
 * followed by the units enum. It only writes, and fromJson throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.AndroidReceiptDataInput

object AndroidReceiptDataInput_InputAdapter : Adapter<AndroidReceiptDataInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AndroidReceiptDataInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AndroidReceiptDataInput,
  ) {
    writer.name("currency")
    StringAdapter.toJson(writer, customScalarAdapters, value.currency)
    writer.name("price")
    // price is sent as a JSON string rather than a number because StringAdapter writes it, so a
    // value like "4.99" keeps its exact text.
    StringAdapter.toJson(writer, customScalarAdapters, value.price)
    writer.name("rawReceipt")
    StringAdapter.toJson(writer, customScalarAdapters, value.rawReceipt)
    writer.name("signedReceipt")
    StringAdapter.toJson(writer, customScalarAdapters, value.signedReceipt)
    writer.name("units")
    // The enum's rawValue is written through its response adapter's toJson.
    AndroidCurrencyUnits_ResponseAdapter.toJson(writer, customScalarAdapters, value.units)
  }
}
