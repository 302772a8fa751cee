/*
 * Reads and writes SendCopoMessageErrorCode as a single JSON string: fromJson hands the string to
 * safeValueOf and toJson emits rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.SendCopoMessageErrorCode

object SendCopoMessageErrorCode_ResponseAdapter : Adapter<SendCopoMessageErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendCopoMessageErrorCode {
    // A null string fails here with a NullPointerException from the !! instead of being passed on.
    val rawValue = reader.nextString()!!
    return SendCopoMessageErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendCopoMessageErrorCode) {
    writer.value(value.rawValue)
  }
}
