/*
 * Reads and writes SubscriptionProductsErrorCode as the raw string used in GraphQL JSON.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.SubscriptionProductsErrorCode

object SubscriptionProductsErrorCode_ResponseAdapter : Adapter<SubscriptionProductsErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscriptionProductsErrorCode {
    // The !! requires the string to be non-null; it is then resolved to an enum constant through
    // safeValueOf.
    val rawValue = reader.nextString()!!
    return SubscriptionProductsErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SubscriptionProductsErrorCode) {
    // Writing reverses reading: the enum's rawValue goes out as a JSON string.
    writer.value(value.rawValue)
  }
}
