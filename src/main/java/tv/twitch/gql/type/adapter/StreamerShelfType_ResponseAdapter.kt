/*
 * Converts StreamerShelfType between the enum and the plain string that GraphQL JSON carries.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.StreamerShelfType

object StreamerShelfType_ResponseAdapter : Adapter<StreamerShelfType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamerShelfType {
    // The reader must yield a non-null string here, or the !! throws a NullPointerException. A
    // non-null string is then resolved by safeValueOf.
    val rawValue = reader.nextString()!!
    return StreamerShelfType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StreamerShelfType,
  ) {
    writer.value(value.rawValue)
  }
}
