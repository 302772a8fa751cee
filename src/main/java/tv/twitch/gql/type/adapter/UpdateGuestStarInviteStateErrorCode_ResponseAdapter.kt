/*
 * Reads and writes UpdateGuestStarInviteStateErrorCode as the raw string used for it in GraphQL
 * JSON.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.UpdateGuestStarInviteStateErrorCode

object UpdateGuestStarInviteStateErrorCode_ResponseAdapter : Adapter<UpdateGuestStarInviteStateErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateGuestStarInviteStateErrorCode {
    // A null from the reader throws a NullPointerException at the !!. A non-null string is
    // resolved by safeValueOf, and toJson writes rawValue back.
    val rawValue = reader.nextString()!!
    return UpdateGuestStarInviteStateErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateGuestStarInviteStateErrorCode) {
    writer.value(value.rawValue)
  }
}
