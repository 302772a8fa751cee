/*
 * Writes SubscriptionReferrerData, four optional fields each emitted only when Present. Three are
 * plain nullable strings. The fourth, qrGeneratedAt, is the Time custom scalar and is serialized
 * through whichever adapter is registered for that scalar in customScalarAdapters, so its JSON
 * form depends on that registration rather than on this file.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.SubscriptionReferrerData
import tv.twitch.gql.type.Time

object SubscriptionReferrerData_InputAdapter : Adapter<SubscriptionReferrerData> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscriptionReferrerData {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SubscriptionReferrerData,
  ) {
    if (value.channelID is Optional.Present) {
      writer.name("channelID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.channelID)
    }
    if (value.referrerID is Optional.Present) {
      writer.name("referrerID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.referrerID)
    }
    if (value.attributionToken is Optional.Present) {
      writer.name("attributionToken")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.attributionToken)
    }
    // The scalar adapter is fetched from customScalarAdapters on every call and requested as an
    // adapter of String; the nullable() wrapper writes Present(null) as JSON null.
    if (value.qrGeneratedAt is Optional.Present) {
      writer.name("qrGeneratedAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().present().toJson(writer,
          customScalarAdapters, value.qrGeneratedAt)
    }
  }
}
