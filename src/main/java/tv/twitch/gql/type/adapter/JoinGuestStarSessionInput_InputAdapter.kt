/*
 * Writes a JoinGuestStarSessionInput into the caller's open JSON object. sessionID and nonce are
 * required and always written, and viewOnlyToken is written only when set. Reading one back throws
 * IllegalStateException.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.JoinGuestStarSessionInput

object JoinGuestStarSessionInput_InputAdapter : Adapter<JoinGuestStarSessionInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): JoinGuestStarSessionInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: JoinGuestStarSessionInput,
  ) {
    writer.name("sessionID")
    StringAdapter.toJson(writer, customScalarAdapters, value.sessionID)
    writer.name("nonce")
    StringAdapter.toJson(writer, customScalarAdapters, value.nonce)
    // Optional.Absent omits the viewOnlyToken key, Optional.Present(null) writes it as JSON null,
    // and Optional.Present("t") writes the string; present() unwraps the Optional before
    // NullableStringAdapter writes it.
    if (value.viewOnlyToken is Optional.Present) {
      writer.name("viewOnlyToken")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.viewOnlyToken)
    }
  }
}
