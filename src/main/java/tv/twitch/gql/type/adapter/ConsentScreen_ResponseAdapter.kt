/*
 * Converts ConsentScreen to and from the JSON string used on the GraphQL wire.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ConsentScreen

object ConsentScreen_ResponseAdapter : Adapter<ConsentScreen> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConsentScreen {
    // The string read here goes to safeValueOf, and toJson below writes rawValue. A null throws at
    // the !!.
    val rawValue = reader.nextString()!!
    return ConsentScreen.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ConsentScreen,
  ) {
    writer.value(value.rawValue)
  }
}
