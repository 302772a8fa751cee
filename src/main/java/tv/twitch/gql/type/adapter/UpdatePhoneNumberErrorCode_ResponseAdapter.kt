/*
 * Converts UpdatePhoneNumberErrorCode between JSON strings and enum values, going through
 * safeValueOf on read and rawValue on write.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.UpdatePhoneNumberErrorCode

object UpdatePhoneNumberErrorCode_ResponseAdapter : Adapter<UpdatePhoneNumberErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdatePhoneNumberErrorCode {
    // The !! throws NullPointerException when the reader returns null, so this adapter only
    // accepts a non-null string here.
    val rawValue = reader.nextString()!!
    return UpdatePhoneNumberErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdatePhoneNumberErrorCode,
  ) {
    writer.value(value.rawValue)
  }
}
