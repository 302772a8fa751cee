/*
 * Converts ActivationState to and from JSON: fromJson reads the string and resolves it with
 * safeValueOf, and toJson writes rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ActivationState

object ActivationState_ResponseAdapter : Adapter<ActivationState> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActivationState {
    // The !! throws if the reader yields null.
    val rawValue = reader.nextString()!!
    return ActivationState.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ActivationState,
  ) {
    writer.value(value.rawValue)
  }
}
