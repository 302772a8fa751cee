/*
 * Writes the mutation's variables as a single "input" key, whose value the ban input adapter
 * writes inside its own object added by obj(); reading is refused.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.BanUserFromChatRoomMutation
import tv.twitch.gql.type.adapter.BanUserFromChatRoomInput_InputAdapter

object BanUserFromChatRoomMutation_VariablesAdapter : Adapter<BanUserFromChatRoomMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BanUserFromChatRoomMutation {
    // Every call throws IllegalStateException, so this adapter can only write.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: BanUserFromChatRoomMutation,
  ) {
    writer.name("input")
    BanUserFromChatRoomInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
