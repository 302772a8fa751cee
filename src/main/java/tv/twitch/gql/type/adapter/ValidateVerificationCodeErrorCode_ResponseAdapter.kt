/*
 * Converts ValidateVerificationCodeErrorCode between a JSON string and the enum. Reading uses
 * safeValueOf on a non-null string, and writing uses rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ValidateVerificationCodeErrorCode

object ValidateVerificationCodeErrorCode_ResponseAdapter : Adapter<ValidateVerificationCodeErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ValidateVerificationCodeErrorCode {
    val rawValue = reader.nextString()!!
    return ValidateVerificationCodeErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ValidateVerificationCodeErrorCode) {
    writer.value(value.rawValue)
  }
}
