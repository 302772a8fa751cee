/*
 * Writes CancelGuestStarActiveDropInInput as a request object with one required field, hostID. The
 * caller opens and closes the object, and fromJson throws because the type is only written.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.CancelGuestStarActiveDropInInput

object CancelGuestStarActiveDropInInput_InputAdapter : Adapter<CancelGuestStarActiveDropInInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CancelGuestStarActiveDropInInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CancelGuestStarActiveDropInInput,
  ) {
    // hostID is always written, so the object is never empty.
    writer.name("hostID")
    StringAdapter.toJson(writer, customScalarAdapters, value.hostID)
  }
}
