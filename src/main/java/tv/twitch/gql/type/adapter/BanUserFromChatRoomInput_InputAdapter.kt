/*
 * Writes BanUserFromChatRoomInput as request JSON. bannedUserLogin and channelID are required and
 * always written first. expiresIn and reason are added only when their Optionals are Present. The
 * adapter cannot read this type back.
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
import tv.twitch.gql.type.BanUserFromChatRoomInput

object BanUserFromChatRoomInput_InputAdapter : Adapter<BanUserFromChatRoomInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BanUserFromChatRoomInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: BanUserFromChatRoomInput,
  ) {
    writer.name("bannedUserLogin")
    StringAdapter.toJson(writer, customScalarAdapters, value.bannedUserLogin)
    writer.name("channelID")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelID)
    // expiresIn is carried as a nullable string, not a number. Absent omits the key, and
    // Present(null) writes null.
    if (value.expiresIn is Optional.Present) {
      writer.name("expiresIn")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.expiresIn)
    }
    // reason is handled the same way, so a minimal request carries only the two required fields.
    if (value.reason is Optional.Present) {
      writer.name("reason")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.reason)
    }
  }
}
