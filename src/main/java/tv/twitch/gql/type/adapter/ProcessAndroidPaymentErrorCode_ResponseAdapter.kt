/*
 * Decodes the ProcessAndroidPaymentErrorCode enum from its raw JSON string and encodes it back as
 * that string.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ProcessAndroidPaymentErrorCode

object ProcessAndroidPaymentErrorCode_ResponseAdapter : Adapter<ProcessAndroidPaymentErrorCode> {
  /**
   * The next token must be a string; a JSON null throws NullPointerException at !!, otherwise
   * safeValueOf chooses the constant.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProcessAndroidPaymentErrorCode {
    val rawValue = reader.nextString()!!
    return ProcessAndroidPaymentErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ProcessAndroidPaymentErrorCode,
  ) {
    // Writes value.rawValue with no field name of its own.
    writer.value(value.rawValue)
  }
}
