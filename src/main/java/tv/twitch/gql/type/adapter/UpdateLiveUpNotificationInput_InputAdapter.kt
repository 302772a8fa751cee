/*
 * Writes an UpdateLiveUpNotificationInput into GraphQL variables as two required strings,
 * liveUpNotification and userID; reading always throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.UpdateLiveUpNotificationInput

object UpdateLiveUpNotificationInput_InputAdapter : Adapter<UpdateLiveUpNotificationInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateLiveUpNotificationInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateLiveUpNotificationInput,
  ) {
    // Both fields are written unconditionally, liveUpNotification first and userID second, each
    // name directly followed by its value.
    writer.name("liveUpNotification")
    StringAdapter.toJson(writer, customScalarAdapters, value.liveUpNotification)
    writer.name("userID")
    StringAdapter.toJson(writer, customScalarAdapters, value.userID)
  }
}
