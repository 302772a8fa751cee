/*
 * Reads VerificationStatus from a JSON string via safeValueOf and writes it back as rawValue. A
 * null in the input fails at the !!.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.VerificationStatus

object VerificationStatus_ResponseAdapter : Adapter<VerificationStatus> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerificationStatus {
    val rawValue = reader.nextString()!!
    return VerificationStatus.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VerificationStatus) {
    writer.value(value.rawValue)
  }
}
