/*
 * Translates GuestStarInviteReadyState between its enum constants and the JSON string that
 * represents them.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.GuestStarInviteReadyState

object GuestStarInviteReadyState_ResponseAdapter : Adapter<GuestStarInviteReadyState> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GuestStarInviteReadyState {
    // Reads the string with !!, so null fails with NullPointerException, then resolves it through
    // safeValueOf; toJson writes rawValue back.
    val rawValue = reader.nextString()!!
    return GuestStarInviteReadyState.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GuestStarInviteReadyState,
  ) {
    writer.value(value.rawValue)
  }
}
