/*
 * Converts StartAdTrigger to and from a JSON string. StartAdInput_InputAdapter also uses this
 * toJson to write its trigger field.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.StartAdTrigger

object StartAdTrigger_ResponseAdapter : Adapter<StartAdTrigger> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StartAdTrigger {
    // A null from the reader fails at the !! with NullPointerException.
    val rawValue = reader.nextString()!!
    return StartAdTrigger.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StartAdTrigger) {
    writer.value(value.rawValue)
  }
}
