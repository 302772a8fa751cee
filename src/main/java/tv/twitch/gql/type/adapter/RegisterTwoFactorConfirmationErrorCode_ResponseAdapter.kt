/*
 * Converts RegisterTwoFactorConfirmationErrorCode between a JSON string and the Kotlin type,
 * reading through safeValueOf and writing the rawValue property.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.RegisterTwoFactorConfirmationErrorCode

object RegisterTwoFactorConfirmationErrorCode_ResponseAdapter : Adapter<RegisterTwoFactorConfirmationErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RegisterTwoFactorConfirmationErrorCode {
    // The !! turns a null token into a NullPointerException rather than passing null on to
    // safeValueOf.
    val rawValue = reader.nextString()!!
    return RegisterTwoFactorConfirmationErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RegisterTwoFactorConfirmationErrorCode,
  ) {
    // Writes a keyless string value; the caller provides the field name.
    writer.value(value.rawValue)
  }
}
