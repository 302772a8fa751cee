/*
 * Reads and writes UpdatePhoneNumberConfirmationErrorCode as the raw string GraphQL JSON uses for
 * the enum.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.UpdatePhoneNumberConfirmationErrorCode

object UpdatePhoneNumberConfirmationErrorCode_ResponseAdapter : Adapter<UpdatePhoneNumberConfirmationErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdatePhoneNumberConfirmationErrorCode {
    // A null string fails at the !! with a NullPointerException; a non-null one is passed to
    // safeValueOf.
    val rawValue = reader.nextString()!!
    return UpdatePhoneNumberConfirmationErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdatePhoneNumberConfirmationErrorCode,
  ) {
    // The enum's rawValue is written as a JSON string.
    writer.value(value.rawValue)
  }
}
