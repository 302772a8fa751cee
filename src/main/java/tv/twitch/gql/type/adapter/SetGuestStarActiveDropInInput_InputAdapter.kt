/*
 * Serializes SetGuestStarActiveDropInInput as one required string member, hostID, inside an object
 * the caller has already opened. fromJson throws IllegalStateException, so the adapter only works
 * in the writing direction.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.SetGuestStarActiveDropInInput

object SetGuestStarActiveDropInInput_InputAdapter : Adapter<SetGuestStarActiveDropInInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetGuestStarActiveDropInInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SetGuestStarActiveDropInInput,
  ) {
    writer.name("hostID")
    // hostID is not Optional, so it is written on every call.
    StringAdapter.toJson(writer, customScalarAdapters, value.hostID)
  }
}
